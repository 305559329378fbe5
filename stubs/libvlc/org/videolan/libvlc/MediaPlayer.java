/*
 * Stand-in for libVLC's MediaPlayer (org.videolan.android:libvlc-all). It holds the media and the
 * view it would show it in; it decodes and renders nothing.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer {

    private Media media;
    private SurfaceView videoView;

    private final IVLCVout vout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void attachViews() {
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
    }

    public void release() {
        media = null;
        videoView = null;
    }
}
