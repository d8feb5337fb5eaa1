/*
 * Shows a two-column grid of five lecturer entries with a full-width banner ad row, and opens
 * TelawatReader for the tapped entry. onCreate builds the shared items list from the parallel
 * titles and photos arrays, inserts AdView objects at every seventh index, then loads those ads
 * one after another starting at index 0. The span lookup, the click handler and loadAdAt all
 * assume ads sit exactly at positions divisible by 7, so the list must keep that layout. The
 * lifecycle callbacks pause, resume and destroy every AdView held in items.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prophets.ItemClickListener;
import app.prophets.ProphetsAdapter;
import app.prophets.RecyclerTouchListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Doros extends AppCompatActivity {
  public RecyclerView recyclerView;
  /**
   * Mixed list of HashMap entries for lecturers and AdView objects for ad rows; the adapter, click
   * handler and lifecycle methods all read this same instance.
   */
  public List<Object> items = new ArrayList<>();
    public ProphetsAdapter adapter;
    /**
     * titles and photos are parallel arrays read with the same index, so photos must be at least
     * as long as titles or the loop below fails.
     */
    public String[] titles = {"المحاضر عبد الكريم الخضير","المحاضر عبد الرحمن بن ناصر البراك","المحاضر ناصر العمر","المحاضر صالح بن فوزان الفوزان","المحاضر حسن عبد الحميد بخاري"};
public String[] photos = {"dars1","dars2","dars3","dars4","dars5"};

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_main);    
       
        
        ActionBar actionBar = getSupportActionBar();
        String appname = getResources().getString(R.string.app_name);
        String smartlinkurl = getResources().getString(R.string.smartlink);
        String myshare = getResources().getString(R.string.makeshare);
        
        TextView tv = new TextView(this);
        tv.setText("دروس ومحاضرات");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);

        Typeface face=Typeface.createFromAsset(getAssets(),   "fonts/"+getResources().getString(R.string.font_name));
        tv.setTypeface(face);
        // setDisplayOptions replaces every display flag, leaving only the custom view shown;
        // home-as-up is re-enabled afterwards, so that call must stay after this one.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);
        actionBar.setDisplayHomeAsUpEnabled(true);
         
      recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);

      GridLayoutManager layoutManager=new GridLayoutManager(this,2);
      // Ad rows span both columns
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // Positions 0, 7, 14 and so on take both columns, matching where the insertion loop
          // places ads.
          if ((position % 7 == 0)) {
            return 2;
          }
          return 1;
        }
      });
      recyclerView.setLayoutManager(layoutManager);
         
      
		
    items.clear();
    for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            // The id is the array index stored as a string; the click handler parses it back to
            // read titles and photos.
            item.put("id", String.valueOf(i));
            item.put("name", titles[i]);
            item.put("photo", photos[i]);
            items.add(item);
            }
				
	    // Size is re-read each pass, so inserts count. With five entries: i=0 inserts an ad,
	    // giving size 6; i=7 exceeds 6, so exactly one ad sits at position 0 and the entries shift
	    // to 1 through 5.
	    for (int i = 0; i <= items.size(); i += 7) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.h);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            items.add(i, adView);
            }
				// Only the first ad is requested here; each later one is started from its
				// predecessor's listener.
				loadAdAt(0);
		
		adapter = new ProphetsAdapter(this, items, 22);
		recyclerView.setAdapter(adapter);
		
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ItemClickListener() {
           	@Override
                public void onItemClick(View view, int position) {
                       
                      
                      // Ad rows carry no entry, and without this return the HashMap cast below
                      // would throw on an AdView.
                      if (position % 7 == 0) {
          return;
          }      
          
                    HashMap<String, Object> item = new HashMap<>();
                     // Maps the grid position back to the array index, e.g. position 3 holds the
                     // entry with id "2", so titles[2] and photos[2] are sent.
                     int itemid=Integer.parseInt((String) ((HashMap) items.get(position)).get("id"));
                    
                   
                  
        Intent intent = new Intent(Doros.this, TelawatReader.class);
                    intent.putExtra("position", itemid);
                    intent.putExtra("namereader", titles[itemid]);
                    intent.putExtra("whichaudio", 1);
                    intent.putExtra("photoreader", photos[itemid]);
                    
                    startActivity(intent);   
                     
                     
                }
            	@Override
                public void onItemLongClick(View view, int position) {
					
				
					
           }
				
    }));
		
		
       
     
        
    }
    
    /**
     * Loads the banner at position, then on success or failure moves on to position + 7, so
     * banners load strictly one at a time and the chain stops once the index passes the end of the
     * list. Any index that is not an AdView throws, so callers must pass a multiple of 7.
     */
    public final void loadAdAt(final int position) {
    if (position >= items.size()) {
      return;
    }    
    Object item = items.get(position);
    if (item instanceof AdView) {
      final AdView adView = (AdView) item;
      
      adView.setAdListener(
          new AdListener() {
            
			@Override
            public void onAdLoaded() {
             
              loadAdAt(position + 7);
              
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
              Log.e(
                  "MainActivity",
                  "The previous banner ad failed to load. Attempting to "
                      + "load the next banner ad in the items list.");
              
              loadAdAt(position + 7);
                       
            }
      });
  
      // Each request registers the listed devices as test devices before loading.
      AdRequest.Builder builder = new AdRequest.Builder();
      builder.addTestDevice("52AEF8A442ECF3BD5C1B07BE9339840B");
                 builder.addTestDevice("4043338F0F718318DCE0C1FF7B521796");
                 builder.addTestDevice("E8A6B15BBE4ADE3FBB35A842968FFCF5");
                 builder.addTestDevice("E0A97CF283FF383D8BA6ED1A23580A12");
                 builder.addTestDevice("8B16DE7DC783B5B62B8F6D8A77AAD068");
                 builder.addTestDevice("B58D87E5B83A884C2F70AE8BF5A1FE7C");
                 builder.addTestDevice("7BE6DDAC072846C33F2619754C6846F3");
    adView.loadAd(builder.build());
  } else {
      throw new ClassCastException(
          "Expected item at index " + position + " to be a banner ad" + " ad.");
    }
  }

@Override
  public void attachBaseContext(Context newBase) {
    // Wraps the base context so ViewPump can intercept view inflation for this activity.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
 
 

    @Override
  public void onDestroy() {
    // Every banner is destroyed before the activity itself is torn down.
    for (Object item : items) {
      if (item instanceof AdView) {
        AdView adView = (AdView) item;
        adView.destroy();
      }
    }
            
    super.onDestroy();
  }

@Override
   public void onPause() {
  // Pause all the ads in the items list.
  for (Object item : items) {
    if (item instanceof AdView) {
      AdView adView = (AdView) item;
      adView.pause();
    }
  }
  
    super.onPause();
  }


 @Override
  public void onResume() {
    // Resume all the ads in the items list.
    for (Object item : items) {
      if (item instanceof AdView) {
        AdView adView = (AdView) item;
        adView.resume();
      }
    }
    super.onResume(); 
  }

  @Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		int itemId = item.getItemId();
					
		// The home arrow enabled in onCreate closes this screen and returns to whatever started
		// it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true; 
					
		} else {
						
		return super.onOptionsItemSelected(item); }
	}  
  
  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
