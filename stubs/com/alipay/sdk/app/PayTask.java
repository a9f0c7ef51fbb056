// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK pays
// through the Alipay app or Alipay's own web pages and servers, none of which can be reached here,
// so this one pays nothing: payV2 answers at once that the order was not paid (resultStatus 4000,
// "order payment failed"). Only a test's own call to answerNextPayWith may give another answer,
// and that answer holds for the next payV2 alone.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "4000";
    private static String nextResultStatus;

    /** The activity would host the Alipay pages; none are shown here. */
    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payV2 answers with (e.g. "9000", "6001"). */
    public static synchronized void answerNextPayWith(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? UNPAID : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /**
     * Pays the order given as Alipay's order string. Answers with the keys the SDK's result map
     * carries: resultStatus, result and memo. The map may be added to by the caller.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "Alipay is not available here; nothing was paid");
        return result;
    }
}
