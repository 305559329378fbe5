/*
 * Stand-in for libVLC's video output (org.videolan.android:libvlc-all). It keeps the view it is
 * given and renders nothing.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews();
}
