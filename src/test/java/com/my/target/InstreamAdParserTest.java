/*
 * Feeds JSON strings to InstreamAdParser.parseAdMarkup and checks the AdResponse, the sections it
 * builds and the error it leaves in the shared AdRequestContext. The parse helper makes the call
 * with a fresh AdSlot of the given type and a fresh AdRequestConfig, and passes null for the
 * arguments these cases don't use. state is a single field reused across calls, so its error
 * reflects only the latest parse.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.view.AdError;
import ad.view.AdResponse;
import ad.view.AdSection;
import ad.view.AdSlot;
import loading.AdRequestContext;

/** InstreamAdParser's JSON branch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstreamAdParserTest {
    final Context context = RuntimeEnvironment.getApplication();
    final InstreamAdParser parser = new InstreamAdParser();
    final AdRequestContext state = new AdRequestContext();

    AdResponse parse(String json, AdSection section, String slotType) {
        return (AdResponse) parser.parseAdMarkup(json, section, null, new AdSlot(slotType), null, new AdRequestConfig(), null, state, context);
    }

    @Test
    public void additionalDataAddsAChildSectionWhereParentValuesWin() {
        AdSection parent = AdSection.fromUrl("https://ads.test/first");
        // The parent's redirect count, allowClose and style are set so the test can tell which
        // values the child takes from its parent and which from the banner JSON.
        parent.redirectCount = 2;
        parent.allowClose = Boolean.TRUE;
        parent.style = 2;
        String json = "{\"mraid.js\":\"m\",\"instream\":{\"banners\":[{\"type\":\"additionalData\",\"id\":7,"
                + "\"url\":\"https://ads.test/next\",\"allowClose\":false,\"hasPause\":true,\"style\":5,\"clickArea\":3,"
                + "\"point\":-4,\"pointP\":37.5,\"doAfter\":true,\"advertisingLabel\":\"L\"}]}}";

        AdResponse result = parse(json, parent, "instream");

        assertNotNull(result);
        assertNull(state.error);
        assertEquals("m", parser.mraidJs);
        assertEquals(1, parent.childSections.size());
        AdSection child = parent.childSections.get(0);
        assertEquals("https://ads.test/next", child.url);
        // The child's redirect count is the parent's plus one: 2 becomes 3.
        assertEquals(3, child.redirectCount);
        assertEquals(7, child.sectionId);
        // allowClose and style come from the parent (TRUE over false, 2 over 5). hasPause and
        // clickArea are unset on the parent, so they come from the JSON.
        assertEquals(Boolean.TRUE, child.allowClose);
        assertEquals(Boolean.TRUE, child.hasPause);
        assertEquals(2, child.style);
        assertEquals(3, child.clickArea);
        // A point of -4 in the JSON comes out as -1.
        assertEquals(-1F, child.point, 0F);
        assertEquals(37.5F, child.pointP, 0F);
        assertTrue(child.doAfter);
        assertEquals("L", child.advertisingLabel);
    }

    @Test
    public void additionalDataStopsAtFiveRedirectsAndNeedsAUrl() {
        AdSection deep = AdSection.fromUrl("https://ads.test/5");
        // At a redirect count of 5 the banner's URL is not followed: no child is added and the
        // error is TOO_MANY_REDIRECTS.
        deep.redirectCount = 5;
        String withUrl = "{\"instream\":{\"banners\":[{\"type\":\"additionalData\",\"url\":\"https://ads.test/6\"}]}}";
        parse(withUrl, deep, "instream");
        assertSame(AdError.TOO_MANY_REDIRECTS, state.error);
        assertTrue(deep.childSections.isEmpty());

        AdSection section = AdSection.fromUrl("https://ads.test/1");
        parse("{\"instream\":{\"banners\":[{\"type\":\"additionalData\"}]}}", section, "instream");
        assertSame(AdError.NO_URL, state.error);
        assertTrue(section.childSections.isEmpty());
    }

    @Test
    public void contentLookupAndErrors() {
        // A rewarded slot reads a "fullscreen" object first; any other banner type is built as a section.
        AdResponse rewarded = parse("{\"fullscreen\":{\"banners\":[{\"type\":\"video\"}]}}", new AdSection(), "rewarded");
        assertEquals("video", rewarded.section.type);

        AdSlot mediated = new AdSlot("instream");
        mediated.hasMediation = true;
        // With hasMediation set, the "mediation" object yields a mediation banner, yet the empty
        // object still leaves NO_MEDIATION in the state.
        AdResponse mediation = (AdResponse) parser.parseAdMarkup("{\"mediation\":{}}", new AdSection(), null, mediated, null, new AdRequestConfig(), null, state, context);
        assertNotNull(mediation.mediationBanner);
        assertSame(AdError.NO_MEDIATION, state.error);

        // An empty banners array yields no section and the error NO_SECTION.
        parse("{\"instream\":{\"banners\":[]}}", new AdSection(), "instream");
        assertSame(AdError.NO_SECTION, state.error);

        // Text that isn't JSON gives a null result and NO_RESPONSE.
        assertNull(parse("not json", new AdSection(), "instream"));
        assertSame(AdError.NO_RESPONSE, state.error);
    }
}
