package com.solvalio.ipacca.app.api;

import com.solvalio.ipacca.app.content.ContentItem;
import com.solvalio.ipacca.app.model.Claim;
import com.solvalio.ipacca.app.model.Detail;
import com.solvalio.ipacca.app.model.Greeting;
import com.solvalio.ipacca.app.model.LocationInfo;
import com.solvalio.ipacca.app.model.Summary;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that translates a JSON response from an IPACCA API into usable LocationInfo objects
 */
public class ResponseParser {
    /**
     * The JSONObject to use for the translation operations
     */
    private JSONObject json;

    /**
     * Creates a parser to process a JSONObject coming from an IPACCA API
     *
     * @param json the JSONObject representing a response from a valid IPACCA API
     */
    public ResponseParser(JSONObject json) {
        this.json = json;
    }

    /**
     * Processes a String to remove the paragraph (<p></p>) tags
     *
     * @param text the String to process
     * @return text without the paragraph tags
     */
    private String stripParagraph(String text) {
        // The closing tag is removed only when the text also starts with "<p>". For example,
        // "<p>Hi</p>" becomes "Hi", and "Hi</p>" is left unchanged.
        if (text.startsWith("<p>")) {
            text = text.substring(3, text.length());
            if (text.endsWith("</p>")) {
                // lastIndexOf is used so that only the final "</p>" is cut, and any inner
                // paragraphs remain.
                text = text.substring(0, text.lastIndexOf("</p>"));
            }
        }
        return text;
    }

    /**
     * Parses the list of Detail objects for a particular Claim
     *
     * @param jsonDetails the json array object with the details' information
     * @param parentClaim the Claim object that this detail relates to
     * @return a List containing the Detail objects available for the passed-in claim
     * @throws JSONException if there's a problem parsing any of the values passed in jsonDetails
     */
    private List<Detail> parseValues(JSONArray jsonDetails, Claim parentClaim) throws JSONException {
        List<Detail> details = new ArrayList<>();
        for (int counterPerGroup = 0; counterPerGroup < jsonDetails.length(); counterPerGroup++) {
            JSONObject jsonDetail = jsonDetails.getJSONObject(counterPerGroup);
            String key = stripParagraph(jsonDetail.getString("key"));
            String value = stripParagraph(jsonDetail.getString("value"));
            // "key", "value" and "link" are required, so a missing one throws JSONException and
            // fails the whole parse.
            String link = jsonDetail.getString("link");

            // the detail's order is optional and defaults to 0
            int detailOrder = 0;
            // isNull is true both for a missing key and for a JSON null, so either case keeps the
            // default of 0.
            if (!jsonDetail.isNull("order")) {
                detailOrder = jsonDetail.getInt("order");
            }

            // The claim's people must already be parsed here, because getColor reads them. A claim
            // with no recognized group throws at this point.
            details.add(new Detail(key, value, link, detailOrder, parentClaim.getOrder(), parentClaim.getColor()));
        }
        return details;
    }

    /**
     * Parses the list of aboriginal groups associated with a particular treaty or reserve from
     * the JSON server response
     *
     * @param jsonGroups the json array object with the aboriginal groups' information
     * @param newClaim the claim object that holds all groups for a particular location
     * @return the newClaim object
     * @throws JSONException if one of the values on jsonGroups cannot be parsed
     */
    private Claim parsePeoples(JSONArray jsonGroups, Claim newClaim) throws JSONException {
        for (int counterPerGroup = 0; counterPerGroup < jsonGroups.length(); counterPerGroup++) {
            int groupCode;

            // Matching ignores case. Unknown names are skipped instead of failing.
            if ("FIRST_NATIONS".equalsIgnoreCase(jsonGroups.getString(counterPerGroup))) {
                groupCode = 1;
            }
            else if ("INUIT".equalsIgnoreCase(jsonGroups.getString(counterPerGroup))) {
                groupCode = 3;
            }
            else if ("METIS".equalsIgnoreCase(jsonGroups.getString(counterPerGroup))) {
                groupCode = 2;
            }
            else {
                continue;
            }
            newClaim.addPeople(groupCode);
        }

        return newClaim;
    }

    /**
     * Parses the JSONObject returned from an IPACCA API
     *
     * @return a LocationInfo object representing the information contained in startingObject
     * @throws JSONException if the syntax or content for startingObject don't adhere to a format
     * recognized by this class
     */
    public LocationInfo parse() throws JSONException {
        LocationInfo locationInfo = new LocationInfo();

        // The greeting is added first, so it is always item 0 in the list.
        String greeting = json.getString("greeting");
        locationInfo.addItem(new Greeting(0, stripParagraph(greeting)));

        double centerLat = json.getDouble("lat");
        double centerLng = json.getDouble("lng");
        locationInfo.setLocation(new LatLng(centerLat, centerLng));

        JSONArray allTypes = json.getJSONArray("items");
        List<ContentItem> newClaims = new ArrayList<>();

        // gets all items
        for (int counter = 0; counter < allTypes.length(); counter++) {
            JSONObject jsonItem = allTypes.getJSONObject(counter);

            String claimTypeStr = jsonItem.getString("type");
            int order = jsonItem.getInt("order");

            int claimType;
            if ("TREATY".equalsIgnoreCase(claimTypeStr)) {
                claimType = 2;
            }
            else if ("RESERVE".equalsIgnoreCase(claimTypeStr)) {
                claimType = 3;
            }
            else if ("TRADITIONAL_LANDS".equalsIgnoreCase(claimTypeStr)) {
                claimType = 4;
            }
            else if ("OVERRIDE".equalsIgnoreCase(claimTypeStr)) {
                claimType = 5;
            }
            else {
                // Unknown types become 0. These claims fall outside LocationInfo's group counts
                // but are still listed.
                claimType = 0;
            }

            // Claim ids start at 1, following their position in the JSON array.
            Claim newClaim = new Claim(counter + 1, claimType, order, jsonItem.getString("name"));

            JSONArray jsonGroups = jsonItem.getJSONArray("peoples");
            newClaim = parsePeoples(jsonGroups, newClaim);

            // Each claim is followed directly by its own details, which keeps them grouped in list
            // order.
            newClaims.add(newClaim);

            JSONArray jsonDetails = jsonItem.getJSONArray("values");
            List<Detail> details = parseValues(jsonDetails, newClaim);
            newClaims.addAll(details);
        }

        locationInfo.getItems().addAll(newClaims);
        // The summary is added last, and its id is the item count before it was added. For
        // example, one greeting plus one claim with two details gives id 4.
        locationInfo.addItem(new Summary(locationInfo.getItems().size()));

        return locationInfo;
    }
}
