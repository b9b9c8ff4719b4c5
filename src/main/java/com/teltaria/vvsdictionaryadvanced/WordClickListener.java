/*
 * Click handler that has the Word screen speak, passing false as speak's single argument.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.view.View;

class WordClickListener implements View.OnClickListener {
    final Word word;

    WordClickListener(Word word) {
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        word.speak(false);
    }
}
