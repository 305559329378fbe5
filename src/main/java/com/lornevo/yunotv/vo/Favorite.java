/*
 * Immutable record of a favorite: besides the item id and type it carries the name, image and
 * stream URL, and the owner it belongs to. FavoriteDaoTest shows the same id can be saved by
 * different owners and removed for one owner only.
 */
package com.lornevo.yunotv.vo;

/**
 * A channel, movie or series that one owner marked as favorite.
 */
public final class Favorite {

    private final String id;
    private final String name;
    private final String streamUrl;
    private final String imageUrl;
    private final String owner;
    private final MediaType type;

    public Favorite(String id, String name, String streamUrl, String imageUrl, String owner, MediaType type) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
        this.imageUrl = imageUrl;
        this.owner = owner;
        this.type = type;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getStreamUrl() {
        return streamUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getOwner() {
        return owner;
    }

    public final MediaType getType() {
        return type;
    }
}
