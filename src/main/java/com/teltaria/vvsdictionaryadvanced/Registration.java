/*
 * Purchase screen that shows three HTML texts from string resources in web views, plus yes and no
 * buttons handled by registration listeners. onCreate builds the billing helper from a decoded
 * configuration string, turns test mode off and attaches a purchase check listener. initBilling,
 * called separately, starts setup for the pro product with request code 10001, the same code
 * MainActivity forwards to billing. Activity results go to the billing helper first, and the
 * helper is disposed when the activity is destroyed.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

public class Registration extends Activity {
	Button yesBuyButton;
	Button noBuyButton;	
	com.teltaria.vvsdictionaryadvanced.billing.ConfigLoader billingHelper;
	WebView footerWebView;
	private WebView myWebView;
    
    /**
     * Needs billingHelper from onCreate. If that construction failed, the field is null, and the
     * exception thrown here is caught and shown as the same error toast.
     */
    public void initBilling(){
    	try{
    		PurchaseResponseListener listener = new PurchaseResponseListener(this);
    		billingHelper.startSetup(this, "english_dictionary_pro",
                    10001, listener, com.teltaria.vvsdictionaryadvanced.billing.Base64Codec.encode("VvsEnglishDictionary".getBytes()));
    	}
    	catch(Exception ex){
    		Toast.makeText(this, "Error init service!", Toast.LENGTH_LONG).show();
    	}
    	
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);

		myWebView = (WebView) findViewById(R.id.sale_web_view);
		myWebView.getSettings().setDefaultTextEncodingName("utf-8");

		String html = getString(R.string.main_sell_text);
		// With a null encoding the HTML is not treated as Base64, so the charset in the MIME type
		// governs how the text is read.
		myWebView.loadData(html, "text/html; charset=UTF-8", null);

		WebView ownOrderFooterView = (WebView) findViewById(R.id.sale_text_footer2);
		ownOrderFooterView.getSettings().setDefaultTextEncodingName("utf-8");

		String ownOrderFooter = getString(R.string.footer_own_order);
		ownOrderFooterView.loadData(ownOrderFooter, "text/html; charset=UTF-8", null);

		footerWebView = (WebView) findViewById(R.id.sale_text_footer);
		footerWebView.getSettings().setDefaultTextEncodingName("utf-8");

		html = getString(R.string.footer_regular);
		footerWebView.loadData(html, "text/html; charset=UTF-8", null);

		yesBuyButton = (Button) findViewById(R.id.yes_buy_button);
		yesBuyButton.setOnClickListener(new RegistrationButtonListener(this));

    	noBuyButton = (Button)findViewById(R.id.no_buy_button);
    	noBuyButton.setOnClickListener(new RegistrationFinishListener(this));
    	
		// If the constructor throws, billingHelper stays null and a toast reports the error;
		// onActivityResult and onDestroy both check for that null.
		try {
			billingHelper = new com.teltaria.vvsdictionaryadvanced.billing.ConfigLoader(
			                 this, CryptoUtils.decode("w6TDnsOXw4rDncOiw67Dn8OWw6XDscO3w43DsMO7w4PCucOrwovDh8OJw4/Dg8Ocw7DDjsOJw5PDjcOBwo/DiMOxw6PDu8Osw47DlMOxw6/DucO1w4bDvMOcw4fDisKaw7vDscO2w6rDl8Odw7vDi8OSwoPDiMOsw6HDh8Ojw5XDocK6wr/CoMOowo3Cj8KjwrbCrsKZwq7CjcKpwoPCjMKlw6vCtMKUw4/CrcKww6/CnMKkwrzDtMKHwrjCm8Klwr7ChMKJwr3CrsKtw73CnsKawqPCmcOVwo/CtsOLwqPCksK+wqHDkMOawqvCp8OIwrrCicKjw4DChMKiwoTCqi9afkV/dFA4eUFaa2pQamxvVHRPUmANcjZibz1yXE0gdGAkUA5XXBtCVnIVfkFPCk99cRVeZn5PTQFAFRNBAQtdHQ8MYAQ5BSVtCDBTagQXC2g6MwMMcDMUGz9gJzFAeBcOPgJmJws/HhAqJ0ULLDcbIgMgCTsFJDYaCBgyDizCoMO4w4PDrMOUw6jDoMOFw6bDg8O5wrzCtsOEw7rDjsKtw6nDvsOWwrLDhMOkw7PDuMOGwqHDnsOMw4rDsMO1wprCvcOuw4jDh8OewoTDhsOWwoDDisOiwpPDlsKPw5zCjcO4worDi8OowpzDqMOjw5nDlcKew6nDnsOjw7HDmMKuw6zCk8K1woPDlMKRwqvCisK+wp/CuMKWwobDs8KtwrLCnsKUw73CksKJwrzCqMKlwrXDo8O+wrjCgcK/wqvCpcKiwqfCiMKowr/Cu8K7w5DCrMKzwrTCosKWwpDClMOewr3CgcKgw4rCl8KmwrnCq8KAwqTCmsKzwobCrcKZakVFVktUWm9c",
			                 "DECODE_KEY_PLACEHOLDER", false));
			// Test mode is turned off right after construction, before any purchase check can run.
			billingHelper.setTestMode(false);
			billingHelper
					.setPurchaseCheckListener(new PurchaseCheckListener(this));
		} catch (Exception ex) {
			Toast.makeText(this, "Error init service!", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * No items are handled here, so every selection goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * msg is a string resource id and title is optional. The OK button and cancelling both pass
	 * exitAction to their listeners, so either way of dismissing the dialog acts the same.
	 */
	void showMessage(int msg, boolean exitAction, String title) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(msg);
		if (null != title) {
			bld.setTitle(title);
		}
		bld.setNeutralButton("OK", new RegistrationDialogListener(this, exitAction));		
		bld.setOnCancelListener(new RegistrationCancelListener(this, exitAction));
		bld.create().show();
	}	

	/**
	 * With no billing helper the method returns without calling the superclass; otherwise the
	 * superclass only gets results that billing did not consume.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(null == billingHelper){
			return;
		}
		if (!(billingHelper.handleActivityResult(
                requestCode, resultCode, data))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposal errors are ignored, and the field is cleared either way.
		try{
			if(null != billingHelper){
				billingHelper.dispose();
			}
		}catch(Exception ex){}
		billingHelper = null;
	}


}
