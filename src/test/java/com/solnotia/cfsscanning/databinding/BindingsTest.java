/*
 * Inflates five generated view bindings with the app theme and checks one field of each against
 * its layout id. ViewBinding's inflate throws when a required view is missing from the layout, so
 * each call that passes shows the binding and its layout still agree.
 */
package com.solnotia.cfsscanning.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.solnotia.cfsscanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingFindsAllItsViewsInItsLayout() {
        // The theme wrapper lets the layouts' theme attributes resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        assertEquals(R.id.datamismatchdialog, ActivityHomeBinding.inflate(inflater).datamismatchdialog.getId());
        assertEquals(R.id.txteSealNo, ActivityProcessSelectionBinding.inflate(inflater).txteSealNo.getId());
        assertEquals(R.id.listsuccess, ActivityScanningTidBinding.inflate(inflater).listsuccess.getId());
        assertEquals(R.id.websealdetail, ActivityScanStatusBinding.inflate(inflater).websealdetail.getId());
        assertEquals(R.id.cmdTamper, ActivityFirstPageBinding.inflate(inflater).cmdTamper.getId());
    }
}
