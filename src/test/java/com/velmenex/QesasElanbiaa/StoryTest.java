/*
 * Robolectric checks of PageHtml and PrintArticle: which asset page a position and list flag load,
 * the font zoom saved in "font_articles", the back key stepping through WebView history, and the
 * reading mark. Marking saves the page and its scroll offset, and reopening with checkfav reloads
 * that page. The scroll is restored only after onPageFinished and a short delay, which
 * finishLoading brings about.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/** The story pages, PageHtml and PrintArticle: their asset, font size and reading mark. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    /**
     * The default preferences, read to check what the screens save.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * flaganbiaa true picks the moajezat folder and false picks zmani, and the page file is
     * position plus one: story(1, false) gives zmani/2.html and story(0, true) gives
     * moajezat/1.html.
     */
    private static Intent story(int position, boolean anbiaa) {
        return new Intent().putExtra("position", position).putExtra("nameprophet", "قصة").putExtra("flaganbiaa", anbiaa);
    }

    /** Lets the page finish loading, as a WebView tells its client, then waits out the delayed scroll. */
    private static void finishLoading(WebView webView) {
        // The shadow never finishes a load by itself, so the client's onPageFinished is called by
        // hand with the last loaded URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // Runs the tasks posted within the next 200 ms, including the delayed scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void pageHtmlShowsTheStoryOfItsPositionAndList() {
        assertEquals("file:///android_asset/zmani/2.html", shadowOf(open(PageHtml.class, story(1, false)).webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/moajezat/1.html", shadowOf(open(PageHtml.class, story(0, true)).webView).getLastLoadedUrl());
    }

    @Test
    public void theFontSizeStartsAt20AndMovesByOne() {
        PageHtml page = open(PageHtml.class, story(0, false));
        // The size starts at 20 when no font_articles value is saved.
        assertEquals(20, page.webView.getSettings().getDefaultFontSize());
        // zoomout raises the size by one and zoomin lowers it by one: 20 goes to 21, then two
        // steps down to 19, which is both saved and applied.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_textzoomout));
        assertEquals(21, page.webView.getSettings().getDefaultFontSize());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_textzoomin));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_textzoomin));
        assertEquals(19, prefs.getInt("font_articles", 0));
        assertEquals(19, page.webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void pageHtmlReopensAtItsMark() {
        PageHtml page = open(PageHtml.class, story(1, true));
        // The mark stores the offset the page is scrolled to, here 240.
        page.webView.scrollTo(0, 240);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_setreadhistory));
        assertTrue(prefs.getBoolean("yesnofav", false));

        // Only checkfav is set, with no position or flag, so the page comes from the mark.
        PageHtml marked = open(PageHtml.class, new Intent().putExtra("checkfav", true));
        // moajezat/2.html is story(1, true), the page marked above.
        assertEquals("file:///android_asset/moajezat/2.html", shadowOf(marked.webView).getLastLoadedUrl());
        finishLoading(marked.webView);
        assertEquals(240, marked.webView.getScrollY());
    }

    @Test
    public void backStepsThroughThePagesOwnHistoryFirst() {
        PageHtml page = open(PageHtml.class, story(0, false));
        // A link inside the page returns true, so the client handles the link itself instead of
        // the WebView loading it.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "file:///android_asset/zmani/2.html"));
        // The shadow's canGoBack is false unless set, so it is set here to let back step within
        // the WebView.
        shadowOf(page.webView).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        // Back was used by the WebView's history, so the activity stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void printArticleShowsTheStoryAndReopensAtItsMark() {
        PrintArticle article = open(PrintArticle.class, story(1, false));
        assertEquals("file:///android_asset/zmani/2.html", shadowOf(article.webView).getLastLoadedUrl());
        // The WebView sits in the ListView as its one header.
        assertEquals(1, article.listView.getHeaderViewsCount());
        article.onOptionsItemSelected(new RoboMenuItem(R.id.action_textzoomout));
        assertEquals(21, article.webView.getSettings().getDefaultFontSize());
        // Changing the font size must not add a second header.
        assertEquals(1, article.listView.getHeaderViewsCount());

        article.webView.scrollTo(0, 300);
        article.onOptionsItemSelected(new RoboMenuItem(R.id.action_setreadhistory));
        PrintArticle marked = open(PrintArticle.class, new Intent().putExtra("checkfav", true));
        // zmani/2.html again, this time loaded from the mark.
        assertEquals("file:///android_asset/zmani/2.html", shadowOf(marked.webView).getLastLoadedUrl());
        finishLoading(marked.webView);
        assertEquals(300, marked.webView.getScrollY());
    }
}
