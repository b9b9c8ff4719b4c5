/*
 * Opens the new-folder prompt when the new-folder button is clicked; that button is shown only in
 * SAVE mode.
 */
package app.filebrowser;

import android.view.View;

class NewFolderClickListener implements View.OnClickListener{

    final FileDialog owner;

    NewFolderClickListener(FileDialog fileDialog){
        this.owner = fileDialog;
    }
    @Override
    public void onClick(View v) {
        owner.showNewFolderDialog();
    }
}
