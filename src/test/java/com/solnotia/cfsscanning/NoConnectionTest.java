/*
 * Checks the screens with no active network, which disconnect simulates on the shadow
 * ConnectivityManager so ConnectionDetector reports false. No station server runs here, so any
 * request made would fail rather than pass. One test expects each user action to show an internet
 * alert; the other expects a connectivity broadcast to open No_Internet_Page from every screen.
 */
package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.alertMessage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void actionsWithoutNetworkShowTheInternetAlert() {
        disconnect();

        ProcessSelection selection = Robolectric.buildActivity(ProcessSelection.class).setup().get();
        selection.findViewById(R.id.rbManual).performClick();
        ((EditText) selection.findViewById(R.id.txteSealNo)).setText("KLIK00000001");
        selection.findViewById(R.id.btnsearch).performClick();
        assertEquals("Please Check Your Internet Connection", alertMessage());

        ScanStatus status = Robolectric.buildActivity(ScanStatus.class).setup().get();
        ((EditText) status.findViewById(R.id.txtsealno)).setText("KLIK00000001");
        ScanStatusTest.search(status);
        // ScanStatus words its alert without 'Please', unlike ProcessSelection and Home.
        assertEquals("Check Your Internet Connection", alertMessage());

        // Home shows the alert during setup, with no user action.
        Robolectric.buildActivity(Home.class).setup();
        assertEquals("Please Check Your Internet Connection", alertMessage());
    }

    @Test
    public void losingTheNetworkOpensNoInternetPageOnEveryScreen() {
        disconnect();
        Class<?>[] screens = {ProcessSelection.class, ScanStatus.class, ScanningTID.class, Home.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Broadcasts are delivered on the main looper, so idling it runs the screen's receiver
            // before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            // The screen's name as the assertion message tells which screen failed.
            assertEquals(screen.getSimpleName(), No_Internet_Page.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private void disconnect() {
        // A null active network makes isConnectingToInternet return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
