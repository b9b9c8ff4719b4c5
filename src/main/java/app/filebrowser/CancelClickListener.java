/*
 * Closes the owning file dialog through cancel, so no path reaches the selection callback.
 */
package app.filebrowser;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final FileDialog owner;
    CancelClickListener(FileDialog fileDialog){
        this.owner = fileDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
