/*
 * Stand-in for libVLC's MediaPlayer (org.videolan.android:libvlc-all). It holds the media and the
 * view and keeps the play state; it decodes and renders nothing.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer {

    private Media media;
    private SurfaceView videoView;
    private boolean attached;
    private boolean playing;

    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void attachViews() {
            attached = videoView != null;
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        playing = media != null && attached;
    }

    public void release() {
        playing = false;
        media = null;
    }
}
