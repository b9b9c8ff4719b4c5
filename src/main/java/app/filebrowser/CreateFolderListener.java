/*
 * Handles the positive button of the new-folder prompt. It creates a directory named by the typed
 * text inside the dialog's current directory. It then reports the outcome with a centered toast
 * and reloads the listing so a new folder shows up.
 */
package app.filebrowser;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaria.vvsdictionaryadvanced.R;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener{

    final FileDialog owner;
    final EditText nameInput;

    CreateFolderListener(FileDialog fileDialog, EditText newFolderNameInput){
        this.owner = fileDialog;
        this.nameInput = newFolderNameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is read when the button is pressed. An empty name resolves to the current
        // directory itself, which already exists, so mkdir returns false and the error toast
        // shows.
        File directory = new File(owner.currentDir.getAbsolutePath()+ File.separator+nameInput.getText().toString());

        Toast notificationMessage;
        if (directory.mkdir()){
            notificationMessage = Toast.makeText(owner.context, R.string.folderCreationOk,Toast.LENGTH_SHORT);
        }else {
            notificationMessage = Toast.makeText(owner.context, R.string.folderCreationError, Toast.LENGTH_SHORT);
        }

        notificationMessage.setGravity(Gravity.CENTER, 0, 0);
        notificationMessage.show();

        Spinner spinner = owner.filterSpinner;
        TextView selectedItemTextView = (TextView)spinner.getSelectedView();
        String currentFilter = selectedItemTextView.getText().toString();
        // The listing is reloaded after a failure too, using whatever filter text the spinner
        // currently shows.
        owner.loadDirectory(owner.currentDir, currentFilter);
    }
}
