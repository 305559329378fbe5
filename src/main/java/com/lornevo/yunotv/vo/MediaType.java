/*
 * The three kinds of content; stored as a number through MediaTypeConverter.
 */
package com.lornevo.yunotv.vo;

public enum MediaType {
    CHANNEL,
    MOVIE,
    SERIES
}
