/*
 * Downloads the series, channel and movie category lists from the API in that order, tags each
 * category with its media type and locked flag, appends the three fixed fallback categories, and
 * writes the combined list to the database in one transaction. fetchCategories makes one blocking
 * call per type and posts a per-type FetchState to mediaTypeState, while run posts one overall
 * Boolean state to successState when it ends. Both streams are fed with postValue, so run can
 * execute off the main thread, and observers may see only the latest of several values posted in
 * quick succession.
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
import com.lornevo.yunotv.util.AppPreferences;
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public final class CategoryLoader implements Runnable {

    private final ApiService api;
    private final YunoDatabase db;
    private final AppPreferences prefs;

    /**
     * Gets one state per media type fetched, so three posts in a run that no exception interrupts;
     * after an empty response the posted state carries null data.
     */
    private final MutableLiveData<FetchState<MediaType>> mediaTypeState;
    private final MutableLiveData<FetchState<Boolean>> successState;

    /**
     * These LiveData views of the two mutable streams are handed to observers, who can read them
     * but cannot post to them.
     */
    private final LiveData<FetchState<Boolean>> successLiveData;
    private final LiveData<FetchState<MediaType>> mediaTypeLiveData;

    public CategoryLoader(ApiService api, YunoDatabase db, AppPreferences prefs) {
        this.api = api;
        this.db = db;
        this.prefs = prefs;
        mediaTypeState = new MutableLiveData<>();
        successState = new MutableLiveData<>();
        mediaTypeLiveData = mediaTypeState;
        successLiveData = successState;
    }

    public final LiveData<FetchState<Boolean>> getSuccessLiveData() {
        return successLiveData;
    }

    public final LiveData<FetchState<MediaType>> getMediaTypeLiveData() {
        return mediaTypeLiveData;
    }

    @Override
    public void run() {

        FetchState<Boolean> state;
        try {
            List<Category> allCategories = new ArrayList<>();

            // An IOException from any fetch goes to the catch below, which skips the later types
            // and the database write, so nothing is stored unless all three calls return.
            allCategories.addAll(fetchCategories(MediaType.SERIES));
            allCategories.addAll(fetchCategories(MediaType.CHANNEL));
            allCategories.addAll(fetchCategories(MediaType.MOVIE));

            // The fixed categories that take items with no known category
            allCategories.add(Category.Companion.getPHANTOM_SERIES());
            allCategories.add(Category.Companion.getPHANTOM_CHANNELS());
            allCategories.add(Category.Companion.getPHANTOM_MOVIES());

            // Reached only after all three fetches returned; an exception from the DAO goes to the
            // generic catch and is reported as a failure.
            db.runInTransaction(() -> db.getCategoryDao().updateCategories(allCategories));

            state = FetchState.Companion.success(true);

        } catch (IOException e) {
            // Both failure paths carry true as data plus the exception message, which may be null.
            state = FetchState.Companion.failure(true, e.getMessage());
        } catch (Exception e) {
            Timber.e(e, "Unexpected error downloading categories");
            state = FetchState.Companion.failure(true, e.getMessage());

        }

        successState.postValue(state);
    }

    //region private methods

    private List<Category> fetchCategories(MediaType type) throws IOException {

        // Locked ids are read from preferences on every call, so each run reads them three times.
        List<String> lockedIds = getLockedCategoryIds();

        Call<List<Category>> call;
        switch (type) {
            case CHANNEL:
                call = api.getChannelCategories();
                break;
            case SERIES:
                call = api.getSeriesCategories();
                break;
            case MOVIE:
                call = api.getMovieCategories();
                break;
            default:
                // Only CHANNEL, SERIES and MOVIE have endpoints; any other value throws a runtime
                // exception, which run reports as a failure.
                throw new NoWhenBranchMatchedException();
        }
        // Blocking request; a network failure throws IOException out of this method.
        Response<List<Category>> response = call.execute();

        Pair<FetchState<MediaType>, List<Category>> wrapped = wrapResponse(type, ApiResponse.Companion.from(response));
        FetchState<MediaType> state = wrapped.getFirst();
        List<Category> data = wrapped.getSecond();

        // Data is null after empty and error responses, so nothing is tagged and an empty list is
        // returned; an API error for one type therefore still lets the other types be saved.
        if (data != null) {
            for (Category category : data) {
                category.setOf(type);
                // Exact string match: the preference "3,7" locks ids "3" and "7" but not "37".
                category.setLocked(lockedIds.contains(category.getId()));
            }
        }

        mediaTypeState.postValue(state);

        return data == null ? Collections.emptyList() : data;
    }

    private List<String> getLockedCategoryIds() {
        // limit -1 keeps trailing empty entries
        return Arrays.asList(prefs.getLockedCategories().split(",", -1));
    }

    /**
     * Maps each ApiResponse subtype to a state/data pair: success pairs a success holding the type
     * with the body, empty pairs a success holding null with no body, and error pairs a failure
     * holding the type and the error message with no body.
     */
    private <T> Pair<FetchState<MediaType>, T> wrapResponse(MediaType type, ApiResponse<T> response) {
        if (response instanceof ApiSuccess) {
            return new Pair<>(FetchState.Companion.success(type), ((ApiSuccess<T>) response).getData());
        } else if (response instanceof ApiEmpty) {
            return new Pair<>(FetchState.Companion.<MediaType>success(null), null);
        } else if (response instanceof ApiError) {
            return new Pair<>(FetchState.Companion.failure(type, ((ApiError<T>) response).getMessage()), null);
        }
        throw new NoWhenBranchMatchedException();
    }

    //endregion
}
