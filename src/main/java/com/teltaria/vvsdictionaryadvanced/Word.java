/*
 * Activity that shows one dictionary entry passed in through intent extras: the word, an optional
 * transcription and a definition rendered as HTML with clickable cross-references. Its menu speaks
 * the word, toggles the favorite flag in the database, and opens an editor whose result is saved
 * and redisplayed. Speech uses two engines held in static fields, so all instances share them.
 * Each engine is created lazily on first use and given the first text through its init listener.
 * direction is 0 or 1: it picks the engine that reads the word, and the other engine reads the
 * definition.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Word extends AppCompatActivity {

	TextView wordView;
	TextView definitionView;
	TextView translitView;

 
	String word;
	boolean favorite;
	DatabaseHelper wordDatabase;
	private int direction;

	AdView adView = null;
	private Menu menu;

	
	public static TextToSpeech englishTts;
	public static TextToSpeech russianTts;

	/**
	 * Chooses the text and the engine. An explicit s is read in the language opposite to
	 * direction. Otherwise isCurrent false reads the word in direction's language, and true reads
	 * the shown definition in the opposite one. Example: direction 1, s null and isCurrent false
	 * gives language 1, the Russian engine.
	 */
	void speak(boolean isCurrent, String s) {
		
		String txt2speech = null;
		int language = 0;
		if ( s != null ) {
			txt2speech = s;
			language = direction == 0 ? 1 : 0;
		} else if ( !isCurrent ) {
			txt2speech = word;
			// language is defined by the word itself
			language = direction;
		}  else {
			txt2speech = definitionView.getText().toString();
			language = direction == 0 ? 1 : 0;
		}
		TextToSpeech tts;
		try {
			if ( language == 0) 
				if (englishTts == null ) {
					// the listener speaks the text once the engine is ready
					englishTts = new TextToSpeech(getApplicationContext(), new EnglishTtsInitListener(this, txt2speech));
					return;
				} 
				else  
					tts = englishTts;
			else
				if (russianTts == null ) {
					// the listener speaks the text once the engine is ready
					russianTts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this, txt2speech));
					return;
				} 
				else
					tts = russianTts;
			// QUEUE_FLUSH drops anything still being spoken, so a repeated request restarts speech
			// instead of queueing behind it.
			tts.speak(txt2speech, TextToSpeech.QUEUE_FLUSH, null);
			
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	
	
	void speak(boolean b) {
		speak(b, null);
	}

	
	/**
	 * Opens the database lazily, flips the flag and stores it as 1 or 0 for the current word, then
	 * updates the icon and shows a toast. It relies on menu having been set in
	 * onCreateOptionsMenu.
	 */
	void toggleFavorite() {
		if ( wordDatabase == null )
			wordDatabase = new DatabaseHelper(this);
		if (! wordDatabase.isOpen)
			wordDatabase.openDatabase(false);
		// change favorite state
		favorite = !favorite;
		
		int result = favorite ? 1 : 0;
		wordDatabase.setFavorite(word, result);
		MenuItem item = menu.findItem(R.id.Favor);
		if ( item != null )
			item.setIcon(
					favorite ?  R.drawable.ic_favorite_outline_black_48dp2 :  R.drawable.ic_favorite_outline_black_48dp);
		Toast.makeText(this, 
				favorite ? R.string.added_to_favorites : R.string.remove_from_favorites , 
				Toast.LENGTH_LONG).show();
	}


	/**
	 * Newlines become <br /> tags. Text between ") " and " = " becomes a red link whose href is
	 * that text, with the greedy match running to the last " = " on a line. Example: "x) cat =
	 * dog" becomes "x) <a href="cat" ...>cat</a> =dog".
	 */
	private void showDefinition(String string) {
        ArrayList<String> html = new ArrayList<String>();
        html.add( "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>");
        string = string.replace("\n", "<br />\n");
        string = string.replaceAll("\\) (.*) = ", ") <a href=\"$1\" style=\"color:red;\"  >$1</a>" + " =");
        html.add(string);
        html.add("</p></body></html>");
        String html2 = "";
        for (String str : html)
            html2 += str;
        definitionView.setText(Html.fromHtml(html2));
	}

	/**
	 * Only request code 0, the edit started by editWord, changes anything. The stored entry under
	 * its old word src_word is replaced, then the new word, definition and transcription are
	 * shown. Request code 1 is read but ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ( requestCode != 0 && requestCode != 1)
			return;
		if ( data == null)
			return;
		WordData word = new WordData();
		word.word = data.getExtras().getString("word");
		word.pronun = data.getExtras().getString("pronun");
		word.translate = data.getExtras().getString("translate");
		word.position = data.getExtras().getInt("direction");
		
		if ( requestCode == 0) {
			String srcWord = data.getExtras().getString("src_word");
			wordDatabase.updateWord(srcWord, word);
			this.word = word.word;
			wordView.setText(word.word); 
			showDefinition(word.translate);
			if (word.pronun.length() > 0) {
				translitView.setVisibility(TextView.VISIBLE);
				translitView.setText(word.pronun);
			} else
				translitView.setVisibility(TextView.GONE);
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word);
		Toolbar myChildToolbar =
        (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(myChildToolbar);

		androidx.appcompat.app.ActionBar ab = getSupportActionBar();
		if (ab != null)
			ab.setDisplayHomeAsUpEnabled(true);
		
		wordView = (TextView) findViewById(R.id.word);
		definitionView = (TextView) findViewById(R.id.definition);
		translitView = (TextView) findViewById(R.id.translit);
		word = getIntent().getExtras().getString("Word");
		wordView.setText(getIntent().getExtras().getString("Word"));
		wordView.setOnClickListener(new WordClickListener(this));

		// Transc must be present in the extras; an empty value hides the transcription row.
		if (getIntent().getExtras().getString("Transc").length() > 0) {
			translitView.setVisibility(TextView.VISIBLE);
			translitView.setText(getIntent().getExtras().getString("Transc"));
		} else
			translitView.setVisibility(TextView.GONE);

		showDefinition(getIntent().getExtras().getString("Translate"));
		definitionView.setMovementMethod(LinkMovementMethod.getInstance());
		// This replaces the movement method set on the line above, so LinkTouchMethod handles link
		// taps.
		definitionView.setMovementMethod(new LinkTouchMethod(this));
		favorite = getIntent().getExtras().getBoolean("isFavor");
		// give a priority to explicit direction.
		direction = getIntent().getExtras().getInt("Direction", -1);	
		// Example: a word starting with "c" (99) gives 0, while one starting with a Cyrillic
		// letter (above 127) gives 1.
		if ( direction < 0 ) {
			// by default the direction is defined by first character
			int ch = word.charAt(0);
			direction = (ch >= 128) ? 1 : 0;
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		CryptoUtils.loadRemoteConfig(this, new ProBannerLoader(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_word, menu);
		this.menu = menu;
		return true;
	}

	@Override
	public void onDestroy() {
		if ( adView != null)
			adView.destroy();
		super.onDestroy();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Tts_word:
			speak(false);
			return true;
		case R.id.Favor:
			toggleFavorite();
			return true;
		case R.id.Edit:
			editWord();
			return true;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Keeps the heart icon in step with favorite each time the menu is shown.
		MenuItem item = menu.findItem(R.id.Favor);
		item.setIcon(
				favorite ?  R.drawable.ic_favorite_outline_black_48dp2 :  R.drawable.ic_favorite_outline_black_48dp);
		return super.onPrepareOptionsMenu(menu);
	}

	
	
	/**
	 * Reads the current word's full record and opens EditWord with request code 0. It returns
	 * silently if the database cannot be opened or the word is not found.
	 */
	public void editWord() {
		if ( wordDatabase == null )
			wordDatabase = new DatabaseHelper(this);
		if (! wordDatabase.isOpen)
			wordDatabase.openDatabase(false);
		if (! wordDatabase.isOpen )
			return;
		WordData source = new WordData();
		if (! wordDatabase.readWord(word, source))
			return;
		Intent i = new Intent(this, EditWord.class);
		i.putExtra("word", source.word);
		i.putExtra("pronun", source.pronun);
		i.putExtra("translate", source.translate);
		i.putExtra("direction", source.position);
		i.putExtra("position", 0);
		startActivityForResult(i, 0);
	}
}
