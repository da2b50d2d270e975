/*
 * Tests ProcessSelection, the launch screen, against the station server. It covers the toolbar's
 * device line and the manual mode, where a typed seal number is checked locally, then looked up on
 * the server for its TID before ScanningTID starts. searchManual chooses manual mode, which shows
 * the seal number panel, then types the number and presses search.
 */
package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.alertMessage;
import static com.solnotia.cfsscanning.TestHost.waitForAlert;
import static com.solnotia.cfsscanning.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessSelectionTest {

    @Rule
    public final TestHost.Station station = new TestHost.Station();

    private PreferenceManager preferences;

    @Before
    public void setUp() {
        preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launcherOpensProcessSelectionWithDeviceInToolbar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        preferences.setIMEINo("356938035643809");
        preferences.setDeviceName("gate 1");

        // The launch activity comes from the manifest's launcher intent, so the test follows any
        // change to it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof ProcessSelection);
        // The toolbar joins the IMEI and the device name, which it upper-cases, on two lines.
        assertEquals("KLIKSEAL (356938035643809)\nCFS : GATE 1",
                ((TextView) activity.findViewById(R.id.tvtoolbarnameid1)).getText().toString());
    }

    @Test
    public void manualKnownSealStoresItsTidAndStartsScanning() throws Exception {
        // Lower-case input is stored upper-cased, next to the TID the server returned and MODE
        // MANUAL.
        ProcessSelection activity = searchManual("klik00000004");

        // The lookup's result lands on the main looper later; peek waits without consuming the
        // intent that getNextStartedActivity then takes.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScanningTID.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("E2801170200078DA", preferences.getTID());
        assertEquals("KLIK00000004", preferences.getSealNo());
        assertEquals("MANUAL", preferences.getMODE());
    }

    @Test
    public void manualUnknownSealShowsServerMessageAndQuestion() throws Exception {
        ProcessSelection activity = searchManual("KLIK99999999");

        // An unregistered number brings the server's message as an alert, an error on the field
        // and no navigation.
        waitForAlert("E-Seal No KLIK99999999 is not registered");
        assertEquals("Enter a registered E-Seal No",
                ((EditText) activity.findViewById(R.id.txteSealNo)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void manualSealNumberIsCheckedBeforeAnythingIsSent() {
        // Blank input, here two spaces, counts as empty; 'KLIK0001' has 8 characters, and
        // 'KLIK-0000001' has 12 but includes a hyphen, so both fail the 12-letter-or-digit rule.
        String[][] cases = {{"  ", "Enter E-Seal No"}, {"KLIK0001", "Enter Valid E-Seal No"},
                {"KLIK-0000001", "Enter Valid E-Seal No"}};
        for (String[] sealAndError : cases) {
            ProcessSelection activity = searchManual(sealAndError[0]);
            assertEquals(sealAndError[1], ((EditText) activity.findViewById(R.id.txteSealNo)).getError().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // With every case stopped by a field error, no alert appears at all.
        assertNull(alertMessage());
    }

    private ProcessSelection searchManual(String sealNo) {
        ProcessSelection activity = Robolectric.buildActivity(ProcessSelection.class).setup().get();
        activity.findViewById(R.id.rbManual).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout1).getVisibility());
        ((EditText) activity.findViewById(R.id.txteSealNo)).setText(sealNo);
        activity.findViewById(R.id.btnsearch).performClick();
        return activity;
    }
}
