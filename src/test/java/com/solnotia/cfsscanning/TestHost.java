package com.solnotia.cfsscanning;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import station.StationServer;

/** The host's part in the tests: the station server stand-in and the main looper. */
final class TestHost {

    private TestHost() {
    }

    /** Starts the station server stand-in on a free port and points the app's URL setting at it. */
    static StationServer startStation() throws IOException {
        StationServer station = new StationServer(0, Paths.get("stubs/station/seals.csv"));
        station.start();
        new PreferenceManager(RuntimeEnvironment.getApplication()).setURL("http://127.0.0.1:" + station.getPort());
        return station;
    }

    /** Runs the main looper, where AsyncTask results land, until the condition holds (at most 10 s). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    static void waitForAlert(String message) throws InterruptedException {
        waitUntil(() -> message.equals(alertMessage()));
    }
}
