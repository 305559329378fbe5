/*
 * Two JUnit entry points that run the app's activities under Robolectric with values from -D
 * system properties and print the result to standard output. main writes the settings into
 * AppPreferences before building MainActivity, so they are in place when the activity is created,
 * then waits for the outcome text. player starts PlayerActivity with a VIEW intent for the given
 * URL and waits until the status text leaves its opening message.
 */
package com.lornevo.yunotv;

import static com.lornevo.yunotv.Testing.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevo.yunotv.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for trying the app here (README): starts a screen under Robolectric and
 * prints what it shows. Left out of the default test run.
 *
 *     mvn -q test -Dtest=AppLauncher#main -Dserver=URL -Dusername=U -Dpassword=P -Dlocked=IDS
 *     mvn -q test -Dtest=AppLauncher#player -Durl=STREAM_URL
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void main() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setServerUrl(System.getProperty("server", ""));
        prefs.setUsername(System.getProperty("username", ""));
        prefs.setPassword(System.getProperty("password", ""));
        prefs.setLockedCategories(System.getProperty("locked", ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four lines means every section has reported, matching the four-line outcome
        // MainActivityTest expects; waitFor fails the run after ten seconds.
        waitFor(() -> activity.outcomeView.getText().toString().split("\n").length == 4);
        System.out.println(activity.progressView.getText() + "\n" + activity.outcomeView.getText());
    }

    @Test
    public void player() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("url", "")));
        Activity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Takes the content root's first child as the player and its child 1 as the status text,
        // matching the order PlayerView adds its children.
        ViewGroup playerView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView status = (TextView) playerView.getChildAt(1);
        // Stops once the text is hidden, which PlayerView does on a successful parse, or replaced
        // by the error message.
        waitFor(() -> status.getVisibility() == View.GONE || !status.getText().toString().startsWith("Opening"));
        System.out.println("Player: " + (status.getVisibility() == View.GONE ? "playing" : status.getText()));
    }
}
