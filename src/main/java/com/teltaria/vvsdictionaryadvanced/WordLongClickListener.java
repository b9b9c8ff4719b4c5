/*
 * Long-press handler for the word list: shows a dialog titled with the pressed word and a menu
 * chosen by the list on screen; choices go to a WordMenuListener given this owner, the row
 * position and the view's context.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class WordLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	WordLongClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		final Context context = view.getContext();
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
	    builder.setTitle(activity.wordListView.getAdapter().getItem(position).toString());
	    builder.setIcon(R.drawable.ic_launcher);
	    // currentPosition 2 picks ChooseItem2, 3 picks ChooseItem3, any other value ChooseItem1.
	    builder.setItems(
	    		activity.currentPosition == 2 ? R.array.ChooseItem2 
	    				: (activity.currentPosition == 3 ? R.array.ChooseItem3
	    						: R.array.ChooseItem1),
	    		new WordMenuListener(this, position, context)
		);
	    builder.show();
	
	
	    // Returning true consumes the long press so no ordinary item click follows.
	    return true;
	}
}
