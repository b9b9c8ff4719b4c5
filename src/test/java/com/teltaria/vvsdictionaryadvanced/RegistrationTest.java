/*
 * Opens Registration the way a user does, by clicking MainActivity's go-pro button and building
 * the activity from the intent that click started. It then checks the sale pages and the buy and
 * no buttons. The setup runs AsyncTasks inline and idles the main looper after building each
 * activity, so the WebViews hold their content before any test reads them.
 */
package com.teltaria.vvsdictionaryadvanced;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private Registration registration;

    @Before
    public void openRegistrationFromGoProButton() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.go_pro_button_2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        registration = Robolectric.buildActivity(Registration.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads what was last passed to loadData on the WebView with this id, which is how each sale
     * text is checked.
     */
    private String page(int id) {
        return shadowOf((WebView) registration.findViewById(id)).getLastLoadData().data;
    }

    @Test
    public void showsSaleTextAndStandInPriceInFooter() {
        assertEquals(registration.getString(R.string.main_sell_text), page(R.id.sale_web_view));
        assertEquals(registration.getString(R.string.footer_own_order), page(R.id.sale_text_footer2));
        // The regular footer is the footer_regular string with its |price| token replaced by
        // $1.99, and the next line checks that no token is left.
        assertEquals(registration.getString(R.string.footer_regular).replace("|price|", "$1.99"),
                page(R.id.sale_text_footer));
        assertFalse(page(R.id.sale_text_footer).contains("|price|"));
        assertFalse(registration.isFinishing());
    }

    @Test
    public void buyShowsPurchaseErrorAndNoCloses() {
        registration.findViewById(R.id.yes_buy_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(registration.getString(R.string.purchase_error),
                shadowOf(dialog).getMessage().toString());
        // After a failed purchase the neutral button only closes the dialog, and the screen stays
        // open until No is pressed.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registration.isFinishing());

        registration.findViewById(R.id.no_buy_button).performClick();
        assertTrue(registration.isFinishing());
    }
}
