/*
 * Holds one series as Gson parses it from series_id, num, name, cover and category_id, plus the
 * media type, order and favorite flag that code sets later. SeriesDaoImpl writes all eight values,
 * binding order and isFavorite as integers.
 */
package com.lornevo.yunotv.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A series as the server lists it, plus the fields the loader fills in.
 */
public final class Series {

    @SerializedName("series_id")
    private String id;

    @SerializedName("num")
    private Integer num;

    @SerializedName("name")
    private String name;

    /**
     * The image comes from "cover", where channels and movies use "stream_icon".
     */
    @SerializedName("cover")
    private String imageUrl;

    @SerializedName("category_id")
    private String categoryId;

    private MediaType mediaType;
    /**
     * Defaults to 0 and always binds as a number, unlike the nullable num.
     */
    private int order;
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

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final boolean isFavorite() {
        return isFavorite;
    }

    public final void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
