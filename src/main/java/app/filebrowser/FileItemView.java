/*
 * Builds one list row in code as a horizontal layout holding an icon and a text label.
 */
package app.filebrowser;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FileItemView extends LinearLayout {

    private ImageView icon;
    private TextView label;

    public FileItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        icon = new ImageView(context);
        label = new TextView(context);

        // Zero widths with weights 1 and 3 split the row, giving the icon a quarter of the width
        // and the label three quarters.
        LayoutParams compParam = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);

        this.addView(icon, compParam);
        this.addView(label, new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 3.0f));
    }

    public void setIcon(int resourceId){

        // -1 means no icon, and the view is removed with GONE rather than left blank.
        if(resourceId == -1) {
            icon.setVisibility(GONE);
        }
        else
            icon.setImageResource(resourceId);
    }

    public void setLabel(String text){
        label.setText(text);
    }
}
