/*
 * Mutable holder for one dictionary entry's word, pronun and translate strings and its list
 * position.
 */
package com.teltaria.vvsdictionaryadvanced;

public final class WordData {

    public int position;

    public String word;
    public String pronun;
    public String translate;
}
