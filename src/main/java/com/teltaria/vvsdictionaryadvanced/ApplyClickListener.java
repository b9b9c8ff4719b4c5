/*
 * Dialog button handler that ignores which button was pressed and calls applyClick on the stored
 * EditWord with a null argument.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class ApplyClickListener implements android.content.DialogInterface.OnClickListener
{
	final EditWord editWord;
	
	public void onClick(DialogInterface dialog, int which)
    {
        editWord.applyClick(null);
    }

    ApplyClickListener(EditWord editWord)
    {
        this.editWord=editWord;
    }
}
