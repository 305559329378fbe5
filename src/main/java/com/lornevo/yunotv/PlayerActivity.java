/*
 * Shows a full-screen PlayerView and starts it on the stream URI carried by the launching intent.
 */
package com.lornevo.yunotv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.lornevo.yunotv.vlc.PlayerView;

/**
 * Plays the stream whose URL the intent carries as its data.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView);
        Uri stream = getIntent().getData();
        // An intent without data leaves the view empty and plays nothing.
        if (stream != null) {
            playerView.play(stream.toString());
        }
    }
}
