/*
 * Runs MainActivity end to end against a local HTTP server that this class starts as a separate
 * Java process and stops after all tests. The first line the server prints tells the test its URL.
 * Each test writes that URL and an account into AppPreferences, builds the activity, waits for the
 * four-line outcome and checks it.
 */
package com.lornevo.yunotv;

import static com.lornevo.yunotv.Testing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornevo.yunotv.util.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** The launcher screen end to end, against the IPTV server stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Process server;
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws IOException {
        // Uses this JVM's own java launcher to run the server source file; stderr is merged so the
        // first output line can be read from one stream.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/IptvServer.java",
                "stubs/catalogue", "0", "demo", "secret").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        serverUrl = line.substring(line.indexOf("http://"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Only the password varies between tests; the server URL and username are the same every time.
     */
    private static MainActivity launch(String password) {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setServerUrl(serverUrl);
        prefs.setUsername("demo");
        prefs.setPassword(password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.outcomeView.getText().toString().split("\n").length == 4);
        return activity;
    }

    @Test
    public void syncsTheWholeCatalogue() {
        assertEquals("Categories: done\nChannels: done\nMovies: done\nSeries: done",
                launch("secret").outcomeView.getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        MainActivity activity = launch("wrong");
        // An API error fails only its own part of the category run
        assertEquals("Categories: done\nChannels: Invalid username or password\n"
                        + "Movies: Invalid username or password\nSeries: Invalid username or password",
                activity.outcomeView.getText().toString());
        // Only the ending is checked, since the start of the progress text is not fixed by this
        // test.
        assertTrue(activity.progressView.getText().toString().endsWith(" categories: Invalid username or password"));
    }
}
