/*
 * Holds one movie entry: Gson fills the nine final fields from the server's JSON names, and the
 * constructor lets code build one directly. The media type, stream URL, creation time and favorite
 * flag carry no annotation and are set after parsing. StreamUrlProvider combines the id with
 * getExtension to name the file to play.
 */
package com.lornevo.yunotv.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A movie as the server lists it, plus the fields the loader fills in.
 */
public final class Movie {

    @SerializedName("stream_id")
    private final String id;

    @SerializedName("num")
    private final Integer num;

    @SerializedName("name")
    private final String name;

    @SerializedName("stream_icon")
    private final String imageUrl;

    @SerializedName("stream_type")
    private final String streamType;

    /**
     * Both ratings stay the raw strings the server sends; no number parsing happens here.
     */
    @SerializedName("rating")
    private final String rating;

    @SerializedName("rating_5based")
    private final String rating5Based;

    @SerializedName("container_extension")
    private final String extension;

    /**
     * Kept as a string; nothing here turns it into createdAt.
     */
    @SerializedName("added")
    private final String added;

    /**
     * Not final, unlike the other server fields, so it can be replaced after parsing.
     */
    @SerializedName("category_id")
    private String categoryId;

    private MediaType mediaType;
    private String streamUrl;
    /**
     * 0 until setCreatedAt is called.
     */
    private long createdAt;
    private boolean isFavorite;

    /**
     * Sets only the server fields; mediaType and streamUrl start null, createdAt 0 and isFavorite
     * false.
     */
    public Movie(String id, Integer num, String name, String imageUrl, String streamType, String rating,
                 String rating5Based, String extension, String added, String categoryId) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.imageUrl = imageUrl;
        this.streamType = streamType;
        this.rating = rating;
        this.rating5Based = rating5Based;
        this.extension = extension;
        this.added = added;
        this.categoryId = categoryId;
    }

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

    public final String getRating() {
        return rating;
    }

    public final String getRating5Based() {
        return rating5Based;
    }

    public final String getExtension() {
        return extension;
    }

    public final String getAdded() {
        return added;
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

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final boolean isFavorite() {
        return isFavorite;
    }

    public final void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
