/*
 * Receives a path chosen in the file browser and starts a DictionaryLoadTask for it in mode 1 on
 * the activity.
 */
package com.teltaria.vvsdictionaryadvanced;

class PathSelectListener implements app.filebrowser.FileSelectedCallback {
    final MainActivity activity;

    PathSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String selectedPath) {
        new DictionaryLoadTask(activity, 1, selectedPath).execute();
    }
}
