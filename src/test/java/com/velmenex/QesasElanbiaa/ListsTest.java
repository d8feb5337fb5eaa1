/*
 * Robolectric checks of the three list screens: the entry count with its ad slots, the extras each
 * tapped row sends, and that ad slots span both grid columns and start nothing when tapped. The
 * tall w400dp-h2000dp qualifier lets every tested row lay out, so findViewHolderForAdapterPosition
 * finds a holder for it. Taps go through the list's own dispatchTouchEvent, so any item touch
 * listener sees them as it would see a finger.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Telawat, Doros and TelawatReader: their rows, ad slots and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ListsTest {
    /** Taps the row at that adapter position, as a finger does, and returns what it started. */
    static Intent tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.card_recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line would then throw a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A DOWN and an UP at the row's centre, 50 ms apart, is a single tap for GestureDetector
        // and well short of the long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // This returns null when nothing was started, which the ad-slot test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts TelawatReader as a list would. As the tests below show, whichaudio 0 picks the
     * recitation arrays and 1 the lecture arrays, and the array number is position plus one.
     */
    private static TelawatReader reader(int position, int whichaudio) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TelawatReader.class)
                .putExtra("position", position).putExtra("namereader", "القارئ")
                .putExtra("photoreader", "reader3").putExtra("whichaudio", whichaudio);
        return Robolectric.buildActivity(TelawatReader.class, start).setup().get();
    }

    @Test
    public void telawatOpensTheReciterByItsStoredId() {
        Telawat telawat = Robolectric.setupActivity(Telawat.class);
        // Nine entries: ads at 0 and 7, and seven reciters at 1 to 6 and at 8.
        assertEquals(9, telawat.items.size());
        // Adapter position 1 holds names[0], because position 0 is an ad.
        View firstRow = telawat.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(telawat.names[0], ((TextView) firstRow.findViewById(R.id.name)).getText().toString());
        // the seventh reciter stands at 8, behind the ads at 0 and 7
        Intent intent = tap(telawat, 8);
        assertEquals(TelawatReader.class.getName(), intent.getComponent().getClassName());
        // The extra carries the reciter's index, 6, not the adapter position, 8. The photo name is
        // "reader" followed by the index plus one, which gives reader7.
        assertEquals(6, intent.getIntExtra("position", -1));
        assertEquals(telawat.names[6], intent.getStringExtra("namereader"));
        assertEquals("reader7", intent.getStringExtra("photoreader"));
        assertEquals(0, intent.getIntExtra("whichaudio", -1));
    }

    @Test
    public void adSlotsSpanTheRowAndIgnoreTaps() {
        Telawat telawat = Robolectric.setupActivity(Telawat.class);
        // every banner fails here: the chain of loads runs to its end
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(telawat.items.get(0) instanceof AdView);
        assertTrue(telawat.items.get(7) instanceof AdView);
        // The bound ad is the frame's only child, and it is the same object as the entry in items.
        assertSame(telawat.items.get(7), ((ViewGroup) telawat.recyclerView.findViewHolderForAdapterPosition(7).itemView).getChildAt(0));
        GridLayoutManager grid = (GridLayoutManager) telawat.recyclerView.getLayoutManager();
        // An ad has span size 2 and a reciter span size 1.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(7));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(8));
        // Tapping an ad slot starts nothing, so tap returns null.
        assertNull(tap(telawat, 7));
        assertNull(tap(telawat, 0));
    }

    @Test
    public void dorosOpensTheLecturer() {
        Doros doros = Robolectric.setupActivity(Doros.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The lecturer with index 4 sits at adapter position 5, so one slot before it is not a
        // lecturer.
        assertEquals(6, doros.items.size());
        Intent intent = tap(doros, 5);
        assertEquals(TelawatReader.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("position", -1));
        assertEquals("dars5", intent.getStringExtra("photoreader"));
        // Doros sends whichaudio 1, where Telawat sends 0.
        assertEquals(1, intent.getIntExtra("whichaudio", -1));
    }

    @Test
    public void readerListsTheRecordingsAndOpensThePlayer() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Position 2 with whichaudio 0 selects the arrays ending in _3.
        TelawatReader reader = reader(2, 0);
        String[] names = res.getStringArray(R.array.text_telawat_3);
        assertArrayEquals(names, reader.names);
        // One entry more than there are recordings, for one ad slot.
        assertEquals(names.length + 1, reader.items.size());
        // Adapter position 2 is the second recording (index 1), one step behind the slot.
        Intent play = tap(reader, 2);
        assertEquals(PlayAudio.class.getName(), play.getComponent().getClassName());
        assertEquals(res.getStringArray(R.array.audio_telawat_3)[1], play.getStringExtra("url_reader"));
        // The player's title is the reader name and the recording name joined by " - ".
        assertEquals("القارئ - " + names[1], play.getStringExtra("nameprophet"));
        assertEquals("reader3", play.getStringExtra("url_photo"));
        // A recording opened from the reader carries 55 for both whichaudio and photoaudio.
        assertEquals(55, play.getIntExtra("whichaudio", -1));
        assertEquals(55, play.getIntExtra("photoaudio", -1));
    }

    @Test
    public void readerOfLecturesTakesTheDorosArrays() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Position 4 with whichaudio 1 selects text_doros_5 and audio_doros_5.
        TelawatReader reader = reader(4, 1);
        assertArrayEquals(res.getStringArray(R.array.text_doros_5), reader.names);
        assertArrayEquals(res.getStringArray(R.array.audio_doros_5), reader.audioUrls);
    }
}
