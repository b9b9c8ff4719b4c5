/*
 * Handles clicks on the main screen's drawer. Each click first clears the search field, with
 * suppressSearch set true only around that call. It then acts by position: 0 and 1 set the
 * translation direction, refresh the flags, animate the swap button and load mode 0, while 2 and 3
 * load those modes. Every position is marked selected in the drawer.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.suppressSearch = true;
        activity.searchEdit.setText("");
        activity.suppressSearch = false;
        if (position == 0) {
            activity.direction = 0;
            activity.updateFlags();

            activity.swapButton.startAnimation(AnimationUtils
                    .loadAnimation(activity,
                            R.anim.anim1));

            // Positions 0 and 1 differ only in the direction value; both reload mode 0 with an
            // empty query and set currentPosition to 0.
            activity.loadWords(0, "", true);
            activity.currentPosition = 0;
            activity.selectDrawerItem(position);
        } else if (position == 1) {
            activity.direction = 1;
            activity.updateFlags();

            activity.swapButton.startAnimation(AnimationUtils
                    .loadAnimation(activity,
                            R.anim.anim1));

            activity.loadWords(0, "", true);
            activity.currentPosition = 0;
            activity.selectDrawerItem(position);
        } else if (position == 2) {
            activity.loadWords(2, "", true);
            activity.currentPosition = 2;
            activity.selectDrawerItem(position);
        } else if (position == 3) {
            activity.loadWords(3, "", true);
            activity.currentPosition = 3;
            activity.selectDrawerItem(position);
        } else {
            activity.selectDrawerItem(position);
        }
    }
}
