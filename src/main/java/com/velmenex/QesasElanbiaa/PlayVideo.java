/*
 * Plays one video, chosen by list position, in an EasyVideoPlayer. onCreate reads the position and
 * title from the intent extras, builds the custom action-bar title, looks the address up in
 * videoUrls and registers this activity as the player's callback before setting the source.
 * onPause pauses playback, while the other lifecycle overrides only call through to the
 * superclass, so returning to the screen does not resume playing by itself.
 */
package com.velmenex.QesasElanbiaa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PlayVideo extends AppCompatActivity implements EasyVideoCallback {

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled", "NewApi", "NewApi", "NewApi"})

    public EasyVideoPlayer player;
    /**
     * Index from the position extra into videoUrls.
     */
    public int position;
    /**
     * Addresses by list position: 29 entries, so valid positions run from 0 to 28. Neighbouring
     * positions can share one address, as indices 3 and 4 do, and 10 and 11.
     */
    public String[] videoUrls = {
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/adam.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Adrees.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/nooh.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/nooh.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/saleh.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/ebraheem.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/loot.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/yaqoob.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/yaqoob.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/ayoob.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/thoalkafel.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/thoalkafel.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/younis.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/moosa.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/daood.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/suliman.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/elias_elisaaa.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/elias_elisaaa.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/zakariaandyahya.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/zakariaandyahya.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/eesa.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/mohammed.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        // The intent must carry extras, or getExtras returns null and the next line throws; a
        // missing position reads as 0, the first entry.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("position");
        String nameProphet = extras.getString("nameprophet");
        // actionbar //
        ActionBar actionBar = getSupportActionBar();
        String app_name = getResources().getString(R.string.app_name);
        String smart = getResources().getString(R.string.smartlink);
        String share = getResources().getString(R.string.makeshare);
        TextView titleTextView = new TextView(this);
        titleTextView.setText(nameProphet);
        int coloractionbar = Color.WHITE;
        titleTextView.setTextColor(coloractionbar);   //تغيير لون النص
        titleTextView.setTextSize(15);
        // The font file named by the font_name string must exist under assets/fonts, otherwise
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + getResources().getString(R.string.font_name));
        titleTextView.setTypeface(typeface);      //تغيير خط النص
        // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM, clearing the up
        // arrow, so setDisplayHomeAsUpEnabled has to follow it.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleTextView);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Position 28 takes the last entry; any position outside 0 to 28 throws
        // ArrayIndexOutOfBoundsException before the player is set up.
        String videoUrl = videoUrls[position];
        player = findViewById(R.id.player);
        // The callback is registered before setSource so it is already in place when the source
        // starts loading.
        player.setCallback(this);
        // Uri.parse does not check the string, so an unreachable or malformed address only shows
        // up once the player tries to load it.
        player.setSource(Uri.parse(videoUrl));

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; onResume does not start it again.
        player.pause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
