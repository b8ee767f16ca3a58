package com.solvalio.ipacca.app.model;

import ca.solvalio.ipac.R;
import com.solvalio.ipacca.app.content.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of a claim, treaty or reserve relating to one of the peoples and it's order in the
 * list of territorial agreements and reserves
 */
public class Claim implements ContentItem {
    /**
     * id for this Claim object
     */
    private long id;

    /**
     * Name of the claim, treaty or band
     */
    private String name;

    /**
     * Order of this claim in the list of treaties, claims and reserves associated with this
     * ContentItem
     */
    private int order;

    /**
     * The claim's type
     */
    private int type;

    /**
     * List of peoples associated with this claim
     */
    private List<Integer> peoples;

    /**
     * Creates a new claim with the passed-in values
     *
     * @param id the id for this claim
     * @param type type of claim: 2 treaty, 3 reserve, 4 traditional lands, 5 override
     * @param order the order for this claim in the sequence
     * @param name the name of the claim, treaty or band
     */
    public Claim(long id, int type, int order, String name) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.type = type;
        // Starts empty. Duplicates are kept, so a group added twice is counted twice by
        // LocationInfo.
        peoples = new ArrayList<Integer>();
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        return type;
    }

    /**
     * Checks if this claim is associated with a particular group
     *
     * @param aGroup the group to check: 1 (First Nations), 2 (Metis) or 3 (Inuit)
     * @return true if aGroup is part of the list of groups for this object, meaning the claim belongs
     *          to this group
     */
    public boolean hasPeople(int aGroup) {
        // The int is boxed to an Integer, so contains compares by value.
        return peoples.contains(aGroup);
    }

    /**
     * {@inheritDoc}
     */
    public long getId() {
        return id;
    }

    /**
     * Adds a group to the list of group for this object
     *
     * @param people the group to add
     */
    public void addPeople(int people) {
        peoples.add(people);
    }

    /**
     * Returns the order value of this Claim in the sequence of ConentItems that define a location
     * The order is used for sorting and presentation order of the ContentItems for the same location.
     *
     * @return the order value of this Claim
     */
    public int getOrder() {
        return order;
    }

    /**
     * Returns the integer level color resource for the Claim's color
     *
     * @return the integer level color resource for the Claim's color
     */
    public int getColor() {
        // More than one entry, even the same group twice, gives grey. An empty list makes get(0)
        // throw IndexOutOfBoundsException, so at least one people entry must be added before
        // calling this.
        int color;
        if (getPeoples().size() > 1) {
            color = R.color.grey;
        }
        else {
            switch (getPeoples().get(0)) {
                case 1:
                    color = R.color.first_nations;
                    break;
                case 2:
                    color = R.color.metis;
                    break;
                // Any single code other than 1 or 2 falls to the Inuit color.
                default:
                    color = R.color.inuit;
            }
        }
        return color;
    }

    /**
     * Returns the name of the claim, treaty or band
     *
     * @return the name of the claim, treaty or band
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the list of aboriginal groups associated with this claim
     *
     * @return the list of group for this claim. The list will hold an integer number representing
     * the aboriginal group: 1 (First Nations), 2 (Metis) or 3 (Inuit).
     */
    public List<Integer> getPeoples() {
        return peoples;
    }
}
