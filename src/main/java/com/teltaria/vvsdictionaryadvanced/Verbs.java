/*
 * Activity that shows a verb reference page in a zoomable WebView, loaded from a URL held in a
 * string resource, with an up button and a print action. Printing goes from the menu through
 * startPrint. On API 19 and later it hands the WebView's print adapter to the system print
 * service; on older devices it shows a dialog instead, and the print item is hidden there.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Verbs extends AppCompatActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verbs);
		Toolbar myChildToolbar =
        (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(myChildToolbar);
		androidx.appcompat.app.ActionBar ab = getSupportActionBar();
		if (ab != null)
			ab.setDisplayHomeAsUpEnabled(true);
		
		webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setBuiltInZoomControls(true);
        
        String path = getString(R.string.VerbsFile);
        // The resource value is passed straight to loadUrl, so it must be a complete URL with its
        // own scheme.
        webView.loadUrl(path);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.verbs, menu);
		return true;
	}

	public void startPrint() {
		if (Build.VERSION.SDK_INT >= 19)
			printDocument();
		else {
			CryptoUtils.showMessageDialog(this, R.string.print_no_title, R.string.print_no_mess);
		}
	}


	/**
	 * This reads the webView field, so it needs onCreate to have run first. The job is named after
	 * the app and printed with no minimum margins.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void printDocument()
	{
	    PrintManager printManager = (PrintManager) this
	            .getSystemService(Context.PRINT_SERVICE);
	 
	    PrintDocumentAdapter printAdapter = 
	            webView.createPrintDocumentAdapter();
	 
	    String jobName = getString(R.string.app_name);
	 
	    printManager.print(jobName, printAdapter, 
	            new PrintAttributes.Builder().setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_print:
			startPrint();
			return true;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		MenuItem mi = menu.findItem(R.id.action_print);
		if (mi != null) {
			if (Build.VERSION.SDK_INT < 19) 
				mi.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
