/*
 * Downloads all series, prepares them and saves them through SeriesSaveTask in one database
 * transaction, then posts a single FetchState to successState. Each series gets the series media
 * type, a category that falls back to the fixed series category when missing or unknown, a sort
 * order that puts the category named "New Release" first, and a favourite flag. Unlike in the
 * channel and movie loaders, every failure path here, whether an API error or an exception,
 * carries true as data.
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
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;
import com.lornevo.yunotv.vo.Series;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import retrofit2.Response;
import timber.log.Timber;

public final class SeriesLoader implements Runnable {

    private final ApiService api;
    private final YunoDatabase db;

    private final MutableLiveData<FetchState<Boolean>> successState;
    private final LiveData<FetchState<Boolean>> successLiveData;

    public SeriesLoader(ApiService api, YunoDatabase db) {
        this.api = api;
        this.db = db;
        successState = new MutableLiveData<>();
        successLiveData = successState;
    }

    // Lets the save task reach the database
    public static final YunoDatabase getDatabase(SeriesLoader loader) {
        return loader.db;
    }

    public final LiveData<FetchState<Boolean>> getSuccessLiveData() {
        return successLiveData;
    }

    @Override
    public void run() {

        FetchState<Boolean> state;
        try {
            // The stored series categories serve twice: their ids check each series' category, and
            // their names are searched for the new release category.
            List<Category> categories = db.getCategoryDao().getCategories(MediaType.SERIES, true);
            List<String> categoryIds = new ArrayList<>();
            for (Category category : categories) {
                categoryIds.add(category.getId());
            }

            Category newRelease = null;
            for (Category category : categories) {
                // Exact, case-sensitive name match; the first match wins, and when nothing matches
                // newRelease stays null.
                if (Objects.equals(category.getName(), "New Release")) {
                    newRelease = category;
                    break;
                }
            }

            List<String> favoriteIds = db.getFavoriteDao().getFavoriteIds(MediaType.SERIES);

            Response<List<Series>> response = api.getSeries().execute();

            ApiResponse<List<Series>> apiResponse = ApiResponse.Companion.from(response);
            if (apiResponse instanceof ApiSuccess) {
                List<Series> allSeries = ((ApiSuccess<List<Series>>) apiResponse).getData();
                for (Series series : allSeries) {
                    series.setMediaType(MediaType.SERIES);
                    String categoryId = series.getCategoryId();
                    if (categoryId == null || !categoryIds.contains(categoryId)) {
                        categoryId = Category.Companion.getPHANTOM_SERIES().getId();
                    }
                    // The order below compares this adjusted id: a series in the "New Release"
                    // category gets 0 and any other gets 1000; when no such category exists, the
                    // id is compared against null.
                    series.setCategoryId(categoryId);

                    // new releases are sorted first
                    series.setOrder(Objects.equals(series.getCategoryId(),
                            newRelease != null ? newRelease.getId() : null) ? 0 : 1000);
                    series.setFavorite(favoriteIds.contains(series.getId()));
                }

                // Reached only on success; an exception from the insert is caught below and
                // reported as a failure.
                db.runInTransaction(new SeriesSaveTask(this, allSeries));

                state = FetchState.Companion.success(true);

            } else if (apiResponse instanceof ApiEmpty) {
                // An empty response is a success with false data and writes nothing.
                state = FetchState.Companion.success(false);

            } else if (apiResponse instanceof ApiError) {
                state = FetchState.Companion.failure(true, ((ApiError<List<Series>>) apiResponse).getMessage());

            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (IOException e) {
            // IO failures also carry true, so in this loader the data value alone cannot tell API
            // errors from exceptions.
            state = FetchState.Companion.failure(true, e.getMessage());
        } catch (Exception e) {
            Timber.e(e, "Error downloading series");
            state = FetchState.Companion.failure(true, e.getMessage());
        }

        successState.postValue(state);
    }
}
