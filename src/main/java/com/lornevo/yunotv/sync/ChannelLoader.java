/*
 * Downloads the full channel list, prepares each channel and saves the list through
 * ChannelSaveTask inside a database transaction, then posts one FetchState to successState.
 * Preparing a channel sets its media type, gets its stream URL from StreamUrlProvider, moves it to
 * the fixed channel fallback category when its category is missing or not among the stored channel
 * categories, and marks it favourite from the favourite table. Repeated channel ids are gathered
 * and logged. Categories must already be stored for channels to keep their own category.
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
import com.lornevo.yunotv.vo.Channel;
import com.lornevo.yunotv.vo.MediaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import retrofit2.Response;
import timber.log.Timber;

public final class ChannelLoader implements Runnable {

    private final ApiService api;
    private final YunoDatabase db;
    private final StreamUrlProvider urlProvider;

    private final MutableLiveData<FetchState<Boolean>> successState;
    private final LiveData<FetchState<Boolean>> successLiveData;

    public ChannelLoader(ApiService api, YunoDatabase db, StreamUrlProvider urlProvider) {
        this.api = api;
        this.db = db;
        this.urlProvider = urlProvider;
        successState = new MutableLiveData<>();
        successLiveData = successState;
    }

    // Lets the save task reach the database
    public static final YunoDatabase getDatabase(ChannelLoader loader) {
        return loader.db;
    }

    public final LiveData<FetchState<Boolean>> getSuccessLiveData() {
        return successLiveData;
    }

    @Override
    public void run() {

        List<String> categoryIds = new ArrayList<>();
        // Only the ids of the returned channel categories are kept; the loop below checks each
        // channel's category against them.
        for (Category category : db.getCategoryDao().getCategories(MediaType.CHANNEL, true)) {
            categoryIds.add(category.getId());
        }

        FetchState<Boolean> state;
        try {

            Response<List<Channel>> response = api.getChannels().execute();
            // Favourite ids are checked with List.contains, a linear scan for each channel.
            List<String> favoriteIds = db.getFavoriteDao().getFavoriteIds(MediaType.CHANNEL);

            ApiResponse<List<Channel>> apiResponse = ApiResponse.Companion.from(response);
            if (apiResponse instanceof ApiSuccess) {
                List<Channel> channels = ((ApiSuccess<List<Channel>>) apiResponse).getData();

                for (Channel channel : channels) {
                    channel.setMediaType(MediaType.CHANNEL);
                    channel.setStreamUrl(urlProvider.getStreamUrl(channel));
                    String categoryId = channel.getCategoryId();
                    // A null id, or one absent from the stored ids (for example "99" when only "1"
                    // and "2" are stored), sends the channel to the fallback category.
                    if (categoryId == null || !categoryIds.contains(categoryId)) {
                        categoryId = Category.Companion.getPHANTOM_CHANNELS().getId();
                    }
                    channel.setCategoryId(categoryId);

                    channel.setFavorite(favoriteIds.contains(channel.getId()));
                }

                // ids that occur more than once
                List<String> ids = new ArrayList<>();
                for (Channel channel : channels) {
                    ids.add(channel.getId());
                }
                Map<String, List<String>> groups = new LinkedHashMap<>();
                // Groups equal ids in first-seen order: ids a, b, a, c, b give groups a:[a,a],
                // b:[b,b], c:[c], so dupes becomes [a, b].
                for (String id : ids) {
                    List<String> group = groups.get(id);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(id, group);
                    }
                    group.add(id);
                }
                List<String> dupes = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
                    if (entry.getValue().size() != 1) {
                        dupes.add(entry.getKey());
                    }
                }

                // The list is only logged, and logged even when empty; repeated channels stay in
                // the list and all go to the save task.
                Timber.e("** found some duplicates: " + dupes);

                // The insert runs inside the transaction on this thread; an exception from it goes
                // to the generic catch below.
                db.runInTransaction(new ChannelSaveTask(this, channels));

                state = FetchState.Companion.success(true);

            } else if (apiResponse instanceof ApiEmpty) {
                // An empty response counts as a success with false data and writes nothing.
                state = FetchState.Companion.success(false);

            } else if (apiResponse instanceof ApiError) {
                // API errors carry true as data, while the exception paths below carry false, so
                // observers can tell the two apart by the data value.
                state = FetchState.Companion.failure(true, ((ApiError<List<Channel>>) apiResponse).getMessage());

            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (IOException e) {
            state = FetchState.Companion.failure(false, e.getMessage());
        } catch (Exception e) {
            Timber.e(e, "Unexpected error downloading channels");
            state = FetchState.Companion.failure(false, e.getMessage());
        }

        successState.postValue(state);
    }
}
