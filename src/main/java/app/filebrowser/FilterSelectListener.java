/*
 * Reloads the current directory whenever another extension filter is picked in the spinner, using
 * the picked item's displayed text as the filter.
 */
package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FilterSelectListener implements AdapterView.OnItemSelectedListener{

    final FileDialog owner;
    FilterSelectListener(FileDialog fileDialog){
        this.owner = fileDialog;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's item layout must produce a TextView, or this cast throws.
        TextView itemView = (TextView)view;
        String extension = itemView.getText().toString();
        owner.loadDirectory(owner.currentDir, extension);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
