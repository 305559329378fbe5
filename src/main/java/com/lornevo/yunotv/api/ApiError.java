/*
 * Holds the text of a failed call as ApiResponse.from built it. That text may be empty.
 */
package com.lornevo.yunotv.api;

public final class ApiError<T> extends ApiResponse<T> {

    private final String message;

    public ApiError(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
