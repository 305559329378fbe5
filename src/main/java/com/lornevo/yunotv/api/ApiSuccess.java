/*
 * Wraps the non-null body of a successful call.
 */
package com.lornevo.yunotv.api;

public final class ApiSuccess<T> extends ApiResponse<T> {

    private final T data;

    public ApiSuccess(T data) {
        this.data = data;
    }

    public final T getData() {
        return data;
    }
}
