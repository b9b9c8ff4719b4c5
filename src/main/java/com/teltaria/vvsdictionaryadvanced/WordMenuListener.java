package com.teltaria.vvsdictionaryadvanced;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * The long-press menu of a word: 0 open, 1 edit, 2 delete, 3 add to favourites (ChooseItem1),
 * remove from favourites (ChooseItem2, the favourites list) or mark as unedited (ChooseItem3, the
 * changed-words list). The last two drop the row, since the word leaves that list.
 */
class WordMenuListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int position;

    WordMenuListener(WordLongClickListener owner, int position, Context context) {
        this.activity = owner.activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String word = activity.wordList.get(position).toString();
        if (which == 0) {
            activity.openWord(word);
            return;
        }
        if (which == 1) {
            activity.editWord(word, position);
            return;
        }
        if (activity.dbHelper == null) {
            activity.dbHelper = new DatabaseHelper(activity);
        }
        if (!activity.dbHelper.isOpen) {
            activity.dbHelper.openDatabase(false);
        }
        boolean dropRow = true;
        if (which == 2) {
            activity.dbHelper.deleteWord(word);
        } else if (activity.currentPosition == 2) {
            activity.dbHelper.setFavorite(word, 0);
        } else if (activity.currentPosition == 3) {
            activity.dbHelper.setChangedFlag(word, 0);
        } else {
            activity.dbHelper.setFavorite(word, 1);
            dropRow = false;
        }
        if (dropRow) {
            activity.wordList.remove(position);
            ((ArrayAdapter) activity.wordListView.getAdapter()).notifyDataSetChanged();
        }
    }
}
