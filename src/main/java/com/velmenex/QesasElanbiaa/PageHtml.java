/*
 * Shows one story from HTML files bundled in the app's assets inside a WebView, alongside a banner
 * ad. onCreate reads the list position, title and folder flag from the intent extras, may swap
 * them for a saved reading mark, then calls loadPage, which applies the stored font size and loads
 * the matching asset page. The fields position, anbiaaFlag and scrollPosition are shared by
 * onCreate, loadPage and the WebViewClient, which scrolls to scrollPosition after each load. Menu
 * items change the stored font size and reload, or save the scroll offset, position and folder as
 * the mark a later launch with checkfav restores.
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
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PageHtml extends AppCompatActivity {
    public WebView webView;
    /**
     * Vertical pixel offset the WebViewClient scrolls to after every page load; it is set only in
     * onCreate, so a reload after a font change returns to this offset (or the top), not to where
     * the reader had scrolled.
     */
    public int scrollPosition;
    public int position;
    /**
     * false loads pages from the zmani asset folder, true from moajezat; the same value is saved
     * as whichreading with a reading mark.
     */
    public Boolean anbiaaFlag;
    public SharedPreferences prefs;

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled", "NewApi", "NewApi", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);

        // getDefaultSharedPreferences gives one store for the app, so prefs, mPrefs and sharedpr
        // below all read and write the same keys.
        prefs = PreferenceManager.getDefaultSharedPreferences(PageHtml.this);
        // The launching intent must carry extras, or getExtras returns null and the next line
        // throws; missing int and boolean keys read as 0 and false.
        Bundle extras = getIntent().getExtras();
        position = extras.getInt("position");
        String nameProphet = extras.getString("nameprophet");
        anbiaaFlag = extras.getBoolean("flaganbiaa");
        Boolean checkfavourite = extras.getBoolean("checkfav");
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
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM, clearing the up
        // arrow, so setDisplayHomeAsUpEnabled must come after it to turn the arrow back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleTextView);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // When checkfav is true the saved mark replaces the position and folder passed in; these
        // keys are written by action_setreadhistory, and with none saved the defaults give
        // position 0 in zmani at the top of the page.
        if (checkfavourite) {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(PageHtml.this);
            int historyPundex = mPrefs.getInt("favstory", 0);
            scrollPosition = historyPundex;
            int historypos = mPrefs.getInt("theposition", 0);
            position = historypos;
            Boolean whichReading = mPrefs.getBoolean("whichreading", false);
            anbiaaFlag = whichReading;
        } else {
            scrollPosition = 0;
        }

        // Each addTestDevice ID makes that device receive test ads; the request is built once and
        // loaded into the banner before the page loads.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("52A7E110B16BA3A3F3F5FA10502B639E");
        adRequestBuilder.addTestDevice("40C176EC40BC23A37014DA2BF3B7DD4E");
        adRequestBuilder.addTestDevice("E802E453AFC397C8D6F4DC4492DBDB9A");
        adRequestBuilder.addTestDevice("E0490A28D48A1FA6932F3AE58B0A5414");
        adRequestBuilder.addTestDevice("8B6DA757918551153726193B93BD5CF5");
        adRequestBuilder.addTestDevice("B517F75619D237FF3DAA6CA48275D9D7");
        adRequestBuilder.addTestDevice("7BD354C904983FCD28D25184D426526E");
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        loadPage();
    }

    /**
     * Runs from onCreate and again after each font-size change; every call re-finds the WebView,
     * reinstalls the client and settings and reloads, which restores scrollPosition through
     * onPageFinished.
     */
    public void loadPage() {
        // Font size stored under font_articles, 20 when never set; the two zoom items change it by
        // one.
        int size = prefs.getInt("font_articles", 20);
        webView = (WebView) findViewById(R.id.webview);
        // كود بسيط جدا بدون تعقيد لحل مشكلة العرض يدويا بدون فتح المتصفح الخارجي
        webView.setWebViewClient(new PageHtmlWebViewClient());
        // فتح خاصية الجافاسكريبت
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(size);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        //العرض يناسب الشاشة
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocusFromTouch();
        // Example: position 0 with anbiaaFlag false loads zmani/1.html; position 4 with anbiaaFlag
        // true loads moajezat/5.html.
        int items = position + 1;
        // asset pages are numbered from 1, one per list position
        if (!anbiaaFlag) {
            webView.loadUrl("file:///android_asset/zmani/" + items + ".html");
        } else {
            webView.loadUrl("file:///android_asset/moajezat/" + items + ".html");
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // زر الرجوع يرجع الى الخلف بدلا من الخروج من التطبيق
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own link history; only when there is nothing to go back
        // to is the key handled normally, closing the screen. loadPage set webView in onCreate, so
        // it is not null here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // This item lowers the stored size by one, e.g. 20 to 19, then reloads; nothing here
            // stops the value falling further with repeated taps.
            case R.id.action_textzoomin:
                int pref_zoomin = prefs.getInt("font_articles", 20);
                SharedPreferences.Editor editorzoomin = prefs.edit();
                editorzoomin.putInt("font_articles", pref_zoomin - 1);
                editorzoomin.apply();
                // ردة فعل نقر الزر
                loadPage();
                return true;
            // Raises the stored size by one, e.g. 20 to 21, and reloads so the WebView takes the
            // new default font size.
            case R.id.action_textzoomout:
                int pref_zoomout = prefs.getInt("font_articles", 20);
                SharedPreferences.Editor editorzoomout = prefs.edit();
                editorzoomout.putInt("font_articles", pref_zoomout + 1);
                editorzoomout.apply();
                // ردة فعل نقر الزر
                loadPage();
                return true;
            // Saves a reading mark from the current scroll offset, list position and folder flag
            // under the keys onCreate reads when checkfav is set, and also sets yesnofav to true;
            // each apply writes to disk in the background.
            case R.id.action_setreadhistory:
                float historyPundex = webView.getScrollY();
                int pos = webView.getTop();
                int webviewHeight = webView.getContentHeight();
                int headPage = webView.getScrollY();
                Boolean whichReading = false;
                if (anbiaaFlag) {
                    whichReading = true;
                }
                SharedPreferences sharedpr = PreferenceManager.getDefaultSharedPreferences(PageHtml.this);
                sharedpr.edit().putInt("favstory", (int) historyPundex).apply();
                sharedpr.edit().putInt("theposition", position).apply();
                sharedpr.edit().putBoolean("yesnofav", true).apply();
                sharedpr.edit().putBoolean("whichreading", whichReading).apply();
                Toast.makeText(PageHtml.this, "تمت إضافة علامة قراءة في المكان المطلوب", Toast.LENGTH_SHORT).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * shouldOverrideUrlLoading loads each followed link in this same WebView and returns true, so
     * the link is not handed to another app.
     */
    public class PageHtmlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // restore the saved scroll position once the page has been laid out
            Handler handler = new Handler();
            // onPageFinished runs on the main thread, so this Handler posts there; the 200 ms
            // delay lets the page grow tall enough to reach the saved offset. It scrolls the
            // webView field, not the view parameter.
            handler.postDelayed(new Runnable() {
                public void run() {
                    webView.scrollTo(0,scrollPosition);
                }
            }, 200);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
