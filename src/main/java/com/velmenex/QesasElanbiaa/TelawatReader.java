/*
 * Shows the recitations of one reciter, chosen by the position and whichaudio extras, as a
 * two-column grid of titles with banner ads at every seventh position, and opens PlayAudio with
 * the chosen title's audio URL. onCreate sets up the grid and the adapter on the empty items list.
 * It then looks up two string-array resources by building their names, fills items with one map
 * per title, and inserts the AdViews before starting the sequential ad chain at index 0. The span
 * lookup, the click filter and loadAdAt all treat positions divisible by ITEMS_PER_AD as ads. The
 * lifecycle overrides forward pause, resume and destroy to every AdView in items.
 */
package com.velmenex.QesasElanbiaa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prophets.ItemClickListener;
import app.prophets.ProphetsAdapter;
import app.prophets.RecyclerTouchListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TelawatReader extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProphetsAdapter adapter;
    public List<Object> items = new ArrayList<>();
    /**
     * 0 selects the telawat arrays and 1 selects the doros arrays, as read in onCreate.
     */
    public int audioType= 0;
    /**
     * Titles and audioUrls are aligned by index, and the row id built in onCreate indexes both.
     */
    public String[] names;
    public String[] audioUrls;
    /**
     * The same photo name is attached to every row and passed on to PlayAudio.
     */
    public String photoUrl;


    // The number of RecyclerView items a banner ad should appear within.
    private static final int ITEMS_PER_AD = 7;     // ad interval (between each banner ad unit)
    /**
     * First ad slot; it matches the first insertion at index 0 in onCreate.
     */
    public static final int startIndex = 0;

    /**
     * Load a banner ad in the items list.
     */
    public final void loadAdAt(final int index) {
        // Ends the chain once the next slot passes the end of the list; with 24 items the calls go
        // 0, 7, 14, 21 and stop at 28.
        if (index >= items.size()) return; //there are no more banner ads to preload

        Object item = items.get(index);
        // This relies on the insertion loop in onCreate having put an AdView at every multiple of
        // ITEMS_PER_AD below items.size().
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
        AdView adView = (AdView) item;

        // Set a listener to preload the successive banner ad in the series when one finishes
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadAdAt(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadAdAt(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        String myDeviceId1 = "527A84A0987FAA2FB51A1A582B6303C3";
        String myDeviceId2 = "400D318755F91B9D65EBE43E1BEC0819";
        String myDeviceId3 = "E87BCE17D63D0AA2C2F817C6DAAD399B";
        String myDeviceId4 = "E0A5C2DC7C8614FB9C02ECF97A31507F";
        String myDeviceId5 = "8BB9E2EF610B9E1663B505C956D820E7";
        String myDeviceId6 = "B5703F4E24A40DDA7D68B61BE888C9C1";
        String myDeviceId7 = "7B8F1BF65699601318B69AE2C2525FB0";

        // The request registers each listed device id as a test device.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(myDeviceId1);
        builder.addTestDevice(myDeviceId2);
        builder.addTestDevice(myDeviceId3);
        builder.addTestDevice(myDeviceId4);
        builder.addTestDevice(myDeviceId5);
        builder.addTestDevice(myDeviceId6);
        builder.addTestDevice(myDeviceId7);
        AdRequest request = builder.build();
        adView.loadAd(request);
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {

        // Forwards the pause to each banner in the list; resume and destroy below walk the list
        // the same way.
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {

        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        for (Object item : items) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_main);

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);// Assigning the RecyclerView Object to the xml View

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Ad positions (0, 7, 14, …) span both columns, and other positions take one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // You could instead check the item's view type and return the span
                // based on that.
                return (position % ITEMS_PER_AD == 0) ? 2 : 1;
            }

        });
        recyclerView.setLayoutManager(manager);

        // The adapter is created on the still-empty list; rows and ads are added to the same list
        // object further down.
        this.adapter = new ProphetsAdapter(this, items,22);
        this.recyclerView.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();

        int readerPosition = extras.getInt("position");
        final String readerName = extras.getString("namereader");
        photoUrl = extras.getString("photoreader");
        audioType = extras.getInt("whichaudio");

        int textOfQuran=0, audioOfQuran=0;
        // Example: position 2 with type 0 looks up text_telawat_3 and audio_telawat_3, and with
        // type 1 looks up text_doros_3 and audio_doros_3.
        switch (audioType) {
            case 0:
                textOfQuran =  getResources().getIdentifier("text_telawat_"+Integer.toString(readerPosition+1), "array", getPackageName());
                audioOfQuran =  getResources().getIdentifier("audio_telawat_"+Integer.toString(readerPosition+1), "array", getPackageName());
                break;
            case 1:
                textOfQuran =  getResources().getIdentifier("text_doros_"+Integer.toString(readerPosition+1), "array", getPackageName());
                audioOfQuran =  getResources().getIdentifier("audio_doros_"+Integer.toString(readerPosition+1), "array", getPackageName());
                break;
        }

        // Any other type leaves both ids at 0, as does getIdentifier when no resource has that
        // name, and getStringArray then throws Resources.NotFoundException.
        names = getResources().getStringArray(textOfQuran);
        audioUrls = getResources().getStringArray(audioOfQuran);

        // fill our items list with app data
        this.items.clear();

        // Builds one map per title with its array index as "id".
        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("id", String.valueOf(i));
            hm.put("name", names[i]);
            hm.put("photo", photoUrl);

            // add app info to items list
            this.items.add(hm);
        }
        this.adapter.notifyDataSetChanged();


        // Load banner into items list
        for (int i = 0; i <= items.size(); i += ITEMS_PER_AD) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.h);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            items.add(i, adView);
        }
        // Load banner ad asynchronously
        loadAdAt(startIndex);

        final ActionBar actionBar = getSupportActionBar();
        String moodata = getResources().getString(R.string.app_name);
        String smartlink = getResources().getString(R.string.smartlink);
        String makeshare = getResources().getString(R.string.makeshare);

        TextView tv = new TextView(this);
        tv.setText(readerName);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/"+getResources().getString(R.string.font_name)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);
        actionBar.setDisplayHomeAsUpEnabled(true);

        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, this.recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Taps on ad positions are ignored.
                if (position % ITEMS_PER_AD == 0) return;

                int ch_id;
                HashMap<String, String> hm = new HashMap<>();

                hm = (HashMap<String, String>) items.get(position);

                // The title index comes from the row's id because the ads shift grid positions.
                ch_id = Integer.parseInt(hm.get("id"));

                Intent intent = new Intent(TelawatReader.this, PlayAudio.class);

                // This sends the grid position, which counts the ads, while the title and URL
                // below use the row's id.
                intent.putExtra("position",position);
                intent.putExtra("nameprophet", readerName + " - " + names[ch_id]);
                // audioUrls must be at least as long as names, or a tap on a later title goes past
                // its end.
                intent.putExtra("url_reader", audioUrls[ch_id]);
                intent.putExtra("url_photo", photoUrl);
                intent.putExtra("photoaudio", 55);
                intent.putExtra("whichaudio", 55);

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
