/*
 * Shows one bundled HTML article in a WebView placed as the header of a ListView, with a native ad
 * view as the footer, and lets the reader change the font size and save a reading mark. onCreate
 * takes the article index and section flag from the intent extras, or from the saved mark when the
 * checkfav extra is true, and then calls loadArticle, which builds the asset path and loads it.
 * ArticleWebViewClient keeps followed links inside the WebView and scrolls to savedScroll after
 * each page finishes. The menu handlers write the font size and the reading mark to the default
 * SharedPreferences. Font changes call loadArticle again so that the new size takes effect.
 */
package com.velmenex.QesasElanbiaa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.NativeExpressAdView;

import com.google.android.gms.ads.AdRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class PrintArticle extends AppCompatActivity {

    /**
     * Adapter over a list that the shown code never fills, so the ListView's visible content is
     * only its header and footer views.
     */
    public ArrayAdapter adapter;
    public WebView webView;

    public ListView listView;
    public View headerView,footerView;

    /**
     * Vertical scroll offset in pixels, applied after every page load; it stays zero unless the
     * activity was opened from a saved reading mark.
     */
    public int savedScroll;
    /**
     * Zero-based article index; the loaded file is readPosition + 1, so 0 loads 1.html.
     */
    public int readPosition;
    /**
     * Picks the asset folder: false loads from zmani and true loads from moajezat.
     */
    public Boolean isProphets;

    /**
     * Default shared preferences, holding the font_articles size that loadArticle reads and the
     * zoom menu items change.
     */
    public SharedPreferences preferences;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "InflateParams"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_html);
        listView = (ListView) findViewById(R.id.listhtml);


        List<String> stuff = new ArrayList<>();
        adapter = new ArrayAdapter<>(this, R.layout.my_empty_row, stuff);

        preferences = PreferenceManager.getDefaultSharedPreferences(PrintArticle.this);

        // getExtras returns null when the intent carries no extras, and the getInt call below
        // would then throw, so callers must always pass them.
        Bundle extras = getIntent().getExtras();

        readPosition = extras.getInt("position");
        String titleName = extras.getString("nameprophet");
        isProphets = extras.getBoolean("flaganbiaa");
        Boolean checkFavorite = extras.getBoolean("checkfav");

        final ActionBar actionBar = getSupportActionBar();
        String moodata = getResources().getString(R.string.app_name);
        String smartlink = getResources().getString(R.string.smartlink);
        String makeshare = getResources().getString(R.string.makeshare);

        TextView tv = new TextView(this);
        tv.setText(titleName);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/"+getResources().getString(R.string.font_name)));
        // setDisplayOptions replaces every display flag with just the custom-view flag, which is
        // why the up arrow is switched back on two lines later.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);
        actionBar.setDisplayHomeAsUpEnabled(true);

        LayoutInflater liFooter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the ListView as parent only for layout params and not attached yet;
        // addFooterView attaches it in onCreate.
        footerView = liFooter.inflate(R.layout.native_webview, listView, false);

        LayoutInflater liHeaderAndFooter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = liHeaderAndFooter.inflate(R.layout.page, listView, false);

        //////////////////// Load Native Ad   /////////////////////////
        NativeExpressAdView mNativeExpressAdView = (NativeExpressAdView) footerView.findViewById(R.id.adView);
        String myDeviceId1 = "527A84A0987FAA2FB51A1A582B6303C3";
        String myDeviceId2 = "B5703F4E24A40DDA7D68B61BE888C9C1";
        // The request registers the two listed device ids as test devices before loading into the
        // footer's ad view.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(myDeviceId1);
        builder.addTestDevice(myDeviceId2);
        AdRequest request = builder.build();
        mNativeExpressAdView.loadAd(request);

        // When opened from a saved mark, the stored scroll, index and section override the extras
        // read above, so the article that reopens is the one the mark was set on.
        if (checkFavorite) {

            // get reference to Shared Preferences
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PrintArticle.this);
            savedScroll = sharedPreferences.getInt("favstory",0);
            readPosition = sharedPreferences.getInt("theposition",0);
            isProphets = sharedPreferences.getBoolean("whichreading", false);

        } else {
            savedScroll = 0;
        }
        // now loading the article
        listView.setAdapter(adapter);
        // Footer is not selectable (false) and is added before loadArticle adds the header.
        listView.addFooterView(footerView, null, false);

        loadArticle();
    }
    @SuppressLint("NewApi")
    public void loadArticle(){
        // Falls back to 20 when no size has been stored yet.
        int fontSize = preferences.getInt("font_articles", 20);

        webView = (WebView) headerView.findViewById(R.id.webview);

        // the article page is added as header only once, reloads reuse it
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView, null, false);
        }
        // Each call installs a new client, and its onPageFinished is what restores savedScroll
        // after the load.
        webView.setWebViewClient(new ArticleWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // The menu changes the stored size and then calls this method again, so the new size only
        // shows through this reload.
        webView.getSettings().setDefaultFontSize(fontSize);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);


        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocusFromTouch();

        if (!isProphets) {

            webView.loadUrl("file:///android_asset/" + "zmani" + "/" + Integer.toString(readPosition + 1) + ".html");

        }else {
            webView.loadUrl("file:///android_asset/"+"moajezat"+"/"+ Integer.toString(readPosition+1)+".html");

        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Inner class that reads the activity's webView and savedScroll fields rather than its own
     * state.
     */
    public class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The client loads the link itself and returns true, so navigation stays in this
            // WebView and the new pages join the back history that onKeyDown walks.
            webView.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            // Handler() binds to the looper of the thread running this callback. The scroll runs
            // 200 ms later, and after a font-size reload it returns to savedScroll, not to the
            // position shown before the change.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    webView.scrollTo(0, savedScroll);
                }

            }, 200);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow ends the activity outright instead of stepping back through WebView
            // history.
            case android.R.id.home:
                finish();
                return true;

            // Despite its id, this item raises the stored size by one (20 becomes 21), saves it,
            // and reloads the article at that size.
            case R.id.action_textzoomout:
                // Do magnify operation
                int oldprefs = preferences.getInt("font_articles", 20);
                int newprefs = oldprefs+1;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("font_articles", newprefs);
                editor.apply();

                loadArticle();
                return true;

            // Lowers the stored size by one (20 becomes 19). The value is not clamped here, so
            // repeated presses keep lowering it.
            case R.id.action_textzoomin:
                // Do minimizing of font operation
                int oldprefs1 = preferences.getInt("font_articles", 20);
                int newprefs1 = oldprefs1-1;
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.putInt("font_articles", newprefs1);
                editor1.apply();

                loadArticle();
                return true;

            case R.id.action_setreadhistory:
                // The value stored as "favstory" is the page's vertical scroll. onCreate reads it
                // back as savedScroll and passes it to scrollTo.
                float height = webView.getContentHeight();
                int currentScrollPosition = webView.getTop();
                int currentScrollYPosition = webView.getScrollY();

                Boolean myIsProphet;
                if (isProphets) {
                    myIsProphet = Boolean.TRUE;
                } else {
                    myIsProphet = Boolean.FALSE;
                }

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Each key is written through its own edit().apply(), so these are four separate
                // asynchronous commits rather than one atomic one.
                sharedPreferences.edit().putInt("favstory", currentScrollYPosition).apply();
                // now insert the position of the prophite/ or article in store prefereces
                sharedPreferences.edit().putInt("theposition",readPosition).apply();
                sharedPreferences.edit().putBoolean("yesnofav", true).apply();
                // whichreading lets onCreate restore isProphets, so a mark reopens the same folder
                // as well as the same index.
                sharedPreferences.edit().putBoolean("whichreading", myIsProphet).apply();


                Toast.makeText(PrintArticle.this, "تمت إضافة علامة قراءة في المكان المطلوب", Toast.LENGTH_SHORT).show();

                return true;
        }



        // Items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Steps back through pages reached by following links before the back key is allowed
            // to leave the activity.
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
}
