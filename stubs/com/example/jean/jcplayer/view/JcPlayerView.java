/*
 * Shows the playlist's title above one button that plays or pauses through the bound
 * JcPlayerService, whose callbacks then set the button's text; the library's view also has
 * previous and next buttons, a seek bar and the audio's times, which this stub leaves out.
 */
package com.example.jean.jcplayer.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.example.jean.jcplayer.service.JcPlayerService;

import d.f.a.a.e.a;

import java.util.ArrayList;

/**
 * Stand-in for the audio player library's view (not served here): shows the title of its playlist's
 * audio and a play/pause button that plays, pauses and continues it through JcPlayerService.
 * Errors from the service or from play() go to the listener's e.
 */
public class JcPlayerView extends LinearLayout implements ServiceConnection, d.f.a.a.g.b_2 {
    public static final int NOTIFICATION_ID = 100;
    private static final String CHANNEL_ID = "jcplayer";
    private static final String PLAY = "تشغيل";
    private static final String PAUSE = "إيقاف مؤقت";

    private final TextView titleView;
    private final Button playButton;
    private ArrayList<d.f.a.a.f.a> playlist;
    private d.f.a.a.b_2 listener;
    private JcPlayerService service;
    private boolean bound;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        playButton = new Button(context);
        playButton.setText(PLAY);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPause();
            }
        });
        addView(titleView);
        addView(playButton);
    }

    /** Takes the playlist and the listener, and binds JcPlayerService. */
    public void initPlaylist(ArrayList<d.f.a.a.f.a> playlist, d.f.a.a.b_2 listener) {
        this.playlist = playlist;
        this.listener = listener;
        titleView.setText(playlist.get(0).title);
        bound = getContext().bindService(new Intent(getContext(), JcPlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    private void playOrPause() {
        if (service == null) {
            return;
        }
        try {
            if (service.isPlaying) {
                service.applyState(service.currentAudio, a.a_2.PAUSE);
                playButton.setText(PLAY);
            } else {
                // Always plays the playlist's first audio, where the library's view plays the
                // audio it is on.
                service.play(playlist.get(0));
                playButton.setText(PAUSE);
            }
        } catch (RuntimeException e) {
            e(e);
        }
    }

    /** Posts a notification, with that icon, for the audio that plays or is paused. */
    public void createNotification(int iconRes) {
        if (service == null || service.currentAudio == null) {
            return;
        }
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(service.currentAudio.title)
                .build());
    }

    /** Stops the audio, unbinds the service and cancels the notification. */
    public void kill() {
        if (service != null) {
            service.stop();
            service.playerCallback = null;
            service = null;
        }
        if (bound) {
            getContext().unbindService(this);
            bound = false;
        }
        getContext().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((JcPlayerService.LocalBinder) binder).getService();
        service.playerCallback = this;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void c(a status) {
        playButton.setText(PLAY);
    }

    @Override
    public void d(a status) {
        playButton.setText(PAUSE);
    }

    @Override
    public void e(Exception error) {
        if (listener != null) {
            listener.e(error);
        }
    }

    @Override
    public void f() {
        playButton.setText(PLAY);
    }

    @Override
    public void g(a status) {
        playButton.setText(PAUSE);
    }
}
