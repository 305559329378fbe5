/*
 * Converts MediaType values to and from the integers stored in the database.
 */
package com.lornevo.yunotv.db;

import com.lornevo.yunotv.vo.MediaType;

/**
 * Stores a media type as its ordinal. null stays null both ways.
 */
public final class MediaTypeConverter {

    private MediaTypeConverter() {
    }

    public static Integer toInteger(MediaType type) {
        // Uses declaration order, so reordering the MediaType constants changes which type an
        // already stored number means.
        return type == null ? null : type.ordinal();
    }

    public static MediaType toMediaType(Integer value) {
        // A number outside the ordinal range throws ArrayIndexOutOfBoundsException.
        return value == null ? null : MediaType.values()[value];
    }
}
