/*
 * Marks a successful call whose body came back null. It carries no data.
 */
package com.lornevo.yunotv.api;

public final class ApiEmpty<T> extends ApiResponse<T> {
}
