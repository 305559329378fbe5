package com.lornevo.yunotv.sync;

import static com.lornevo.yunotv.Testing.await;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.lornevo.yunotv.Testing;
import com.lornevo.yunotv.api.ApiClient;
import com.lornevo.yunotv.api.ApiService;
import com.lornevo.yunotv.db.YunoDatabase;
import com.lornevo.yunotv.util.AppPreferences;
import com.lornevo.yunotv.vo.Category;
import com.lornevo.yunotv.vo.MediaType;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** A loader's surroundings: the app's database and ApiService against a mock server. */
abstract class SyncTestBase {

    final MockWebServer server = new MockWebServer();
    final YunoDatabase db = Testing.database();
    final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    ApiService api;

    @Before
    public void startServer() throws IOException {
        server.start();
        prefs.setServerUrl(server.url("/").toString());
        prefs.setUsername("demo");
        prefs.setPassword("secret");
        api = ApiClient.create(prefs);
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
        db.close();
    }

    /** Stores categories of the type, each given as "id:name". */
    void storeCategories(MediaType type, String... idsAndNames) {
        List<Category> categories = new ArrayList<>();
        for (String idAndName : idsAndNames) {
            Category category = new Category(idAndName.split(":")[0], idAndName.split(":")[1]);
            category.setOf(type);
            categories.add(category);
        }
        db.getCategoryDao().insertCategories(categories);
    }

    /** An answer with the stand-in server's catalogue file for the action. */
    static MockResponse catalogue(String action) throws IOException {
        return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/catalogue", action + ".json"))));
    }

    /** Runs the loader off the main thread, as the app does, and returns its outcome. */
    static <T> FetchState<T> run(Runnable loader, LiveData<FetchState<T>> outcome) throws InterruptedException {
        Thread thread = new Thread(loader);
        thread.start();
        thread.join();
        return await(outcome, state -> true);
    }

    /** Each row of the query as its columns joined by "|". */
    List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.query(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
