/*
 * Init callback for the shared static Word.englishTts engine: on success it sets US English and,
 * unless the language data is missing or unsupported, speaks the stored text; an ERROR status
 * shows a long toast.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.Locale;

final class EnglishTtsInitListener implements TextToSpeech.OnInitListener {
	final Context context;
	final String text;

	EnglishTtsInitListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = Word.englishTts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
			|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
				Toast.makeText(context, R.string.TtsError2, Toast.LENGTH_LONG).show();
			} else if (text != null) 
			{
				// With null text nothing is spoken; QUEUE_FLUSH drops anything still queued before
				// this text.
				Word.englishTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else if ( status == TextToSpeech.ERROR ) {
			// Initialization failed.
			Toast.makeText(context, R.string.TtsError, Toast.LENGTH_LONG).show();
		}
	}
}
