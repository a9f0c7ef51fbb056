/*
 * Walks the typed-ID path of the scanner from start to end. A host activity opens QRActivity, its
 * input button opens FindInputNfcIdActivity for a result, bad input there is answered with toasts,
 * and a valid ID is handed back to the scanner, after which FindSweepBindNfcActivity is started
 * with that ID.
 */
package cn.bertsir.zbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mibelio.ntt.find.FindSweepBindNfcActivity;
import com.mibelio.ntt.util.UtQRContentHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindInputNfcIdActivityTest {

    @Test
    public void typedCardIdOpensTheCardBinding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UtQRContentHandle(host).initQRActivity();
        // Builds the scanner from the intent that initQRActivity started from the host.
        QRActivity scan = Robolectric.buildActivity(QRActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        scan.findViewById(R.id.qr_input_id).performClick();
        // The input screen is started for a result, so its answer has to be fed back to the
        // scanner by hand later.
        Intent toInput = shadowOf(scan).getNextStartedActivityForResult().intent;
        FindInputNfcIdActivity input = Robolectric.buildActivity(FindInputNfcIdActivity.class, toInput).setup().get();
        EditText id = input.findViewById(R.id.nfc_id_edit_txt);

        id.setText("12345");
        input.findViewById(R.id.ok_button).performClick();
        // A five-digit ID and an empty field are each rejected with their own toast, and the
        // screen stays open.
        assertEquals("请输入有效位数ID", ShadowToast.getTextOfLatestToast());
        id.setText("");
        input.findViewById(R.id.ok_button).performClick();
        assertEquals("您还没有输入任何内容呢", ShadowToast.getTextOfLatestToast());

        id.setText("0123456789");
        input.findViewById(R.id.ok_button).performClick();
        assertEquals(true, input.isFinishing());
        // Robolectric does not deliver results itself, so the input's result code and intent are
        // passed to the scanner as if it had returned.
        shadowOf(scan).receiveResult(toInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // Runs the work the scanner posted on handling the result before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FindSweepBindNfcActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("0123456789", opened.getStringExtra("sweep_result_data"));
        // The scanner closes once it has passed the ID on.
        assertEquals(true, scan.isFinishing());
    }
}
