/*
 * Dialog button listener that does nothing when clicked.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
