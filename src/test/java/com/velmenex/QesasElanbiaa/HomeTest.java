/*
 * Robolectric checks of the home screen: each list button starts its activity, and the mark button
 * stays hidden until "yesnofav" is saved and a pause and resume let onResume read it.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Clicks the button and returns the class name of the activity it started.
     * getNextStartedActivity takes that intent off the queue, so each call sees only the next
     * start.
     */
    private static String opened(MainActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheListsAndTheMarkOnceOneIsSaved() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertEquals(Telawat.class.getName(), opened(home, R.id.open_telawat));
        assertEquals(Doros.class.getName(), opened(home, R.id.open_doros));
        assertEquals(View.GONE, home.findViewById(R.id.open_mark).getVisibility());

        // apply updates the in-memory preferences at once, so onResume below already sees true.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("yesnofav", true).apply();
        // Running onResume again on the same activity matters because onResume is the only place
        // the button's visibility is set.
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.open_mark).getVisibility());
        home.findViewById(R.id.open_mark).performClick();
        Intent mark = shadowOf(home).getNextStartedActivity();
        assertEquals(PageHtml.class.getName(), mark.getComponent().getClassName());
        assertTrue(mark.getBooleanExtra("checkfav", false));
    }
}
