/*
 * Link movement method that hit-tests a finger lift against URL spans in the text and hands the
 * first hit span's URL to the Word screen's speak method; any other event, or a lift off every
 * link, falls through to the base class.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A tap on a phrase link of the translation speaks the phrase (the link's href) instead of
 * opening it.
 */
class LinkTouchMethod extends LinkMovementMethod {
    final Word word;

    LinkTouchMethod(Word word) {
        this.word = word;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
            // Touch coordinates are relative to the view; removing padding and adding scroll gives
            // coordinates inside the text layout.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                word.speak(true, links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
