/*
 * Tests ScanStatus, which looks a seal number up on the station server and shows the returned HTML
 * in a WebView that stays hidden until a lookup succeeds. Numbers failing the local
 * 12-letter-or-digit check get a field error; numbers the server does not know get an alert with
 * the same text.
 */
package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.loadedHtml;
import static com.solnotia.cfsscanning.TestHost.waitForAlert;
import static com.solnotia.cfsscanning.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ScanStatusTest {

    @Rule
    public final TestHost.Station station = new TestHost.Station();

    @Test
    public void prefilledSealShowsItsDetailFromTheServer() throws Exception {
        // The SealNo extra prefills the field exactly as passed, lower case included.
        ScanStatus activity = Robolectric.buildActivity(ScanStatus.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanStatus.class).putExtra("SealNo", "klik00000002"))
                .setup().get();
        EditText seal = activity.findViewById(R.id.txtsealno);
        assertEquals("klik00000002", seal.getText().toString());

        search(activity);
        WebView detail = activity.findViewById(R.id.websealdetail);
        waitUntil(() -> shadowOf(detail).getLastLoadData() != null);
        // The page lists the number upper-cased, and loadedHtml decodes its base64 form.
        assertTrue(loadedHtml(detail).contains("color:#555555}</style></head><body><table><tr><th>E-Seal No</th><td>KLIK00000002</td></tr>"));
        assertEquals(View.VISIBLE, detail.getVisibility());
    }

    @Test
    public void invalidOrUnknownSealIsRefused() throws Exception {
        ScanStatus activity = Robolectric.buildActivity(ScanStatus.class).setup().get();
        EditText seal = activity.findViewById(R.id.txtsealno);

        seal.setText("KLIK-0000002");
        search(activity);
        assertEquals("Enter Valid Seal No", seal.getError().toString());
        // The hyphen fails the local check, so only the field error shows and no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        seal.setText("klik99999999");
        search(activity);
        // A well-formed but unknown number reaches the server, whose refusal comes as an alert and
        // leaves the detail hidden.
        waitForAlert("Enter Valid Seal No");
        assertEquals(View.GONE, activity.findViewById(R.id.websealdetail).getVisibility());
    }

    @Test
    public void searchWithTheServerUnreachableLoadsNothing() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, and
        // the URL set afterwards overrides the one the Station rule stored.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        new PreferenceManager(RuntimeEnvironment.getApplication()).setURL("http://127.0.0.1:" + closedPort);
        ScanStatus activity = Robolectric.buildActivity(ScanStatus.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtsealno)).setText("KLIK00000003");

        search(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the failed request as done; only then can the absence
        // of loaded data be asserted.
        waitUntil(() -> !loading.isShowing());
        WebView detail = activity.findViewById(R.id.websealdetail);
        assertNull(shadowOf(detail).getLastLoadData());
        assertEquals(View.GONE, detail.getVisibility());
    }

    /**
     * Gives the seal field focus, as a user's tap would, before pressing search; NoConnectionTest
     * uses it too.
     */
    static void search(ScanStatus activity) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.txtsealno));
        activity.findViewById(R.id.btnsearch).performClick();
    }
}
