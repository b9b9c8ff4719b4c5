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
        activity.textChangeSuppressed = true;
        activity.searchEdit.setText("");
        activity.textChangeSuppressed = false;
        if (position == 0) {
            activity.direction = 0;
            activity.applyDirection();

            activity.directionView.startAnimation(AnimationUtils
                    .loadAnimation(activity,
                            R.anim.anim1));

            activity.fillList(0, "", true);
            activity.currentMode = 0;
            activity.selectMenuItem(position);
        } else if (position == 1) {
            activity.direction = 1;
            activity.applyDirection();

            activity.directionView.startAnimation(AnimationUtils
                    .loadAnimation(activity,
                            R.anim.anim1));

            activity.fillList(0, "", true);
            activity.currentMode = 0;
            activity.selectMenuItem(position);
        } else if (position == 2) {
            activity.fillList(2, "", true);
            activity.currentMode = 2;
            activity.selectMenuItem(position);
        } else if (position == 3) {
            activity.fillList(3, "", true);
            activity.currentMode = 3;
            activity.selectMenuItem(position);
        } else {
            activity.selectMenuItem(position);
        }
    }
}
