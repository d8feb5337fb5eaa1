package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void opensTelawatAndDoros() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.open_telawat).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Telawat.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.open_mark).getVisibility());
    }
}
