/*
 * Plays one audio track in a JcPlayerView over a background image, with a banner ad. onCreate
 * loads the ad, reads the extras, turns the photoaudio code into a drawable id kept in photoResId,
 * sets a custom action-bar title, then picks the audio address from one of four string arrays by
 * whichaudio and position, falling back to the url_reader extra, and hands it to initPlaylist as a
 * one-entry list. onPause passes photoResId to createNotification and pauses the ad, onResume
 * resumes it, and onDestroy destroys the ad and kills the player. Of the d.f.a.a.b_2 overrides
 * only e has a body.
 */
package com.velmenex.QesasElanbiaa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class PlayAudio extends AppCompatActivity implements d.f.a.a.b_2 {
    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled", "NewApi", "NewApi", "NewApi"})

    public JcPlayerView player;
    public AdView adView;
    /**
     * Drawable id resolved in onCreate and reused by onPause for the notification.
     */
    public int photoResId;
    public int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_audio);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("52A7E110B16BA3A3F3F5FA10502B639E");
        adRequestBuilder.addTestDevice("40C176EC40BC23A37014DA2BF3B7DD4E");
        adRequestBuilder.addTestDevice("E802E453AFC397C8D6F4DC4492DBDB9A");
        adRequestBuilder.addTestDevice("E0490A28D48A1FA6932F3AE58B0A5414");
        adRequestBuilder.addTestDevice("8B6DA757918551153726193B93BD5CF5");
        adRequestBuilder.addTestDevice("B517F75619D237FF3DAA6CA48275D9D7");
        adRequestBuilder.addTestDevice("7BD354C904983FCD28D25184D426526E");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        // The intent must carry extras, or getExtras returns null and the next line throws;
        // missing ints read as 0.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("position");
        String uri = extras.getString("url_reader");
        String url_photo = extras.getString("url_photo");
        String nameProphet = extras.getString("nameprophet");
        int whichaudio = extras.getInt("whichaudio");
        int photoaudio = extras.getInt("photoaudio");

        ImageView jcplayerbackground = (ImageView) findViewById(R.id.jcplayerbackground);
        // Codes 1 to 5 replace url_photo with a fixed drawable name, e.g. 3 gives ic_moajezat; any
        // other code keeps the url_photo extra, which must then itself name a drawable.
        switch (photoaudio) {
            case 1:
                url_photo = "ic_zamen";
                break;
            case 2:
                url_photo = "ic_abjdi";
                break;
            case 3:
                url_photo = "ic_moajezat";
                break;
            case 4:
                url_photo = "ic_rasoul";
                break;
            case 5:
                url_photo = "ic_swedan";
        }

        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        photoResId = getResources().getIdentifier(url_photo, "drawable", getPackageName());
        jcplayerbackground.setBackground(getResources().getDrawable(photoResId));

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
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + getResources().getString(R.string.font_name));
        titleTextView.setTypeface(typeface);      //تغيير خط النص
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleTextView);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // whichaudio 1 to 4 chooses the array and position indexes it directly, so position must
        // be below that array's length; e.g. whichaudio 3 with position 2 takes the third item of
        // audio_moajezat. Any other value keeps the url_reader extra.
        if (whichaudio == 1) {
            uri = getResources().getStringArray(R.array.audio_prophets)[position];
        } else if (whichaudio == 2) {
            uri = getResources().getStringArray(R.array.sound_prophet)[position];
        } else if (whichaudio == 3) {
            uri = getResources().getStringArray(R.array.audio_moajezat)[position];
        } else if (whichaudio == 4) {
            uri = getResources().getStringArray(R.array.swedan_audio)[position];
        }

        player = findViewById(R.id.jcplayer);
        // The list holds exactly one entry, built from the title, -1, the chosen uri and
        // d.f.a.a.e.b_2.URL; this activity is passed to initPlaylist along with it.
        ArrayList<d.f.a.a.f.a> jcAudios = new ArrayList<>();
        d.f.a.a.f.a jcAudio = new d.f.a.a.f.a(nameProphet, -1, uri, d.f.a.a.e.b_2.URL);
        jcAudios.add(jcAudio);
        player.initPlaylist(jcAudios, this);

    }


    @Override
    public void onPause() {
        super.onPause();
        // The notification gets the same drawable id that was used for the background image.
        player.createNotification(photoResId);
        adView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the ad view and the player are released when the activity is destroyed.
        adView.destroy();
        player.kill();
    }

    public void onResume() {
        adView.resume();
        super.onResume();

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This and the next five status overrides, and l below, have empty bodies.
     */
    @Override
    public void d(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void o(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void j(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void q(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void k(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void m(d.f.a.a.e.a jcStatus) {

    }

    @Override
    public void e(Throwable errorMessage) {
        // Shows the throwable's message to the user in a long toast.
        Toast.makeText(this, errorMessage.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void l() {

    }
}
