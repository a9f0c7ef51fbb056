package com.mibelio.ntt.net.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.mibelio.ntt.testing.AppHarness;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BenewApiTest {

    @Test
    public void theDateAndTimeTipsAreThoseOfThePageAskedFor() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.backend().state().put("OBJECT", "/v6/music/pageArrange/dateTimeTips", null, null,
                JsonParser.parseString("{\"tips\":\"早上好\"}"));
        // The page name passed here selects the path seeded above.
        Map<String, Object> page = AppHarness.<Map<String, Object>>await(o -> BenewApi.getInstance().getDateAndTimeTips("dateTimeTips", o));
        assertEquals("早上好", page.get("tips"));
    }
}
