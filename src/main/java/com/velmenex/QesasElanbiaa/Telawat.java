/*
 * Lists Quran reciters from the parallel names and photos arrays in a two-column grid, with
 * full-width banner ads placed at every seventh position, and opens TelawatReader for the tapped
 * reciter. onCreate first fills items with one map per reciter, then inserts the AdViews, and then
 * calls loadAdAt(0). That call loads one banner and, whether it succeeds or fails, moves on to the
 * slot seven places later. The span lookup, the click filter and loadAdAt all depend on the same
 * rule, that positions divisible by ITEMS_PER_AD hold ads. The lifecycle overrides forward pause,
 * resume and destroy to every AdView in items.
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

public class Telawat extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProphetsAdapter adapter;
    /**
     * Mixed list of HashMap rows and AdView entries; it is handed to the adapter and is also what
     * the click handler and lifecycle loops read.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * names and photos are aligned by index; each row's "id" indexes both, and both arrays must
     * stay the same length.
     */
    public String[] names = { "الشيخ منصور السالمي", "الشيخ خالد الجليل", "الشيخ محمد الليثي", "الشيخ محمد رفعت", "الشيخ عبد الباسط عبد الصمد", "أحمد العجمي" , "سعد الغامدي - المصحف المعلم" };
    public String[] photos = { "reader1", "reader2", "reader3", "reader4", "reader5", "reader6", "reader7" };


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
        // Ends the chain. With the 9 items built in onCreate, the calls go 0, then 7, then 14,
        // which stops here.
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

        // Forwards the pause to each banner in the list; the resume and destroy overrides below
        // walk the list the same way.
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

        final ActionBar actionBar = getSupportActionBar();
        String moodata = getResources().getString(R.string.app_name);
        String smartlink = getResources().getString(R.string.smartlink);
        String makeshare = getResources().getString(R.string.makeshare);

        TextView tv = new TextView(this);
        tv.setText("تلاوات القران");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/"+getResources().getString(R.string.font_name)));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);
        actionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);// Assigning the RecyclerView Object to the xml View

        // Two columns; ad rows take both columns through the span lookup below.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // You could instead check the item's view type and return the span
                // based on that.
                return (position % ITEMS_PER_AD == 0) ? 2 : 1;
            }

        });

        recyclerView.setLayoutManager(manager);

        // fill our items list with app data
        this.items.clear();

        // Builds one map per reciter, with its index as "id", so ids 0 to 6 follow the array
        // order.
        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("id", String.valueOf(i));
            hm.put("name", names[i]);
            hm.put("photo", photos[i]);

            // add app info to items list
            this.items.add(hm);
        }

        // Load banner into items list
        for (int i = 0; i <= items.size(); i += ITEMS_PER_AD) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.h);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            items.add(i, adView);
        }
        // Load banner ad asynchronously
        loadAdAt(startIndex);

        recyclerView.setLayoutManager(manager);

        this.adapter = new ProphetsAdapter(this, items,22);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, this.recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Taps on ad positions are ignored.
                if (position % ITEMS_PER_AD == 0) return;


                int ch_id;
                HashMap<String, String> hm = new HashMap<>();

                hm = (HashMap<String, String>) items.get(position);
                // The reciter index comes from the row's id, not from the grid position, because
                // the ads shift positions; for example, position 8 holds id 6.
                ch_id = Integer.parseInt(hm.get("id"));

                Intent intent = new Intent(Telawat.this, TelawatReader.class);

                intent.putExtra("position",ch_id);
                intent.putExtra("namereader", names[ch_id]);
                // whichaudio 0 makes TelawatReader load the telawat resource arrays.
                intent.putExtra("whichaudio", 0);
                intent.putExtra("photoreader", photos[ch_id]);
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
