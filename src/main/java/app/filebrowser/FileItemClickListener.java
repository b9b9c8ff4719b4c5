/*
 * Handles taps in the file list. It clears the file-name field, moves to the parent directory when
 * the first row is tapped and a parent exists, and otherwise hands the row to
 * FileDialog.handleItemClick.
 */
package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltaria.vvsdictionaryadvanced.R;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FileDialog owner;

    FileItemClickListener(FileDialog fileDialog){
        this.owner = fileDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        EditText fileNameText = owner.dialog.findViewById(R.id.fileName);
        // The field is cleared first so that navigating leaves no stale name behind; a tapped file
        // refills it in handleItemClick.
        fileNameText.setText("");

        // The id equals the position (FileAdapter.getItemId), and the sorted list keeps "../" at
        // 0. At a root there is no parent, so row 0 is an ordinary entry and falls through.
        if(id == 0 ){
            String parentDir = owner.currentDir.getParent();
            if(parentDir != null){
                Spinner filterSpinner = owner.filterSpinner;
                TextView selectedItemView = (TextView)filterSpinner.getSelectedView();
                String currentFilter = selectedItemView.getText().toString();
                owner.currentDir = new File(parentDir);
                owner.loadDirectory(owner.currentDir, currentFilter);
                return;
            }
        }
        owner.handleItemClick(parent, position);
    }
}
