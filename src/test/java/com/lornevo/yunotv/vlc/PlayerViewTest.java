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
    public void statusTellsWhetherTheStreamOpened() throws Exception {
        PlayerView view = new PlayerView(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start();
        String closed = server.url("/live/u/p/1.ts").toString();
        server.shutdown();

        view.play(closed);
        assertEquals(View.VISIBLE, view.statusView.getVisibility());
        waitFor(() -> view.statusView.getText().toString().equals("This stream could not be opened"));
        assertEquals(View.VISIBLE, view.statusView.getVisibility());

        try (MockWebServer open = new MockWebServer()) {
            open.enqueue(new MockResponse().setBody("stream bytes"));
            view.play(open.url("/live/u/p/1.ts").toString());
            waitFor(() -> view.statusView.getVisibility() == View.GONE);
            assertEquals("/live/u/p/1.ts", open.takeRequest().getPath());
        }
    }
}
