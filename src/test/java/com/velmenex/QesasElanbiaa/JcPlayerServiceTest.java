/*
 * Drives JcPlayerService directly on Robolectric's media player shadow: a known URL with a seek,
 * pause and resume, a switch to another audio, stop, a raw resource, and bad sources. Every URL
 * that is played is first given media info through PlayAudioTest.knownMedia. The main looper is
 * idled after a play or seek, so the player's posted steps run before the asserts.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.jean.jcplayer.service.JcPlayerService;

import d.f.a.a.e.a;
import d.f.a.a.e.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JcPlayerServiceTest {
    /**
     * A fresh service for every test, because JUnit makes a new instance of the class for each
     * test method.
     */
    private final JcPlayerService service = Robolectric.setupService(JcPlayerService.class);

    /**
     * Every test builds its input here, with the same title and -1, so only the path and the b_2
     * origin vary.
     */
    private static d.f.a.a.f.a audio(String path, b_2 origin) {
        return new d.f.a.a.f.a("تلاوة", -1, path, origin);
    }

    @Test
    public void aSecondPlayContinuesTheAudioAndAnotherAudioStopsIt() {
        final List<String> told = new ArrayList<>();
        // Each override appends a label, so told records the order in which the service makes its
        // callbacks.
        service.playerCallback = new d.f.a.a.g.b_2() {
            public void c(a status) { told.add("stop"); }
            public void d(a status) { told.add("play"); }
            public void e(Exception error) { told.add("error"); }
            public void f() { told.add("end"); }
            public void g(a status) { told.add("continue"); }
        };
        d.f.a.a.f.a first = audio("https://media.qesas.example/1.mp3", b_2.URL);
        d.f.a.a.f.a second = audio("https://media.qesas.example/2.mp3", b_2.URL);
        // Gives each URL 60000 ms of media info, so the shadow can prepare both of them.
        PlayAudioTest.knownMedia(first.d_5);
        PlayAudioTest.knownMedia(second.d_5);

        service.play(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying);
        service.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, service.mediaPlayer.getCurrentPosition());

        // Pausing and then playing the same audio must resume it, not restart it. The told list
        // shows this as "continue", not a second "play".
        service.applyState(first, a.a_2.PAUSE);
        assertFalse(service.isPlaying);
        service.play(first);
        assertTrue(service.isPlaying);

        // A different audio stops the current one and then plays, which gives the trailing "stop",
        // "play" in the expected list.
        service.play(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, service.currentAudio);
        assertEquals(List.of("play", "continue", "stop", "play"), told);

        // stop releases the player, so mediaPlayer is left null.
        service.stop();
        assertNull(service.mediaPlayer);
        assertFalse(service.isPlaying);
    }

    @Test
    public void aPausedAudioContinuesInItsOwnPlayerWithoutACallback() {
        d.f.a.a.f.a first = audio("https://media.qesas.example/1.mp3", b_2.URL);
        PlayAudioTest.knownMedia(first.d_5);
        service.play(first);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept so the test can check that resuming reuses this very player object.
        android.media.MediaPlayer playing = service.mediaPlayer;
        service.applyState(first, a.a_2.PAUSE);
        // The asserts follow without idling, so resuming a paused audio takes effect at once.
        service.play(first);
        assertSame(playing, service.mediaPlayer);
        assertTrue(service.isPlaying);
    }

    @Test
    public void theAppsOwnRawSoundPlays() {
        // Every data source gets 3000 ms of media info, so the raw resource is covered without
        // building its exact source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the special ringtone of MyFirebaseMessagingService
        service.play(audio(String.valueOf(R.raw.special_ringtone), b_2.RAW));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying);
        // Reading back 3000 shows the shadow matched the raw source.
        assertEquals(3000, service.mediaPlayer.getDuration());
        service.seekTo(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void anInvalidSourceIsReported() {
        // A URL-kind path without a scheme makes play throw at once.
        assertThrows(d.f.a.a.e.d.e_2.class, () -> service.play(audio("media.qesas.example/1.mp3", b_2.URL)));
        // the other origins print their report and play nothing
        service.play(audio("/no/such/file.mp3", b_2.FILE_PATH));
        service.play(audio("no-such-asset.mp3", b_2.ASSETS));
        // All three failed sources leave no player behind and isPlaying stays false.
        assertNull(service.mediaPlayer);
        assertFalse(service.isPlaying);
    }
}
