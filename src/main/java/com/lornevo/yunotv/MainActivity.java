/*
 * Builds a two-line status screen, hands one database, one API client and one preferences object
 * to four loaders, and runs the loaders one after another on a single background thread. Each
 * loader reports through LiveData. observe() attaches a permanent observer and remembers how to
 * detach it. show() folds each report into an ordered map and rewrites the matching TextView.
 * Category progress, one line per media type, fills the upper view, and each loader's final
 * outcome fills the lower one. onDestroy stops the thread and detaches every observer.
 */
package com.lornevo.yunotv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.lornevo.yunotv.api.ApiClient;
import com.lornevo.yunotv.api.ApiService;
import com.lornevo.yunotv.db.YunoDatabase;
import com.lornevo.yunotv.sync.CategoryLoader;
import com.lornevo.yunotv.sync.ChannelLoader;
import com.lornevo.yunotv.sync.FetchState;
import com.lornevo.yunotv.sync.MovieLoader;
import com.lornevo.yunotv.sync.SeriesLoader;
import com.lornevo.yunotv.util.AppPreferences;
import com.lornevo.yunotv.util.StreamUrlProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The launcher screen: syncs the server's catalogue into the database and shows how each part went.
 */
public class MainActivity extends Activity {

    /**
     * One worker, so the loaders run strictly in the order they are submitted and never at the
     * same time.
     */
    private final ExecutorService syncThread = Executors.newSingleThreadExecutor();
    /**
     * Undo actions collected by observe(), run in onDestroy.
     */
    private final List<Runnable> removeObservers = new ArrayList<>();
    /**
     * Maps each line's label to its status for the upper view. LinkedHashMap keeps first-insertion
     * order, and putting a label again overwrites its value in place, so a line is updated rather
     * than duplicated.
     */
    private final Map<String, String> progress = new LinkedHashMap<>();
    /**
     * The same kind of map for the lower view, keyed by loader name.
     */
    private final Map<String, String> outcomes = new LinkedHashMap<>();

    TextView progressView;
    TextView outcomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressView = new TextView(this);
        outcomeView = new TextView(this);
        layout.addView(progressView);
        layout.addView(outcomeView);
        setContentView(layout);

        AppPreferences prefs = new AppPreferences(this);
        // This one database instance is passed to every loader below, so they all read and write
        // the same file.
        YunoDatabase db = Room.databaseBuilder(this, YunoDatabase.class, "yunotv.db").build();
        // The server, username and password are read from the preferences once, inside create.
        ApiService api = ApiClient.create(prefs);
        StreamUrlProvider urlProvider = new StreamUrlProvider(prefs);
        CategoryLoader categoryLoader = new CategoryLoader(api, db, prefs);
        ChannelLoader channelLoader = new ChannelLoader(api, db, urlProvider);
        MovieLoader movieLoader = new MovieLoader(api, db, urlProvider);
        SeriesLoader seriesLoader = new SeriesLoader(api, db);

        observe(categoryLoader.getMediaTypeLiveData(), state -> {
            // An empty answer does not name its type
            if (state.getData() != null) {
                String type = state.getData().name();
                // The enum name is title-cased by keeping its first character and lower-casing the
                // rest, so a name such as ABC shows as "Abc categories". Each type gets its own
                // line.
                show(progress, progressView, type.charAt(0) + type.substring(1).toLowerCase() + " categories", state);
            }
        });
        // With one worker thread, outcome lines appear in the order the loaders run.
        observe(categoryLoader.getSuccessLiveData(), state -> show(outcomes, outcomeView, "Categories", state));
        observe(channelLoader.getSuccessLiveData(), state -> show(outcomes, outcomeView, "Channels", state));
        observe(movieLoader.getSuccessLiveData(), state -> show(outcomes, outcomeView, "Movies", state));
        observe(seriesLoader.getSuccessLiveData(), state -> show(outcomes, outcomeView, "Series", state));

        // In this order on one thread: the others file their items under the stored categories
        syncThread.execute(categoryLoader);
        syncThread.execute(channelLoader);
        syncThread.execute(movieLoader);
        syncThread.execute(seriesLoader);
    }

    @Override
    protected void onDestroy() {
        // Interrupts the loader that is running and discards those not yet started.
        syncThread.shutdownNow();
        // Observers added with observeForever belong to no lifecycle, so without this loop the
        // LiveData would keep the lambdas, and through them this activity and its views.
        for (Runnable remove : removeObservers) {
            remove.run();
        }
        super.onDestroy();
    }

    /**
     * Registers without a lifecycle owner, so the observer fires even while the activity is
     * stopped, and records the matching remove call.
     */
    private <T> void observe(LiveData<T> data, Observer<T> observer) {
        data.observeForever(observer);
        removeObservers.add(() -> data.removeObserver(observer));
    }

    /**
     * Sets this entry's line, then rebuilds the whole text from the map so earlier lines stay
     * visible. LiveData delivers to observers on the main thread, where setText must run.
     */
    private static void show(Map<String, String> lines, TextView view, String name, FetchState<?> state) {
        lines.put(name, state.hasError() ? state.getError() : "done");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> line : lines.entrySet()) {
            text.append(line.getKey()).append(": ").append(line.getValue()).append('\n');
        }
        // trim drops the newline after the last line, so "A: done\nB: x\n" becomes "A: done\nB:
        // x".
        view.setText(text.toString().trim());
    }
}
