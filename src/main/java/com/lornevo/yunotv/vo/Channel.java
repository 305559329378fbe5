/*
 * Holds one live channel: Gson fills the six annotated fields from the server's JSON names, and
 * the media type, stream URL and favorite flag have no annotation and are set by code after
 * parsing. Among the server fields only categoryId can be changed.
 */
package com.lornevo.yunotv.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel as the server lists it, plus the fields the loader fills in.
 */
public final class Channel {

    @SerializedName("stream_id")
    private String id;

    /**
     * Boxed, so a missing num stays null rather than 0.
     */
    @SerializedName("num")
    private Integer num;

    @SerializedName("name")
    private String name;

    @SerializedName("stream_icon")
    private String imageUrl;

    @SerializedName("stream_type")
    private String streamType;

    @SerializedName("category_id")
    private String categoryId;

    private MediaType mediaType;
    private String streamUrl;
    /**
     * False until setFavorite is called.
     */
    private boolean isFavorite;

    public final String getId() {
        return id;
    }

    public final Integer getNum() {
        return num;
    }

    public final String getName() {
        return name;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getStreamType() {
        return streamType;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final MediaType getMediaType() {
        return mediaType;
    }

    public final void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public final String getStreamUrl() {
        return streamUrl;
    }

    public final void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public final boolean isFavorite() {
        return isFavorite;
    }

    public final void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
