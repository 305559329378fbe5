/*
 * Downloads all movies, prepares them and saves them through MovieSaveTask inside one database
 * transaction, then posts a single FetchState to successState. Each movie gets the movie media
 * type, a category that falls back to the fixed movie category when missing or unknown, a stream
 * URL from StreamUrlProvider, a numeric creation time parsed from its added field, and a favourite
 * flag from the favourite table. Stored categories and favourites are read before the network
 * request, and any database or network exception ends the run with a failure state and no write.
 */
package com.lornevo.yunotv.sync;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lornevo.yunotv.api.ApiEmpty;
import com.lornevo.yunotv.api.ApiError;
import com.lornevo.yunotv.api.ApiResponse;
import com.lornevo.yunotv.api.ApiService;
import com.lornevo.yunotv.api.ApiSuccess;
import com.lornevo.yunotv.db.YunoDatabase;
import com.lornevo.yunotv.util.StreamUrlProvider;
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;
import com.lornevo.yunotv.vo.Movie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import retrofit2.Response;
import timber.log.Timber;

public final class MovieLoader implements Runnable {

    private final ApiService api;
    private final YunoDatabase db;
    private final StreamUrlProvider urlProvider;

    private final MutableLiveData<FetchState<Boolean>> successState;
    private final LiveData<FetchState<Boolean>> successLiveData;

    public MovieLoader(ApiService api, YunoDatabase db, StreamUrlProvider urlProvider) {
        this.api = api;
        this.db = db;
        this.urlProvider = urlProvider;
        successState = new MutableLiveData<>();
        successLiveData = successState;
    }

    // Lets the save task reach the database
    public static final YunoDatabase getDatabase(MovieLoader loader) {
        return loader.db;
    }

    public final LiveData<FetchState<Boolean>> getSuccessLiveData() {
        return successLiveData;
    }

    @Override
    public void run() {

        FetchState<Boolean> state;
        try {
            List<String> categoryIds = new ArrayList<>();
            // Read inside the try, so a database error here is reported as a failure instead of
            // leaving run.
            for (Category category : db.getCategoryDao().getCategories(MediaType.MOVIE, true)) {
                categoryIds.add(category.getId());
            }

            List<String> favoriteIds = db.getFavoriteDao().getFavoriteIds(MediaType.MOVIE);

            Response<List<Movie>> response = api.getMovies().execute();

            ApiResponse<List<Movie>> apiResponse = ApiResponse.Companion.from(response);
            if (apiResponse instanceof ApiSuccess) {
                List<Movie> movies = ((ApiSuccess<List<Movie>>) apiResponse).getData();
                for (Movie movie : movies) {
                    movie.setMediaType(MediaType.MOVIE);
                    String categoryId = movie.getCategoryId();
                    // For example, a movie in category "12" keeps it only if "12" is among the
                    // stored movie category ids; otherwise it gets the fallback id.
                    if (categoryId == null || !categoryIds.contains(categoryId)) {
                        categoryId = Category.Companion.getPHANTOM_MOVIES().getId();
                    }
                    movie.setCategoryId(categoryId);

                    movie.setStreamUrl(urlProvider.getStreamUrl(movie));

                    // missing or unparsable timestamps become 0
                    long added;
                    try {
                        // Long.parseLong throws NumberFormatException for null, empty or
                        // non-numeric text such as "12a" and for values beyond the long range, and
                        // the catch turns all of these into 0.
                        added = Long.parseLong(movie.getAdded());
                    } catch (Exception e) {
                        added = 0L;
                    }
                    movie.setCreatedAt(added);
                    movie.setFavorite(favoriteIds.contains(movie.getId()));
                }

                // Reached only on success; an exception from the insert goes to the generic catch
                // and is reported with false data.
                db.runInTransaction(new MovieSaveTask(this, movies));

                state = FetchState.Companion.success(true);

            } else if (apiResponse instanceof ApiEmpty) {
                // An empty response is a success with false data and writes nothing.
                state = FetchState.Companion.success(false);

            } else if (apiResponse instanceof ApiError) {
                // API errors carry true as data, while the exception paths below carry false.
                state = FetchState.Companion.failure(true, ((ApiError<List<Movie>>) apiResponse).getMessage());

            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (IOException e) {
            state = FetchState.Companion.failure(false, e.getMessage());
        } catch (Exception e) {
            Timber.e("Unexpected error downloading movies");
            state = FetchState.Companion.failure(false, e.getMessage());
        }

        successState.postValue(state);
    }
}
