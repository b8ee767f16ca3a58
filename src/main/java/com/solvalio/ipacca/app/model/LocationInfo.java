package com.solvalio.ipacca.app.model;

import com.solvalio.ipacca.app.content.ContentItem;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Information about a location and the list of content items representing it
 */
public class LocationInfo {
    /**
     * Latitude and longitude values that represent the location of the information in this object
     */
    private LatLng location;

    /**
     * List of ContentItems that represent the information in this object
     */
    private List<ContentItem> items;

    /**
     * Constructor
     */
    public LocationInfo() {
        this.items = new ArrayList<>();
    }

    /**
     * Checks whether a content type is one of the Claim types: treaty (2), reserve (3),
     * traditional lands (4) or override (5)
     */
    private boolean isTypeOfInterest(int type) {
        // Types 2 to 5 are the only ones ResponseParser gives to Claim objects, so the casts to
        // Claim in the counting methods rely on this check to skip Greeting (1), Summary (6) and
        // Detail items.
        return type == 2
                || type == 3
                || type == 4
                || type == 5;
    }

    /**
     * Counts the number of times a given aboriginal people is referenced in the ContentItems
     * in this object
     *
     * @param groupId the group id to count
     * @return the number of times the people represented by groupId is referenced in the
     * ContentItems in this object
     */
    public int countPeople(int groupId) {
        // Each matching entry counts once per claim, so a claim listing the same group twice adds
        // 2.
        int count = 0;
        for (ContentItem item : getItems()) {
            if (isTypeOfInterest(item.getType())) {
                for (int x = 0; x < ((Claim) item).getPeoples().size(); x++) {
                    if (((Claim) item).getPeoples().get(x) == groupId) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Returns the group with the most references in this object, leaving out the groups passed in.
     * Group codes are 1 (First Nations), 2 (Metis) and 3 (Inuit).
     *
     * @param interestedGroups ints representing the groups to leave out of the count.
     *                         These values can be 1, 2 or 3 at any combination.
     * @return the group, among the ones not passed in, that has most references in this object.
     * On a tie the order is: 1st nation > inuit > metis. -1 if none of them is referenced.
     * @throws NullPointerException if interestedGroups is null
     */
    public int pickCategory(int[] interestedGroups) {
        // Each flag is 1 when its group was passed in, and that group's references are then not
        // counted. Codes other than 1, 2 or 3 are ignored.
        int selFirstNations = 0;
        int selInuit = 0;
        int selMetis = 0;
        for (int interestedGroup : interestedGroups) {
            if (interestedGroup == 2) {
                selMetis = 1;
            }
            else if (interestedGroup == 3) {
                selInuit = 1;
            }
            else if (interestedGroup == 1) {
                selFirstNations = 1;
            }
        }

        int countFirstNations = 0;
        int countInuit = 0;
        int countMetis = 0;
        for (ContentItem item : getItems()) {
            if (isTypeOfInterest(item.getType())) {
                for (int x = 0; x < ((Claim) item).getPeoples().size(); x++) {
                    if (((Claim) item).getPeoples().get(x) == 1
                            && selFirstNations == 0) {
                        countFirstNations++;
                    }
                    else if (((Claim) item).getPeoples().get(x) == 3
                            && selInuit == 0) {
                        countInuit++;
                    }
                    else if (((Claim) item).getPeoples().get(x) == 2
                            && selMetis == 0) {
                        countMetis++;
                    }
                }
            }
        }

        // A group must beat the current max strictly to replace it, which gives the tie order 1 >
        // 3 > 2. For example, counts of 2, 2 and 1 pick 1, and 0, 1 and 1 pick 3.
        int category = -1;
        int max = 0;
        // With all counts at zero, category stays -1.
        if (countFirstNations > 0) {
            category = 1;
            max = countFirstNations;
        }

        if (countInuit > max) {
            category = 3;
            max = countInuit;
        }

        if (countMetis > max) {
            category = 2;
        }

        return category;
    }

    /**
     * Gets the geographic location that this LocationInfo represents, or null if it was not set
     *
     * @return a LatLng object that represents the location
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * Adds a ContentItem to the list of ContentItems
     *
     * @param item the ContentItem to add
     */
    public void addItem(ContentItem item) {
        // The item is appended, so items keep the order they were added in.
        this.getItems().add(item);
    }

    /**
     * Sets the location for the information represented by this object
     *
     * @param location the LatLng object containing the coordinates of the current location
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Gets the list of Content items represent the information in this object
     *
     * @return the list of Content items represent the information in this object
     */
    public List<ContentItem> getItems() {
        // The live list is returned, and callers such as ResponseParser add to it directly.
        return items;
    }

    /**
     * Gets the total number of people referenced in the ContentItems for this LocationInfo
     * The same people can be counted several times if they're referenced in more than one of the
     * ContentItems
     *
     * @return the total number of people references
     */
    public int countPeoples() {
        // Only Claim types are summed. Greeting, Summary and detail items add nothing.
        int count = 0;
        for (ContentItem item : getItems()) {
            if (isTypeOfInterest(item.getType())) {
                count = count + ((Claim) item).getPeoples().size();
            }
        }
        return count;
    }

    /**
     * Returns the group that is most represented in the ContentItems of this LocationInfo
     *
     * @return the group that is most represented in the ContentItems of this LocationInfo
     */
    public int dominantGroup() {
        // Ties use the same rule as pickCategory: 1 beats 3, and 3 beats 2. The result is -1 when
        // no group is referenced.
        int category = -1;
        int countFirstNations = 0;
        int countInuit = 0;
        int countMetis = 0;
        for (ContentItem item : getItems()) {
            if (isTypeOfInterest(item.getType())) {
                for (int x = 0; x < ((Claim) item).getPeoples().size(); x++) {
                    if (((Claim) item).getPeoples().get(x) == 1) {
                        countFirstNations++;
                    }
                    else if (((Claim) item).getPeoples().get(x) == 3) {
                        countInuit++;
                    }
                    else if (((Claim) item).getPeoples().get(x) == 2) {
                        countMetis++;
                    }
                }
            }
        }

        int max = 0;
        if (countFirstNations > 0) {
            category = 1;
            max = countFirstNations;
        }

        if (countInuit > max) {
            category = 3;
            max = countInuit;
        }

        if (countMetis > max) {
            category = 2;
        }

        return category;
    }
}
