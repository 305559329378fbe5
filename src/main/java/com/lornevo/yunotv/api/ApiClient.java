/*
 * Creates a Retrofit ApiService. Its base URL is the stored server address, and its OkHttp client
 * appends the stored username and password as query parameters to every outgoing request.
 */
package com.lornevo.yunotv.api;

import com.lornevo.yunotv.util.AppPreferences;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for the server, username and password in the preferences.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ApiService create(AppPreferences prefs) {
        // Captured once, so a later change in the preferences only takes effect in an ApiService
        // created afterwards.
        final String username = prefs.getUsername();
        final String password = prefs.getPassword();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Rebuilds the request URL and keeps its existing query, such as the action.
                    // The two values are added on top, and OkHttp percent-encodes them.
                    HttpUrl url = chain.request().url().newBuilder()
                            .addQueryParameter("username", username)
                            .addQueryParameter("password", password)
                            .build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
        String server = prefs.getServerUrl();
        // Retrofit rejects a base URL that lacks a trailing slash, so one is appended when it is
        // missing. The relative paths in ApiService then resolve beneath it.
        return new Retrofit.Builder()
                .baseUrl(server.endsWith("/") ? server : server + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
