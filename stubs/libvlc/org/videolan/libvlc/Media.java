/*
 * Stand-in for libVLC's Media (org.videolan.android:libvlc-all). Asked to parse, it really opens the
 * location on a background thread and reports on the main thread a ParsedChanged event whose
 * status tells whether the stream could be opened.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class Media {

    public static class Parse {
        public static final int ParseNetwork = 0x01;
    }

    public static class ParsedStatus {
        public static final int Skipped = 1;
        public static final int Failed = 2;
        public static final int Timeout = 3;
        public static final int Done = 4;
    }

    public static class Event {
        public static final int ParsedChanged = 3;

        public final int type;
        private final long arg1;

        protected Event(int type, long arg1) {
            this.type = type;
            this.arg1 = arg1;
        }

        public int getParsedStatus() {
            return (int) arg1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Uri uri;
    private volatile EventListener listener;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public boolean parseAsync(int flags, int timeout) {
        boolean network = (flags & Parse.ParseNetwork) != 0;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = open(network, timeout);
            main.post(() -> {
                EventListener l = listener;
                if (l != null) {
                    l.onEvent(new Event(Event.ParsedChanged, status));
                }
            });
        }, "media-parse").start();
        return true;
    }

    public void release() {
    }

    // Opens the location and reads its first byte
    private int open(boolean network, int timeout) {
        String scheme = uri.getScheme();
        if (!network && scheme != null && !scheme.equals("file")) {
            return ParsedStatus.Skipped;
        }
        try {
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                return ParsedStatus.Failed;
            }
            try (InputStream in = connection.getInputStream()) {
                return in.read() >= 0 ? ParsedStatus.Done : ParsedStatus.Failed;
            }
        } catch (SocketTimeoutException e) {
            return ParsedStatus.Timeout;
        } catch (Exception e) {
            return ParsedStatus.Failed;
        }
    }
}
