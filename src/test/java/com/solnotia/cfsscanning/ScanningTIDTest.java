/*
 * Tests ScanningTID's RFID scans in quick, auto and manual mode, each started as a user would from
 * ProcessSelection against the station server. Tag reads come from a file named by the system
 * property uhf.tags, written one tag per line as a TID, a space and a second code. A file that
 * does not exist makes the reader fail to start. The wait helpers run the main looper until the
 * status text or a Home intent shows up.
 */
package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.waitForAlert;
import static com.solnotia.cfsscanning.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanningTIDTest {

    /**
     * TID1 and TID2 belong to KLIK00000001 and KLIK00000002; UNKNOWN_TAG's TID matches no seal.
     */
    private static final String TID1 = "E2801170200012A41B2C3D4E";
    private static final String TID2 = "E2801170200034B65F6E7D8C";
    private static final String TAG1 = TID1 + " 3000A1B2C3D4E5F601020304";
    private static final String TAG2 = TID2 + " 3000B5F6E7D8C9A001020305";
    private static final String UNKNOWN_TAG = "E2801170200099FF00000000 3000FFFFFFFFFFFF00000000";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final TestHost.Station station = new TestHost.Station();

    private PreferenceManager preferences;

    @Before
    public void setUp() {
        preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
        // ShadowMediaPlayer needs media info for a data source before a player can use it; this
        // gives every source 100 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void quickScanListsEachSealReadOnce() throws Exception {
        ScanningTID scan = quickScanOfTwoSeals();

        ListView list = scan.findViewById(R.id.listsuccess);
        // Each seal appears once, in read order, and a quick scan waits for a pick instead of
        // opening Home.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(TID1, list.getAdapter().getItem(0));
        assertEquals(TID2, list.getAdapter().getItem(1));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void autoScanOfOneSealOnAPortDeviceOpensHome() throws Exception {
        preferences.setDeviceName("gate 1");
        // All times are 30 seconds except APORT's 0, so Home opening within waitUntil's 10-second
        // limit shows the APORT time was the one used.
        scanTimes("30");
        preferences.setAPORTScanTime("0");
        ScanningTID scan = scanFrom(R.id.rbAuto, null, TAG2);

        waitForHome(scan);
        assertEquals("KLIK00000002", preferences.getSealNo());
        assertEquals(TID2, preferences.getTID());
    }

    @Test
    public void scanWithNoKnownSealFindsNone() throws Exception {
        scanTimes("0");
        waitForText(scanFrom(R.id.rbQuick, null), "No Klikseal E-Seal is Found ");
        // No read at all and a read of only unknown tags give the same message, trailing space
        // included.
        waitForText(scanFrom(R.id.rbQuick, null, UNKNOWN_TAG), "No Klikseal E-Seal is Found ");
    }

    @Test
    public void readerThatFailsToStartShowsScannerFailure() throws Exception {
        // The file 'none' is never created in the temporary folder, so there is nothing to read
        // from.
        ScanningTID scan = scanFrom(R.id.rbQuick, null, new File(folder.getRoot(), "none"));

        waitForAlert("RFID Initialization Failed\nPlease Restart the App");
        TextView status = scan.findViewById(R.id.txtText);
        assertEquals("SCANNER FAILURE", status.getText().toString());
        assertTrue(status.isShown());
    }

    @Test
    public void f9StopsTheScanAndProcessesTheTagsReadSoFar() throws Exception {
        scanTimes("0");
        ScanningTID scan = scanFrom(R.id.rbQuick, null, TAG1);
        waitForText(scan, "Please Wait It's Scanning...");
        // Gives the reader time to take TAG1 before F9 stops it.
        Thread.sleep(200);
        Dialog scanning = ShadowDialog.getLatestDialog();

        // F9 stops the scan: a new dialog replaces the scanning one, the tags read so far are
        // processed, and the scanning dialog closes later.
        scan.onKeyDown(KeyEvent.KEYCODE_F9, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F9));
        assertNotSame(scanning, ShadowDialog.getLatestDialog());
        waitForHome(scan);
        assertEquals("KLIK00000001", preferences.getSealNo());
        waitUntil(() -> !scanning.isShowing());
    }

    @Test
    public void manualReadOfTheStoredTidEndsTheScanEarly() throws Exception {
        // The unknown tag comes first; reading KLIK00000001's stored TID next ends the scan, with
        // no scan time set.
        ScanningTID scan = scanFrom(R.id.rbManual, "KLIK00000001", UNKNOWN_TAG, TAG1);

        waitForHome(scan);
        assertEquals("KLIK00000001", preferences.getSealNo());
        assertEquals(TID1, preferences.getTID());
    }

    @Test
    public void manualLongReadOfTheShortTidMatchesThroughTheServer() throws Exception {
        scanTimes("0");
        // The 24-character read begins with KLIK00000004's 16-character TID; the server accepts
        // it, and the stored TID stays the short one.
        ScanningTID scan = scanFrom(R.id.rbManual, "KLIK00000004", "E2801170200078DA55667788 3000D11223344CD001020307");

        waitForHome(scan);
        assertEquals("KLIK00000004", preferences.getSealNo());
        assertEquals("E2801170200078DA", preferences.getTID());
    }

    @Test
    public void manualScanWithoutTheSealsTagFindsNothing() throws Exception {
        scanTimes("0");
        // A read of another seal's tag names the wanted seal as not found; an empty read gives the
        // generic message.
        waitForText(scanFrom(R.id.rbManual, "KLIK00000004", TAG1), "Klikseal E-Seal No KLIK00000004 is not Found ");
        waitForText(scanFrom(R.id.rbManual, "KLIK00000004"), "No Klikseal E-Seal is Found ");
    }

    @Test
    public void tappingTheSecondRowPicksThatSeal() throws Exception {
        ScanningTID scan = quickScanOfTwoSeals();
        ListView list = scan.findViewById(R.id.listsuccess);
        // Robolectric's ListView makes no rows until populateItems, so getChildAt would return
        // null without it.
        shadowOf(list).populateItems();

        list.getChildAt(1).findViewById(R.id.card).performClick();
        waitForHome(scan);
        assertEquals("KLIK00000002", preferences.getSealNo());
        assertEquals(TID2, preferences.getTID());
    }

    /** Starts a scan as a user does: ProcessSelection in the given mode, then its search button. */
    private ScanningTID scanFrom(int mode, String sealNo, String... tags) throws Exception {
        // A new file on each call lets one test run several scans with different reads.
        File tagsFile = folder.newFile();
        Files.write(tagsFile.toPath(), Arrays.asList(tags));
        return scanFrom(mode, sealNo, tagsFile);
    }

    private ScanningTID scanFrom(int mode, String sealNo, File tagsFile) throws Exception {
        // Set before ProcessSelection is built, so the scan it starts sees this file.
        System.setProperty("uhf.tags", tagsFile.getPath());

        ProcessSelection selection = Robolectric.buildActivity(ProcessSelection.class).setup().get();
        selection.findViewById(mode).performClick();
        if (sealNo != null) {
            ((EditText) selection.findViewById(R.id.txteSealNo)).setText(sealNo);
        }
        selection.findViewById(R.id.btnsearch).performClick();
        waitUntil(() -> shadowOf(selection).peekNextStartedActivity() != null);
        // ScanningTID is built from the exact intent ProcessSelection started, so its extras carry
        // over.
        return Robolectric.buildActivity(ScanningTID.class, shadowOf(selection).getNextStartedActivity()).setup().get();
    }

    private ScanningTID quickScanOfTwoSeals() throws Exception {
        scanTimes("0");
        ScanningTID scan = scanFrom(R.id.rbQuick, null, TAG1, TAG2);
        waitForText(scan, "List of Klikseal E-Seal Found ");
        return scan;
    }

    /**
     * Sets the same value for all six scan-time settings, whichever mode and setting the scan
     * uses.
     */
    private void scanTimes(String seconds) {
        preferences.setQICDScanTime(seconds);
        preferences.setAICDScanTime(seconds);
        preferences.setMICDScanTime(seconds);
        preferences.setQPORTScanTime(seconds);
        preferences.setAPORTScanTime(seconds);
        preferences.setMPORTScanTime(seconds);
    }

    private static void waitForText(ScanningTID scan, String text) throws InterruptedException {
        TextView status = scan.findViewById(R.id.txtText);
        waitUntil(() -> text.equals(status.getText().toString()));
    }

    /**
     * Peeks first, so the wait does not consume the intent that the assertion then reads.
     */
    private static void waitForHome(ScanningTID scan) throws InterruptedException {
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }
}
