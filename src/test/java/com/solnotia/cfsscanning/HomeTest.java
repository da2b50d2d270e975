/*
 * Tests the Home screen against a fresh station server for each test: each case stores a seal
 * number and tag TID, opens Home and checks the question it asks and what each button records. The
 * seal's state on the server decides the question: an unlocked seal asks whether to go on, a
 * locked one asks whether seal and container match, and one with a decision reports it. The server
 * keeps what a test records, so later openHome calls in the same test see it.
 */
package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.alertMessage;
import static com.solnotia.cfsscanning.TestHost.loadedHtml;
import static com.solnotia.cfsscanning.TestHost.waitForAlert;
import static com.solnotia.cfsscanning.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Tag IDs paired in the seal list with KLIK00000001 and KLIK00000002; using TID2 for the first
     * seal gives a mismatch.
     */
    private static final String TID1 = "E2801170200012A41B2C3D4E";
    private static final String TID2 = "E2801170200034B65F6E7D8C";

    @Rule
    public final TestHost.Station station = new TestHost.Station();

    private PreferenceManager preferences;

    @Before
    public void setUp() {
        preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
        // Shown upper-cased, as GATE 1, in the lock message.
        preferences.setDeviceName("gate 1");
    }

    @Test
    public void matchingLockedSealAsksForDecisionAndSendsIt() throws Exception {
        Home home = openHome("KLIK00000001", TID1);
        String question = "Do the E-Seal and the container MSCU1234565 match?";
        // The question appears twice: in an alert and in the page's own dialog panel.
        assertEquals(question, alertMessage());
        assertEquals(View.VISIBLE, home.findViewById(R.id.dialog).getVisibility());
        assertEquals(question, ((TextView) home.findViewById(R.id.txtmsg)).getText().toString());
        // loadedHtml decodes the base64 data, so the '#' in the page's style survives to be
        // matched.
        assertTrue(loadedHtml(home.findViewById(R.id.sealscandetail)).contains("color:#555555}</style></head>"
                + "<body><table><tr><th>E-Seal No</th><td>KLIK00000001</td></tr>"));

        home.findViewById(R.id.btnyes).performClick();
        waitForAlert("Passed recorded for E-Seal No KLIK00000001");
        assertEquals(View.GONE, home.findViewById(R.id.dialog).getVisibility());

        // KLIK00000004 is paired with a 16-character TID; its Amendment button records a decision
        // the same way Yes does.
        openHome("KLIK00000004", "E2801170200078DA").findViewById(R.id.btnamendment).performClick();
        waitForAlert("Amendment recorded for E-Seal No KLIK00000004");
    }

    @Test
    public void rejectionNeedsAReasonOfMoreThanFiveCharacters() throws Exception {
        Home home = openHome("KLIK00000002", TID2);
        Dialog questionAlert = ShadowDialog.getLatestDialog();
        View reasonPanel = home.findViewById(R.id.datamismatchdialog);
        EditText reason = home.findViewById(R.id.txtreason);

        // No opens the reason panel; reset empties the reason and hides the panel again.
        home.findViewById(R.id.btnno).performClick();
        assertEquals(View.VISIBLE, reasonPanel.getVisibility());
        reason.setText("bad");
        home.findViewById(R.id.reset).performClick();
        assertEquals("", reason.getText().toString());
        assertEquals(View.GONE, reasonPanel.getVisibility());

        home.findViewById(R.id.btnno).performClick();
        // Five characters, counting the space, is too few: the field error shows, and assertSame
        // proves no new dialog opened.
        reason.setText("bro k");
        home.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter minimum 5 Characters as reason", reason.getError().toString());
        assertSame(questionAlert, ShadowDialog.getLatestDialog());

        reason.setText("seal broken");
        home.findViewById(R.id.btnsubmit).performClick();
        // The accepted reason is echoed upper-cased inside the recorded decision.
        waitForAlert("Rejected (SEAL BROKEN) recorded for E-Seal No KLIK00000002");
        assertEquals(View.GONE, reasonPanel.getVisibility());
    }

    @Test
    public void unlockedSealAsksWhetherToGoOnWithoutLocking() throws Exception {
        String question = "E-Seal No KLIK00000003 is not locked. Go on without locking it?";
        String tid = "E2801170200056C899887766";
        Home home = openHome("KLIK00000003", tid);
        assertEquals(question, alertMessage());
        // The positive button goes on without locking, shown both as an alert and as a snackbar;
        // the seal stays unlocked, so the next open asks again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAlert("E-Seal No KLIK00000003 left unlocked");
        assertEquals("E-Seal No KLIK00000003 left unlocked",
                ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());

        openHome("KLIK00000003", tid);
        assertEquals(question, alertMessage());
        // The negative button locks the seal at this device's name, after which Home moves on to
        // the match question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForAlert("E-Seal No KLIK00000003 locked at GATE 1");

        openHome("KLIK00000003", tid);
        assertEquals("Do the E-Seal and the container CMAU2468135 match?", alertMessage());
    }

    @Test
    public void sealWithDecisionShowsItAndScanGoesBack() throws Exception {
        openHome("KLIK00000001", TID1).findViewById(R.id.btnyes).performClick();
        waitForAlert("Passed recorded for E-Seal No KLIK00000001");

        Home home = openHome("KLIK00000001", TID1);
        // A seal with a decision gets a report instead of a question, and the dialog panel stays
        // hidden.
        assertEquals("E-Seal No KLIK00000001 was already Passed", alertMessage());
        assertEquals(View.GONE, home.findViewById(R.id.dialog).getVisibility());

        home.findViewById(R.id.btnscan).performClick();
        // Scan finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void tagOfAnotherSealIsNotVerified() throws Exception {
        Home home = openHome("KLIK00000001", TID2);
        assertEquals("E-Seal No KLIK00000001 does not match the tag read", alertMessage());
        assertEquals(View.GONE, home.findViewById(R.id.dialog).getVisibility());
    }

    /**
     * Preferences are written before the activity is built, so Home reads this seal and TID when
     * set up; the wait on the detail WebView's loaded data lets the server's reply arrive and be
     * shown before any assertion.
     */
    private Home openHome(String sealNo, String tid) throws InterruptedException {
        preferences.setSealNo(sealNo);
        preferences.setTID(tid);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        WebView detail = home.findViewById(R.id.sealscandetail);
        waitUntil(() -> shadowOf(detail).getLastLoadData() != null);
        return home;
    }
}
