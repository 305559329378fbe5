/*
 * Immutable holder that pairs a result value with an optional error message; a non-null error
 * marks a failure whatever the data holds. The Companion factories build the success and failure
 * forms, and equality compares both fields.
 */
package com.lornevo.yunotv.sync;

import java.util.Objects;

public final class FetchState<T> {

    public static final Companion Companion = new Companion();

    private final T data;
    private final String error;

    public FetchState(T data, String error) {
        this.data = data;
        this.error = error;
    }

    public final T getData() {
        return data;
    }

    public final String getError() {
        return error;
    }

    public final boolean hasError() {
        return error != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FetchState) {
                FetchState<?> other = (FetchState<?>) o;
                if (Objects.equals(data, other.data) && Objects.equals(error, other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0; for example data Boolean.TRUE (hash 1231) and no error give 1231
        // * 31 = 38161.
        int result = (data != null ? data.hashCode() : 0) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FetchState(data=" + data + ", error=" + error + ")";
    }

    public static final class Companion {

        private Companion() {
        }

        public final <T> FetchState<T> success(T data) {
            return new FetchState<>(data, null);
        }

        /**
         * A null errorMessage gives a state equal to success(data), so hasError returns false; the
         * exception messages the loaders pass in may be null.
         */
        public final <T> FetchState<T> failure(T data, String errorMessage) {
            return new FetchState<>(data, errorMessage);
        }
    }
}
