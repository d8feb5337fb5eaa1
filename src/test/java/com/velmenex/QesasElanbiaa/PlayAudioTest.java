/*
 * Runs PlayAudio end to end against a real JcPlayerService. Each test binds the service, opens the
 * screen with the extras a list would send, clicks the player's play control, and then checks what
 * the service plays, the picture resource, the notification or the error toast. A URL must be
 * registered with knownMedia before it is played. The main looper is idled after setup and after
 * the click, so the binding and the player's posted steps run first.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.jean.jcplayer.service.JcPlayerService;
import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** PlayAudio through JcPlayerView and JcPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JcPlayerService service;

    /**
     * Registers this URL with the shadow player as 60000 ms long and ready with no preparation
     * delay. JcPlayerServiceTest reuses it.
     */
    static void knownMedia(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Before
    public void bindTheService() {
        // Android hands bindService the service's binder; Robolectric leaves that to the test
        service = Robolectric.setupService(JcPlayerService.class);
        // Keyed by component name, so a bindService for JcPlayerService gets this instance's
        // binder and the asserts can read its fields.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JcPlayerService.class), service.binder);
    }

    private ActivityController<PlayAudio> openAndPlay(Intent extras) {
        ActivityController<PlayAudio> controller = Robolectric.buildActivity(PlayAudio.class, extras.setClass(app, PlayAudio.class)).setup();
        // Idling delivers the service connection before the click.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) controller.get().player).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Extras as TelawatReader sends them for a recording: the URL, the title, the photo name, and
     * 55 for both whichaudio and photoaudio.
     */
    private static Intent recording(String url) {
        return new Intent().putExtra("url_reader", url).putExtra("nameprophet", "تلاوة")
                .putExtra("url_photo", "reader1").putExtra("whichaudio", 55).putExtra("photoaudio", 55);
    }

    @Test
    public void playsTheUrlAndItsNotificationLastsTillTheScreenCloses() {
        String url = "https://media.qesas.example/telawat/1/1.mp3";
        knownMedia(url);
        ActivityController<PlayAudio> controller = openAndPlay(recording(url));
        assertTrue(service.isPlaying);
        assertEquals(url, service.currentAudio.d_5);
        // The photo name "reader1" resolves to R.drawable.reader1.
        assertEquals(R.drawable.reader1, controller.get().photoResId);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification must still exist while paused and be gone once the screen is destroyed,
        // so both states are checked.
        controller.pause();
        assertNotNull(shadowOf(notifications).getNotification(JcPlayerView.NOTIFICATION_ID));
        controller.stop().destroy();
        assertFalse(service.isPlaying);
        assertNull(service.mediaPlayer);
        assertNull(shadowOf(notifications).getNotification(JcPlayerView.NOTIFICATION_ID));
    }

    @Test
    public void whichaudioPicksTheArrayAndPhotoaudioThePicture() {
        String url = app.getResources().getStringArray(R.array.audio_moajezat)[1];
        knownMedia(url);
        // whichaudio 3 takes the URL from audio_moajezat at index 1 (the position), and photoaudio
        // 3 gives ic_moajezat as the picture.
        Intent extras = new Intent().putExtra("position", 1).putExtra("nameprophet", "معجزة")
                .putExtra("whichaudio", 3).putExtra("photoaudio", 3);
        PlayAudio screen = openAndPlay(extras).get();
        assertEquals(url, service.currentAudio.d_5);
        assertEquals(R.drawable.ic_moajezat, screen.photoResId);
    }

    @Test
    public void anAddressWithoutHttpReachesTheToast() {
        // An ftp address is not an http one, so playback never starts and the toast quotes the
        // address.
        openAndPlay(recording("ftp://media.qesas.example/1.mp3"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ftp://media.qesas.example/1.mp3"));
        assertFalse(service.isPlaying);
    }
}
