/*
 * Declares six GET calls on the same server script, told apart only by the action parameter. They
 * return the category lists and item lists for the live, vod and series sections, each decoded by
 * Gson into a list.
 */
package com.lornevo.yunotv.api;

import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.Channel;
import com.lornevo.yunotv.vo.Movie;
import com.lornevo.yunotv.vo.Series;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The IPTV server's player API. ApiClient adds the username and password to every call.
 */
public interface ApiService {

    /**
     * Channels use the live action, so their categories come from get_live_categories.
     */
    @GET("player_api.php?action=get_live_categories")
    Call<List<Category>> getChannelCategories();

    @GET("player_api.php?action=get_vod_categories")
    Call<List<Category>> getMovieCategories();

    @GET("player_api.php?action=get_series_categories")
    Call<List<Category>> getSeriesCategories();

    /**
     * Returns every channel in one list, since no category is passed.
     */
    @GET("player_api.php?action=get_live_streams")
    Call<List<Channel>> getChannels();

    @GET("player_api.php?action=get_vod_streams")
    Call<List<Movie>> getMovies();

    @GET("player_api.php?action=get_series")
    Call<List<Series>> getSeries();
}
