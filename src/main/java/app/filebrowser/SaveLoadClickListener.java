/*
 * Confirms the dialog by checking the typed file name against the current directory for the mode
 * in use. When the checks pass, it passes the resulting path to the selection callback and closes
 * the dialog. Otherwise it shows a message and leaves the dialog open so the user can correct the
 * name or location.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.teltaria.vvsdictionaryadvanced.R;

import java.io.File;

public class SaveLoadClickListener implements View.OnClickListener {

    private final Context context;
    private final DialogMode mode;
    private final FileDialog owner;

    @Override
    public void onClick(View v) {
        String fileName = owner.getFileName();
        boolean isFileNameCorrect = true;

        // An empty name opens an information dialog and stops here, while a name made only of
        // spaces passes this check.
        if(fileName.length() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.information);
            alertDialog.setMessage(R.string.fileNameFirstMessage);
            alertDialog.setNeutralButton(R.string.okButtonText, null);
            alertDialog.show();
            isFileNameCorrect = false;
        }

        if(isFileNameCorrect) {
            String completeFilePath = owner.getCurrentDir().getAbsolutePath() + File.separator + fileName;
            File selectedFile = new File(completeFilePath);
            Toast notificationMessage = null;

            switch(mode){
                // Saving is refused only when the file exists and is not writable; a new file
                // passes with no further check.
                case SAVE:
                    if(selectedFile.exists() && !selectedFile.canWrite())
                        notificationMessage = Toast.makeText(context, R.string.cannotSaveFileMessage, Toast.LENGTH_SHORT);
                    break;
                case LOAD:
                    // Loading needs the file to exist and be readable, and each failure has its
                    // own message.
                    if(!selectedFile.exists())
                        notificationMessage = Toast.makeText(context, R.string.missingFile, Toast.LENGTH_SHORT);
                    else if(!selectedFile.canRead())
                        notificationMessage = Toast.makeText(context, R.string.accessDenied, Toast.LENGTH_SHORT);
                    break;
            }
            // A null toast means every check passed; the callback then gets the same path string
            // that was checked, before the dialog is dismissed.
            if(notificationMessage != null) {
                notificationMessage.setGravity(Gravity.CENTER, 0, 0);
                notificationMessage.show();
            }else{
                owner.callback.onPathSelected(completeFilePath);
                owner.dismiss();
            }
        }
    }

    public SaveLoadClickListener(DialogMode mode, FileDialog fileDialog, Context context){
        this.mode = mode;
        this.owner = fileDialog;
        this.context = context;
    }
}
