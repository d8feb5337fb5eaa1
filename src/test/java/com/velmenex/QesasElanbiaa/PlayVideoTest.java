/*
 * Checks PlayVideo: position 2 picks videoUrls[2] for the VideoView that is the first child of its
 * player. The video starts on setup and is paused on pause, and the action bar's custom view shows
 * the nameprophet extra.
 */
package com.velmenex.QesasElanbiaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    @Test
    public void playsTheVideoOfItsPositionAndPausesWhenLeft() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class)
                .putExtra("position", 2).putExtra("nameprophet", "إدريس");
        ActivityController<PlayVideo> controller = Robolectric.buildActivity(PlayVideo.class, start).setup();
        PlayVideo screen = controller.get();
        VideoView video = (VideoView) screen.player.getChildAt(0);
        // The shadow records the URI set on the VideoView, so the check compares strings and needs
        // no network.
        assertEquals(screen.videoUrls[2], shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("إدريس", ((TextView) screen.getSupportActionBar().getCustomView()).getText().toString());
        // pause runs onPause, which must leave the video in the PAUSE state.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }
}
