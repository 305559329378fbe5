/*
 * Helpers shared by the Robolectric tests. waitFor drives the main looper by hand in a polling
 * loop, because work posted there, including LiveData deliveries, runs only when the looper is
 * idled; await builds on it to block until a LiveData emits a matching value.
 */
package com.lornevo.yunotv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.lornevo.yunotv.db.YunoDatabase;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared test helpers: the app's database, and waiting on the main looper. */
public final class Testing {

    private Testing() {
    }

    /** The database as the app builds it; tests may query from the main thread. */
    public static YunoDatabase database() {
        // Every call builds a new instance over the same yuno.db file, which is why each DAO test
        // closes its own in @After.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), YunoDatabase.class, "yuno.db")
                .allowMainThreadQueries()
                .build();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task queued on the main looper before checking, so updates from
            // background work show up in the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that turns true at the deadline still
            // passes; fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short pause lets background threads such as database or network work make
                // progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first value the LiveData gives that matches. */
    public static <T> T await(LiveData<T> data, Predicate<T> matches) {
        AtomicReference<T> found = new AtomicReference<>();
        // A one-element array because the lambda may capture only effectively final locals; it
        // records the first match even when that value is null, which checking found for null
        // could not tell apart.
        boolean[] seen = {false};
        Observer<T> observer = value -> {
            if (!seen[0] && matches.test(value)) {
                found.set(value);
                seen[0] = true;
            }
        };
        // observeForever needs no lifecycle owner; the finally removes the observer, so later
        // awaits on the same LiveData do not leave extra observers behind.
        data.observeForever(observer);
        try {
            waitFor(() -> seen[0]);
            return found.get();
        } finally {
            data.removeObserver(observer);
        }
    }
}
