/*
 * Hosts a libVLC player in a FrameLayout: a full-size SurfaceView carries the video and a centered
 * TextView on top reports progress. play() builds a Media for the URL, asks libVLC to parse it
 * over the network with a time limit, and starts playback. Parse results come back through
 * MediaEventForwarder to handleMediaEvent, which hides the text on success or shows a failure
 * message. The LibVLC instance and its player live as long as the view and are released when it
 * leaves the window.
 */
package com.lornevo.yunotv.vlc;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Plays a stream through libVLC, showing the video in this view and, over it, a status text while
 * the stream opens, or an error text when it cannot be opened.
 */
public final class PlayerView extends FrameLayout {

    /**
     * A parse that runs past ten seconds ends with a status other than Done, which
     * handleMediaEvent reports as a failure.
     */
    private static final int PARSE_TIMEOUT_MS = 10_000;

    private final LibVLC libVLC;
    private final MediaPlayer mediaPlayer;
    /**
     * Added second, after the video surface, so it draws above the video and sits at child index
     * 1.
     */
    final TextView statusView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView videoView = new SurfaceView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        // Hidden until play() starts a stream.
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        libVLC = new LibVLC(context);
        mediaPlayer = new MediaPlayer(libVLC);
        mediaPlayer.getVLCVout().setVideoView(videoView);
        // The surface is attached once here, so every later play() renders into the same view.
        mediaPlayer.getVLCVout().attachViews();
    }

    public void play(String url) {
        Media media = new Media(libVLC, Uri.parse(url));
        // The forwarder receives this media's events and passes them to handleMediaEvent.
        media.setEventListener(new MediaEventForwarder(this));
        statusView.setText("Opening the stream…");
        statusView.setVisibility(VISIBLE);
        // Parsing runs in the background; its outcome arrives later as a ParsedChanged event,
        // while playback starts right away below.
        media.parseAsync(Media.Parse.ParseNetwork, PARSE_TIMEOUT_MS);
        mediaPlayer.setMedia(media);
        // The player keeps its own reference
        media.release();
        mediaPlayer.play();
    }

    // Shows what a media event means: once parsed, the stream either opened or it did not
    static void handleMediaEvent(PlayerView view, Media.Event event) {
        // Any other event type leaves the status text as it is.
        if (event.type != Media.Event.ParsedChanged) {
            return;
        }
        // Done means the stream opened; any other final status, such as a failure or timeout,
        // shows the error text.
        if (event.getParsedStatus() == Media.ParsedStatus.Done) {
            view.statusView.setVisibility(GONE);
        } else {
            view.statusView.setText("This stream could not be opened");
            view.statusView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player goes first because it was created from libVLC; both are gone afterwards, so
        // play() must not be called on a detached view.
        mediaPlayer.release();
        libVLC.release();
        super.onDetachedFromWindow();
    }
}
