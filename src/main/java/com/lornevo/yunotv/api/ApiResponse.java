/*
 * Turns a Retrofit Response into one of three subclasses, chosen by the status and the body. The
 * factory sits on the static Companion instance, so callers write
 * ApiResponse.Companion.from(response).
 */
package com.lornevo.yunotv.api;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What one API call gave: ApiSuccess with a body, ApiEmpty for a 2xx without one, or ApiError.
 */
public abstract class ApiResponse<T> {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final <T> ApiResponse<T> from(Response<T> response) {
            // isSuccessful covers statuses 200 to 299.
            if (response.isSuccessful()) {
                // Retrofit gives no body for 204 and 205
                T body = response.body();
                return body == null ? new ApiEmpty<>() : new ApiSuccess<>(body);
            }
            // The server's own text where it sent one, else the status line's message
            String message = null;
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // Reading consumes the error body. An IOException leaves message null, so the
                    // code falls through to the status message.
                    message = errorBody.string();
                } catch (IOException ignored) {
                }
            }
            if (message == null || message.isEmpty()) {
                // Used when the error body is absent, unreadable or empty. If the status message
                // is empty too, the ApiError carries an empty string.
                message = response.message();
            }
            return new ApiError<>(message);
        }
    }
}
