package com.solnotia.cfsscanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessSelectionTest {

    @Test
    public void launcherOpensProcessSelectionWithDeviceInToolbar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager preferences = new PreferenceManager(context);
        preferences.setIMEINo("356938035643809");
        preferences.setDeviceName("gate 1");

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof ProcessSelection);
        assertEquals("KLIKSEAL (356938035643809)\nCFS : GATE 1",
                ((TextView) activity.findViewById(R.id.tvtoolbarnameid1)).getText().toString());
    }
}
