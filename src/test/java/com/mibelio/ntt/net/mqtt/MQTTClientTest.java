/*
 * Checks that MQTTClient.sendData on a client that never connected reports failure through the
 * listener, with the message id it was given.
 */
package com.mibelio.ntt.net.mqtt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MQTTClientTest {

    @Test
    public void aMessageSentWhileNotConnectedIsReportedAsNotSent() {
        String[] failed = {null};
        new MQTTClient().sendData("u:/1/2", "{\"cmd\":\"getWifiSignal\"}", 1, false, "m1", new IMQTTPublishListener() {
            @Override
            public void onPublishSuccess(String msgId) {
            }

            @Override
            public void onPublishFailure(String msgId) {
                failed[0] = msgId;
            }
        });
        // The value is read straight after the call with no idling, so the failure is reported
        // before sendData returns.
        assertEquals("m1", failed[0]);
    }
}
