/*
 * Tests of ResponseParser on JSON replies built as strings. item() writes one claim and parse()
 * wraps claims in a reply with a greeting and coordinates. The tests check the LocationInfo this
 * produces: the greeting comes first, each claim is followed by its details and a summary row
 * comes last. They also check type and people codes, HTML stripping, detail ids, a required link
 * key, and the error object read by ApiException.fromJson.
 */
package com.solvalio.ipacca.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ca.solvalio.ipac.R;

import com.solvalio.ipacca.app.content.ContentItem;
import com.solvalio.ipacca.app.model.Claim;
import com.solvalio.ipacca.app.model.Detail;
import com.solvalio.ipacca.app.model.Greeting;
import com.solvalio.ipacca.app.model.LocationInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ResponseParserTest {

    /**
     * order serves as both the claim's order and its name suffix. peoples and values are spliced
     * in raw, so callers pass JSON that is already quoted, and an empty string gives an empty
     * array.
     */
    private static String item(String type, int order, String peoples, String values) {
        return "{\"type\":\"" + type + "\",\"order\":" + order + ",\"name\":\"N" + order + "\",\"peoples\":["
                + peoples + "],\"values\":[" + values + "]}";
    }

    /**
     * The reply's greeting is HTML wrapped in a paragraph, with lat 1.5 and lng -2.5.
     */
    private static LocationInfo parse(String... items) throws JSONException {
        return new ResponseParser(new JSONObject("{\"greeting\":\"<p>Hello <b>there</b></p>\",\"lat\":1.5,\"lng\":-2.5,\"items\":["
                + String.join(",", items) + "]}")).parse();
    }

    @Test
    public void claimTypesAndPeopleCodes() throws JSONException {
        List<ContentItem> items = parse(
                item("TREATY", 1, "\"first_nations\",\"Martians\"", ""),
                item("reserve", 2, "\"INUIT\"", ""),
                item("TRADITIONAL_LANDS", 3, "\"METIS\",\"INUIT\"", ""),
                item("OVERRIDE", 4, "\"METIS\"", ""),
                item("PARK", 5, "\"METIS\"", "")).getItems();

        // Expected codes in item order: TREATY 2, lowercase "reserve" 3 (so type names match
        // whatever the case), TRADITIONAL_LANDS 4, OVERRIDE 5, and the unrecognised PARK 0. The i
        // + 1 skips the greeting at index 0.
        int[] types = { 2, 3, 4, 5, 0 };
        for (int i = 0; i < types.length; i++) {
            Claim claim = (Claim) items.get(i + 1);
            assertEquals(types[i], claim.getType());
            assertEquals(i + 1, claim.getId());
        }
        // Unknown people are skipped; the others get their codes in reply order.
        assertEquals(java.util.Collections.singletonList(1), ((Claim) items.get(1)).getPeoples());
        // METIS then INUIT gives [2, 3], and the lowercase "first_nations" above still mapped to
        // 1.
        assertEquals(java.util.Arrays.asList(2, 3), ((Claim) items.get(3)).getPeoples());
    }

    @Test
    public void greetingDetailsAndSummary() throws JSONException {
        LocationInfo info = parse(item("TREATY", 7, "\"METIS\"",
                "{\"key\":\"<p>Signed</p>\",\"value\":\"1876\",\"link\":\"\",\"order\":2},"
                        + "{\"key\":\"More\",\"value\":\"v\",\"link\":\"https://x.example\",\"order\":null},"
                        + "{\"key\":\"Other\",\"value\":\"w\",\"link\":\"\"}"));
        List<ContentItem> items = info.getItems();

        // Only the outer paragraph is stripped; inline markup such as the bold tag stays in the
        // text.
        assertEquals("Hello <b>there</b>", ((Greeting) items.get(0)).getText());
        assertEquals(-2.5, info.getLocation().longitude, 0);
        Detail signed = (Detail) items.get(2);
        // Detail keys lose their paragraph tags the same way.
        assertEquals("Signed", signed.getKey());
        // The link colour comes from the claim's single people, METIS here.
        assertEquals(R.color.metis, signed.getLinkColor());
        assertEquals(ContentItem.Type.KEY_VALUE, signed.getType());
        // The id is the claim order and the detail order; a missing or null detail order counts as 0.
        assertEquals(7002, signed.getId());
        // The detail with a null order and the one with no order key both get 7000, the same form
        // as 7002 with order 2.
        assertEquals(7000, items.get(3).getId());
        assertEquals(7000, items.get(4).getId());
        // One greeting, one claim and three details before it.
        assertEquals(ContentItem.Type.READ_MORE_BUTTON, items.get(5).getType());
        // The summary's id equals its index in the list.
        assertEquals(5, items.get(5).getId());
    }

    @Test(expected = JSONException.class)
    public void detailWithoutLinkFailsTheParse() throws JSONException {
        // A detail without a "link" key fails the whole parse with JSONException instead of being
        // skipped.
        parse(item("TREATY", 1, "\"METIS\"", "{\"key\":\"k\",\"value\":\"v\"}"));
    }

    @Test
    public void apiExceptionFromJson() throws JSONException {
        // fromJson reads the code and message from the nested "error" object.
        ApiException error = ApiException.fromJson(new JSONObject("{\"error\":{\"code\":2,\"message\":\"none here\"}}"));
        assertEquals(2, error.getCode());
        assertEquals("none here", error.getMessage());
        assertNull(ApiException.fromJson(new JSONObject("{\"greeting\":\"hi\"}")));
        // An error object without a code gives null, the same as a reply with no error at all.
        assertNull(ApiException.fromJson(new JSONObject("{\"error\":{\"message\":\"no code\"}}")));
    }
}
