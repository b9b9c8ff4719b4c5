/*
 * Row-tap handler for the word list: the adapter item at the tapped position is converted to text
 * and opened through the main activity's openWord.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ListItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openWord(parent.getItemAtPosition(position).toString());
    }
}
