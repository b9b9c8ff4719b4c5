/*
 * Supplies FileEntry objects to the dialog's ListView and builds a row view for each position,
 * with an icon chosen by the entry's type.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltaria.vvsdictionaryadvanced.R;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {

    private final ArrayList items;
    private final Context context;
    /**
     * The list must really be an ArrayList, as the one loadDirectory builds is, or this cast
     * throws ClassCastException.
     */
    public FileAdapter( Context context, List items){
        this.items = (ArrayList)items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, and FileItemClickListener relies on that when it treats id 0
        // as the parent-folder link.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileEntry entry = (FileEntry)items.get(position);
        // convertView is not reused, so every call builds a new row.
        FileItemView itemView = new FileItemView(context);
        itemView.setLabel(entry.getName());

        // -1 makes FileItemView hide the icon; FileEntry's constructor limits types to 0, 1 and 2.
        int resourceId = -1;

        switch (entry.getType()){
            case 0: resourceId = R.drawable.up_folder; break;
            case 1: resourceId = R.drawable.folder; break;
            case 2: resourceId = R.drawable.file; break;
        }

        itemView.setIcon(resourceId);

        return itemView;
    }
}
