/*
 * Editor screen for one dictionary entry: onCreate fills three text fields from the launching
 * intent's extras, and applyClick packs the edited texts and the untouched routing extras into a
 * RESULT_OK intent before finishing. Pressing back does not leave directly but asks whether to
 * apply or discard.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits a word, its pronunciation and translation. The result carries the edited texts, the word
 * it was started with (src_word), and the direction and list position as received.
 */
public class EditWord extends AppCompatActivity {
    EditText wordEdit;
    EditText pronunEdit;
    EditText translateEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_word);
        wordEdit = (EditText) findViewById(R.id.edit_word);
        pronunEdit = (EditText) findViewById(R.id.edit_pronun);
        translateEdit = (EditText) findViewById(R.id.edit_translate);
        Bundle extras = getIntent().getExtras();
        wordEdit.setText(extras.getString("word"));
        pronunEdit.setText(extras.getString("pronun"));
        translateEdit.setText(extras.getString("translate"));
    }

    /**
     * The edited texts go out under the same keys they came in on, so a caller reads word, pronun
     * and translate back the same way it sent them.
     */
    public void applyClick(View view) {
        Bundle extras = getIntent().getExtras();
        Intent result = new Intent();
        result.putExtra("word", wordEdit.getText().toString());
        result.putExtra("pronun", pronunEdit.getText().toString());
        result.putExtra("translate", translateEdit.getText().toString());
        // Taken from the launching extras rather than the field, so the result holds the word both
        // before and after editing, e.g. src_word cat with word kitten after a rename.
        result.putExtra("src_word", extras.getString("word"));
        result.putExtra("direction", extras.getInt("direction"));
        result.putExtra("position", extras.getInt("position"));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Back is intercepted: instead of finishing, a dialog offers apply and discard buttons whose
     * listeners receive this activity.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.edit_apply_title)
                .setMessage(R.string.edit_apply_message)
                .setPositiveButton(R.string.apply, new ApplyClickListener(this))
                .setNegativeButton(R.string.discard, new FinishClickListener(this))
                .show();
    }
}
