/*
 * Turns a Channel or Movie into a playback URL from the current preferences, reading them on every
 * call so a changed server or account takes effect at once. Live channels always end in .ts;
 * movies use their own container extension.
 */
package com.lornevo.yunotv.util;

import com.lornevo.yunotv.vo.Channel;
import com.lornevo.yunotv.vo.Movie;

/**
 * Builds the URL a stream plays from: the server, the account, then the stream id.
 */
public final class StreamUrlProvider {

    private final AppPreferences prefs;

    public StreamUrlProvider(AppPreferences prefs) {
        this.prefs = prefs;
    }

    public String getStreamUrl(Channel channel) {
        return base("live") + channel.getId() + ".ts";
    }

    public String getStreamUrl(Movie movie) {
        return base("movie") + movie.getId() + "." + movie.getExtension();
    }

    private String base(String kind) {
        String server = prefs.getServerUrl();
        // Drops one trailing slash so the joined path has no empty segment: server "x/", user "u",
        // password "p" and channel id 5 give "x/live/u/p/5.ts", the same as server "x".
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + kind + "/" + prefs.getUsername() + "/" + prefs.getPassword() + "/";
    }
}
