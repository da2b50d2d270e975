package com.solnotia.cfsscanning;

import static com.solnotia.cfsscanning.TestHost.waitForAlert;
import static com.solnotia.cfsscanning.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class ScanStatusTest {

    @Rule
    public final TestHost.Station station = new TestHost.Station();

    @Test
    public void prefilledSealShowsItsDetailFromTheServer() throws Exception {
        ScanStatus activity = Robolectric.buildActivity(ScanStatus.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanStatus.class).putExtra("SealNo", "klik00000002"))
                .setup().get();
        EditText seal = activity.findViewById(R.id.txtsealno);
        assertEquals("klik00000002", seal.getText().toString());

        search(activity);
        WebView detail = activity.findViewById(R.id.websealdetail);
        waitUntil(() -> shadowOf(detail).getLastLoadData() != null);
        assertTrue(shadowOf(detail).getLastLoadData().data.contains("TGHU7654321"));
        assertEquals(View.VISIBLE, detail.getVisibility());
    }

    @Test
    public void invalidOrUnknownSealIsRefused() throws Exception {
        ScanStatus activity = Robolectric.buildActivity(ScanStatus.class).setup().get();
        EditText seal = activity.findViewById(R.id.txtsealno);

        seal.setText("KLIK-0000002");
        search(activity);
        assertEquals("Enter Valid Seal No", seal.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        seal.setText("klik99999999");
        search(activity);
        waitForAlert("Enter Valid Seal No");
        assertEquals(View.GONE, activity.findViewById(R.id.websealdetail).getVisibility());
    }

    static void search(ScanStatus activity) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.txtsealno));
        activity.findViewById(R.id.btnsearch).performClick();
    }
}
