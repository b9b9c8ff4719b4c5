/*
 * Dialog button handler that closes the stored EditWord screen by calling its finish method,
 * whichever button was pressed.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

class FinishClickListener implements android.content.DialogInterface.OnClickListener
{
	final EditWord editWord;
	
	 public void onClick(DialogInterface dialog, int which) 
    {
        editWord.finish();
    }

    FinishClickListener(EditWord editWord)
    {
        this.editWord=editWord; 
    }
}
