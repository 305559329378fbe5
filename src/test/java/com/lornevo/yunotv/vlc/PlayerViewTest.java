package com.lornevo.yunotv.vlc;

import static com.lornevo.yunotv.Testing.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerViewTest {

    @Test
    public void errorTextShowsWhileTheStreamCannotBeOpened() throws Exception {
        PlayerView view = new PlayerView(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        String closed = server.url("/live/u/p/1.ts").toString();
        server.shutdown();

        view.play(closed);
        waitFor(() -> view.errorView.getVisibility() == View.VISIBLE);
        assertEquals("This stream could not be opened", view.errorView.getText().toString());

        try (MockWebServer open = new MockWebServer()) {
            open.enqueue(new MockResponse().setBody("stream bytes"));
            view.play(open.url("/live/u/p/1.ts").toString());
            waitFor(() -> view.errorView.getVisibility() == View.GONE);
            assertEquals("/live/u/p/1.ts", open.takeRequest().getPath());
        }
    }
}
