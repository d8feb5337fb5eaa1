/*
 * Plays one audio item at a time through an Android MediaPlayer, for clients that bind in the same
 * process and then call play, stop and seekTo on the returned service. play first checks that the
 * source (URL, raw resource, asset or file path) can be found, then creates a player and prepares
 * it asynchronously; onPrepared starts playback, and onCompletion reports the end to the callback.
 * Every state change goes through applyState, which drives the player, sets the isPlaying and
 * isPaused flags together and fills the shared status object. The mediaPlayer, currentAudio and
 * currentStatus fields are the state these methods share, and play stops any existing player
 * before it builds another.
 */
package com.example.jean.jcplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import d.f.a.a.e.d.d_2;
import d.f.a.a.g.b_2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class JcPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
    /**
     * Single binder handed to every client from onBind; its getService gives direct access to this
     * instance.
     */
    public final JcPlayerService.LocalBinder binder = new JcPlayerService.LocalBinder();
    /**
     * Set by play and again by onPrepared; a STOP in applyState releases it and sets it back to
     * null, and each method checks for null before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Optional callback; every notification to it is skipped while it is null.
     */
    public b_2 playerCallback;
    /**
     * Item last passed to play or applyState, or null after a STOP; play compares it by reference
     * to decide whether to restart.
     */
    public d.f.a.a.f.a currentAudio;
    /**
     * The two flags are set as a pair by every case of applyState and are always opposites, and a
     * fresh service counts as paused.
     */
    public boolean isPlaying;
    public boolean isPaused = true;
    /**
     * One status object is reused by every applyState call and returned to callers, so a status
     * already handed out changes on later calls.
     */
    public final d.f.a.a.e.a currentStatus = new d.f.a.a.e.a();


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Kotlin's parameter check throws for a null argument, so the throw after it is never
        // reached; the other callbacks and play use the same guard.
        if (mediaPlayer == null) {
            Intrinsics.checkParameterIsNotNull(mediaPlayer, "mediaPlayer");
            throw null;
        }
        // Playback has finished; only the callback hears of it, while the player and the flags
        // stay as they are.
        b_2 listener = this.playerCallback;
        if (listener != null) {
            listener.f();
        }
    }


    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            Intrinsics.checkParameterIsNotNull(mediaPlayer, "mediaPlayer");
            throw null;
        }
        // The prepared player is stored before applyState runs, because the PLAY case starts
        // whatever mediaPlayer holds.
        this.mediaPlayer = mediaPlayer;
        d.f.a.a.e.a status = this.applyState(this.currentAudio, d.f.a.a.e.a.a_2.PLAY);
        (new d.f.a.a.g.a(this)).start();
        // The PLAY status, with duration and position filled in, goes to the callback's d method.
        b_2 listener = this.playerCallback;
        if (listener != null) {
            listener.d(status);
        }

    }

    /**
     * The position is in milliseconds, as MediaPlayer.seekTo expects; with no player the call does
     * nothing.
     */
    public final void seekTo(int duration) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(duration);
        }

    }

    public final void finalize() {
        this.onDestroy();
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent == null) {
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            throw null;
        }
        // Every bind returns the same binder, so all clients share this one player.
        return binder;
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (mediaPlayer == null) {
            Intrinsics.checkParameterIsNotNull(mediaPlayer, "mediaPlayer");
            throw null;
        }
    }

    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (mediaPlayer == null) {
            Intrinsics.checkParameterIsNotNull(mediaPlayer, "mediaPlayer");
            throw null;
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion.
        return false;
    }

    /**
     * Holds the last descriptor that play opened for a RAW or ASSETS item; play closes each one
     * before storing it.
     */
    public AssetFileDescriptor assetFileDescriptor;


    public final d.f.a.a.e.a play(d.f.a.a.f.a jcAudio) {
        if (jcAudio == null) {
            Intrinsics.checkParameterIsNotNull(jcAudio, "jcAudio");
            throw null;
        }
        // The previous item is kept so the reuse check below can tell whether a different item was
        // asked for.
        d.f.a.a.f.a oldJCAudio = this.currentAudio;
        this.currentAudio = jcAudio;
        d.f.a.a.e.a status = new d.f.a.a.e.a();
        String identifier = jcAudio.d_5;

        // This first pass only checks that the source can be found; the player is built later from
        // the same identifier.
        boolean hasAudio = false;
        switch (jcAudio.e) {
            case URL:
                // A URL counts as available as soon as it starts with http; nothing is fetched
                // here.
                if (identifier.startsWith("http") || identifier.startsWith("https")) {
                    hasAudio = true;
                }
                break;
            case RAW:
                try {
                    assetFileDescriptor = null;
                    Context context = this.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");
                    // The identifier must be a decimal resource id, because it is turned into an
                    // int before the lookup.
                    assetFileDescriptor = context.getResources().openRawResourceFd(Integer.parseInt(identifier));
                    if (assetFileDescriptor != null) {
                        hasAudio = true;
                        // The descriptor is opened only to prove that the resource exists, and it
                        // is closed at once.
                        assetFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ASSETS:
                try {
                    assetFileDescriptor = null;
                    Context assetsContext = this.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(assetsContext, "applicationContext");
                    // A missing asset makes openFd throw an IOException, which is logged and
                    // leaves hasAudio false.
                    assetFileDescriptor = assetsContext.getAssets().openFd(identifier);

                    if (assetFileDescriptor != null) {
                        hasAudio = true;
                        assetFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case FILE_PATH:
                hasAudio = (new File(identifier)).exists();
        }

        if (hasAudio) {
            MediaPlayer player = null;
            try {
                if (this.mediaPlayer != null) {
                    // Playing anything, or asking for a different item, stops and releases the
                    // current player and calls play again, which now finds no player and builds a
                    // new one; for example, play(A) while A is playing restarts A from the start.
                    if (isPlaying || oldJCAudio != jcAudio) {
                        stop();
                        play(jcAudio);
                        return status;
                    }

                    // Same item while paused: CONTINUE resumes the existing player from its
                    // current position, and the callback's g method gets the status.
                    status = applyState(jcAudio, d.f.a.a.e.a.a_2.CONTINUE);
                    (new d.f.a.a.g.a(this)).start();
                    b_2 listener = playerCallback;

                    if (listener != null) {
                        listener.g(status);
                    }
                    return status;

                }

                // No player yet: a new one gets the data source that matches the item's origin.
                player = new MediaPlayer();
                AssetFileDescriptor descriptor;
                switch (jcAudio.e) {
                    case URL:
                        player.setDataSource(jcAudio.d_5);
                        break;
                    case RAW:
                        Context rawContext = this.getApplicationContext();
                        Intrinsics.checkExpressionValueIsNotNull(rawContext, "applicationContext");
                        descriptor = rawContext.getResources().openRawResourceFd(Integer.parseInt(jcAudio.d_5));
                        Intrinsics.checkExpressionValueIsNotNull(descriptor, "descriptor");
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        // The descriptor is closed once setDataSource has taken it, and the closed
                        // descriptor is then kept in the field.
                        descriptor.close();
                        assetFileDescriptor = descriptor;
                        break;
                    case ASSETS:
                        Context assetsContext = this.getApplicationContext();
                        Intrinsics.checkExpressionValueIsNotNull(assetsContext, "applicationContext");
                        descriptor = assetsContext.getAssets().openFd(jcAudio.d_5);
                        Intrinsics.checkExpressionValueIsNotNull(descriptor, "descriptor");
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                        assetFileDescriptor = descriptor;
                        break;
                    case FILE_PATH:
                        // File paths are handed over as a URI parsed from the raw path.
                        player.setDataSource(this.getApplicationContext(), Uri.parse(jcAudio.d_5));
                }

                // Preparation runs in the background; onPrepared starts playback when it finishes,
                // and until then the status is PREPARING with the flags showing paused.
                player.prepareAsync();
                player.setOnPreparedListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                status = this.applyState(jcAudio, d.f.a.a.e.a.a_2.PREPARING);
                this.mediaPlayer = player;
            } catch (IOException e) {
                e.printStackTrace();
                // A partly set-up player is released and never stored, and the callback's e method
                // receives the failure.
                if (player != null) {
                    player.release();
                }
                if (playerCallback != null) {
                    playerCallback.e(e);
                }
            }
        } else {
            Exception error;
            // A missing URL source is thrown to the caller; the other origins only build their
            // error and print it, so play returns normally.
            switch (jcAudio.e) {
                case URL:
                    throw new d.f.a.a.e.d.e_2(identifier);
                case RAW:
                    try {
                        throw new d_2(identifier);
                    } catch (d_2 e) {
                        error = e;
                    }
                    break;
                case ASSETS:
                    try {
                        throw new d.f.a.a.e.d.a(identifier);
                    } catch (d.f.a.a.e.d.a e) {
                        error = e;
                    }
                    break;
                case FILE_PATH:
                    try {
                        throw new d.f.a.a.e.d.b_2(identifier);
                    } catch (d.f.a.a.e.d.b_2 e) {
                        error = e;
                    }
                    break;
                default:
                    return status;
            }

            error.printStackTrace();
        }

        // On success this is the shared status from applyState; after a setup error or a missing
        // source it is the fresh, empty object.
        return status;
    }


    public final d.f.a.a.e.a stop() {
        // Releases the player through applyState, clears the current item, then passes the status
        // to the callback's c method.
        d.f.a.a.e.a status = this.applyState(null, d.f.a.a.e.a.a_2.STOP);
        b_2 listener = this.playerCallback;
        if (listener != null) {
            listener.c(status);
        }

        return status;
    }


    public final d.f.a.a.e.a applyState(d.f.a.a.f.a jcAudio, d.f.a.a.e.a.a_2 status) {
        // The item is recorded before acting, so a STOP with null clears it.
        this.currentAudio = jcAudio;
        this.currentStatus.a = jcAudio;
        // Duration and position are read before the action, so the status shows the player as it
        // was just before this call.
        MediaPlayer playa = this.mediaPlayer;
        if (playa != null) {
            this.currentStatus.b = playa.getDuration();
            this.currentStatus.c = playa.getCurrentPosition();
        }

        switch (status) {
            case PLAY:
                // start can fail when the player is in the wrong state; the exception goes to the
                // callback, and the flags keep their old values.
                try {
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.start();
                    }

                    this.isPlaying = true;
                    this.isPaused = false;
                } catch (Exception e) {
                    b_2 listener = this.playerCallback;
                    if (listener != null) {
                        listener.e(e);
                    }
                }
                break;
            case PAUSE:
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                }

                this.isPlaying = false;
                this.isPaused = true;
                break;
            case STOP:
                // stop, reset and release free the player, and setting the field to null makes the
                // next play create a new one.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }

                this.isPlaying = false;
                this.isPaused = true;
                break;
            // PREPARING and PLAYING only set the flags and never touch the player.
            case PREPARING:
                this.isPlaying = false;
                this.isPaused = true;
                break;
            case PLAYING:
                this.isPlaying = true;
                this.isPaused = false;
                break;
            // CONTINUE and any other value resume the player like PLAY, but exceptions from start
            // are not caught here.
            case CONTINUE:
            default:
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                }

                this.isPlaying = true;
                this.isPaused = false;
        }

        return this.currentStatus;
    }

    /**
     * Returned by onBind so a client in the same process can reach the service object directly.
     */
    public final class LocalBinder extends Binder {
        public JcPlayerService getService() {
            return JcPlayerService.this;
        }
    }
}
