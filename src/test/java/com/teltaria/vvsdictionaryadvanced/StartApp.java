/*
 * Resolves the launcher class through the package manager instead of naming it, so the printout
 * follows whatever the manifest declares. It polls for the word list's adapter, then prints the
 * title, the resource names of the two flag images and each list item.
 */
package com.teltaria.vvsdictionaryadvanced;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command runs it. It starts the manifest's launcher activity under
 * Robolectric, waits for the word list and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView words = activity.findViewById(R.id.listView1);
        // The wait is bounded at about 10 seconds (200 rounds of 50 ms); if the adapter never
        // appears, the print loop below prints no items.
        for (int i = 0; i < 200 && words.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Started " + launcher.getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Flags: " + flag(activity, R.id.img_src) + " -> " + flag(activity, R.id.img_dst));
        for (int i = 0; words.getAdapter() != null && i < words.getAdapter().getCount(); i++) {
            System.out.println("  " + words.getAdapter().getItem(i));
        }
    }

    private static String flag(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // Maps the image back to the drawable resource id it was created from and prints that
        // resource's entry name, so the output names the image rather than an object.
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
