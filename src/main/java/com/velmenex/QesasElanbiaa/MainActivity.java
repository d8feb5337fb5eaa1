/*
 * Sets up the home screen: an action-bar title in the asset font named by R.string.font_name, and
 * three buttons that start Telawat, Doros and PageHtml. The mark button opens PageHtml with
 * "checkfav" true and the reading_mark string as its title. onResume shows that button only while
 * the "yesnofav" default preference is true. attachBaseContext wraps the base context with
 * ViewPump, so view inflation goes through it.
 */
package com.velmenex.QesasElanbiaa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The launcher, which the push notification opens too: the recitations, the lectures and, once a
 * reading mark is saved ("yesnofav"), the story page at that mark.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Relies on the activity's theme having an action bar. Without one this returns null and
        // the lines below throw a NullPointerException.
        ActionBar actionBar = getSupportActionBar();
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.app_name));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        // Typeface.createFromAsset throws if assets/fonts holds no file with that name.
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + getResources().getString(R.string.font_name)));
        // Setting DISPLAY_SHOW_CUSTOM as the only flag hides the default title and shows tv in its
        // place.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);

        findViewById(R.id.open_telawat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Telawat.class));
            }
        });
        findViewById(R.id.open_doros).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Doros.class));
            }
        });
        findViewById(R.id.open_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PageHtml.class);
                intent.putExtra("nameprophet", getResources().getString(R.string.reading_mark));
                // No position is sent. With checkfav set, PageHtml reloads the page saved with the
                // mark, as StoryTest checks.
                intent.putExtra("checkfav", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A story screen may have saved the first mark since this screen was made
        boolean hasMark = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("yesnofav", false);
        // GONE, not INVISIBLE, so the hidden button takes up no space in the layout.
        findViewById(R.id.open_mark).setVisibility(hasMark ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
