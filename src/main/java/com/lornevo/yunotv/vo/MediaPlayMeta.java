/*
 * Immutable pair of a stream id and a saved playback position; with no setters, recording a new
 * position means creating a new object.
 */
package com.lornevo.yunotv.vo;

/**
 * Where playback of one stream stopped, so it can resume there.
 */
public final class MediaPlayMeta {

    private final String id;
    private final long lastPlayedPosition;

    public MediaPlayMeta(String id, long lastPlayedPosition) {
        this.id = id;
        this.lastPlayedPosition = lastPlayedPosition;
    }

    public final String getId() {
        return id;
    }

    public final long getLastPlayedPosition() {
        return lastPlayedPosition;
    }
}
