package com.solnotia.cfsscanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import station.StationServer;

/** The host's part in the tests: the station server stand-in and the main looper. */
final class TestHost {

    private TestHost() {
    }

    /** The station server stand-in on a free port for each test, with the app's URL setting pointed at it. */
    static final class Station extends ExternalResource {
        private StationServer server;

        @Override
        protected void before() throws IOException {
            // Port 0 takes a free port, so servers in different tests do not collide.
            server = new StationServer(0, Paths.get("stubs/station/seals.csv"));
            server.start();
            // The URL is written after start, so it carries the actual port.
            new PreferenceManager(RuntimeEnvironment.getApplication()).setURL("http://127.0.0.1:" + server.getPort());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Runs the main looper, where AsyncTask results land, until the condition holds (at most 10 s). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms sleep gives about 10 s, plus the time spent idling.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null while no alert has been shown.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    static void waitForAlert(String message) throws InterruptedException {
        waitUntil(() -> message.equals(alertMessage()));
    }

    /** The server's HTML as last loaded into the view, base64 so that a "#" or "%" in it stays. */
    static String loadedHtml(WebView view) {
        ShadowWebView.LoadData load = shadowOf(view).getLastLoadData();
        // The decode below only holds for base64 data.
        assertEquals("base64", load.encoding);
        return new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
