package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Stand-in for the video player library's view (not served here): plays its source in a VideoView. */
public class EasyVideoPlayer extends FrameLayout {
    private final VideoView videoView;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The callback asks for no methods, so there is nothing to keep. */
    public void setCallback(EasyVideoCallback callback) {
    }

    /** Hands the source to the VideoView and starts it. */
    public void setSource(Uri source) {
        videoView.setVideoURI(source);
        videoView.start();
    }

    /** Pauses the video. */
    public void pause() {
        videoView.pause();
    }
}
