package com.teltaria.vvsdictionaryadvanced;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnEditorActionListener(new EnterKeyListener(this));
		
		Drawable lv_drawable = getResources().getDrawable(R.drawable.abs__ic_clear_search_api_holo_light);
	    lv_drawable.setBounds(0, 0, lv_drawable.getIntrinsicWidth(), lv_drawable.getIntrinsicHeight());

	    Drawable rv_drawable = getResources().getDrawable(android.R.drawable.ic_search_category_default);
	    // Both icons use the clear icon's intrinsic size, so they line up. Only the search icon
	    // shows at first, and the listeners get both icons so they can swap them.
	    rv_drawable.setBounds(0, 0, lv_drawable.getIntrinsicWidth(), lv_drawable.getIntrinsicHeight());
	    
	    setCompoundDrawables( rv_drawable , null, null, null);
	    	    
	    setOnTouchListener(new ClearButtonTouchListener(this, lv_drawable, rv_drawable));
	    
	    addTextChangedListener(new MaxLengthTextWatcher(this, lv_drawable,rv_drawable));

	}
   
}
