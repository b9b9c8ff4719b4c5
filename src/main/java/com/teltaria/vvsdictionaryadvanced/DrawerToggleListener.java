/*
 * Drawer toggle bound to the toolbar's navigation button: when the drawer finishes opening or
 * closing, the base toggle handling runs first and then the main activity is told to rebuild its
 * options menu.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggleListener(Activity host, MainActivity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDescription, int closeDescription) {
        super(host, drawerLayout, toolbar, openDescription, closeDescription);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Invalidating makes the framework prepare the options menu again before it is next shown.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
    }
}
