/*
 * Forwards each libvlc media event to the static PlayerView.handleMediaEvent, together with the
 * player view supplied at construction.
 */
package com.lornevo.yunotv.vlc;

import org.videolan.libvlc.Media;

final class MediaEventForwarder implements Media.EventListener {

    private final PlayerView playerView;

    MediaEventForwarder(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onEvent(Media.Event event) {
        PlayerView.handleMediaEvent(playerView, event);
    }
}
