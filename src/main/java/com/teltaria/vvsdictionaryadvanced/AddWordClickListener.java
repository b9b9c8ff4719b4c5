/*
 * Handles the confirm button of an add-word dialog. It looks up the typed word through the
 * activity's database helper. If the word is absent, it opens the EditWord screen for result with
 * request code 1 and empty pronun and translate extras. Otherwise it puts the word into the search
 * field and shows an already-present message.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class AddWordClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText editText;

    AddWordClickListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        String word = editText.getText().toString();
        WordData wordData = new WordData();
        // A false return means the word was not found, which is the only case that opens the
        // editor.
        if (!activity.dbHelper.readWord(word, wordData)) {
            // Add word.
            Intent intent = new Intent(activity,
                    EditWord.class);
            wordData.word = word;
            intent.putExtra("word", wordData.word);
            intent.putExtra("pronun", "");
            intent.putExtra("translate", "");
            // The new entry's position is the current list size, one past the last index; for
            // example, 120 words give position 120.
            intent.putExtra("position", activity.wordList.size());
            intent.putExtra("direction", activity.direction);
            activity.startActivityForResult(intent, 1);
        } else {
            // Show non add.
            activity.searchEdit
                    .setText(word);
            CryptoUtils.showMessageDialog(activity,
                            R.string.add_words_is_present, R.string.add_menu);
        }
    }
}
