/*
 * Checks that the developer screen keeps the chosen pairing way and a device name. It ticks one
 * way, types a name and saves, then opens the screen a second time and reads the controls back.
 */
package com.mibelio.ntt.my.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTTDeveloperActivityTest {

    /** Its restart button ends the process (System.exit): not tapped here. */
    @Test
    public void theChosenPairingWaysAndDeviceNameAreKeptForTheNextVisit() {
        NTTDeveloperActivity developer = MyScreens.open(NTTDeveloperActivity.class);
        AppHarness.tap(developer.findViewById(R.id.smartConfigBtn));
        ((EditText) developer.findViewById(R.id.etDevice)).setText("  NTT-R1-TEST ");
        // The name is typed with spaces around it, and the value read back below is "NTT-R1-TEST",
        // so the save trims it.
        AppHarness.tap(developer.findViewById(R.id.btDevice));
        assertEquals("修改成功", Screen.toast());

        NTTDeveloperActivity again = MyScreens.open(NTTDeveloperActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.smartConfigBtn)).isChecked());
        // bleFiBtn was never tapped, so on the second visit it must still be unchecked.
        assertEquals(false, ((CheckBox) again.findViewById(R.id.bleFiBtn)).isChecked());
        assertEquals("NTT-R1-TEST", ((EditText) again.findViewById(R.id.etDevice)).getText().toString());
    }
}
