/*
 * Search box widget that sets up its own helpers when constructed: an Enter-key listener, a search
 * icon on the left, and a touch listener and text watcher that both receive the clear and search
 * drawables so they can switch between them.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnEditorActionListener(new EnterKeyListener(this));
		
		Drawable clearDrawable = getResources().getDrawable(R.drawable.abs__ic_clear_search_api_holo_light);
	    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

	    Drawable searchDrawable = getResources().getDrawable(android.R.drawable.ic_search_category_default);
	    // The search icon uses the clear icon's size, so the two take the same space when one
	    // replaces the other.
	    searchDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
	    
	    setCompoundDrawables( searchDrawable , null, null, null);
	    	    
	    setOnTouchListener(new ClearButtonTouchListener(this, clearDrawable, searchDrawable));
	    
	    addTextChangedListener(new MaxLengthTextWatcher(this, clearDrawable,searchDrawable));

	}
   
}
