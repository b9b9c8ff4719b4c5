package com.teltaria.vvsdictionaryadvanced;

class PathSelectListener implements c.a.a.j {
    final MainActivity activity;

    PathSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String selectedPath) {
        new DictionaryLoadTask(activity, 1, selectedPath).execute();
    }
}
