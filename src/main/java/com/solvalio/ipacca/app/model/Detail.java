package com.solvalio.ipacca.app.model;

import com.solvalio.ipacca.app.content.ContentItem;

/**
 * Representation of one key/value detail of a claim, treaty or reserve
 */
public class Detail implements ContentItem {
    /**
     * The detail's name
     */
    private String key;

    /**
     * The detail's value
     */
    private String value;

    /**
     * Web page for the value, empty if there is none
     */
    private String link;

    /**
     * Order of this detail among the details of its claim
     */
    private int order;

    /**
     * Order of the claim this detail belongs to
     */
    private int parentOrder;

    /**
     * Color resource of the claim this detail belongs to
     */
    private int color;

    /**
     * Creates a new detail with the passed-in values
     *
     * @param key the detail's name
     * @param value the detail's value
     * @param link the web page for the value, empty if there is none
     * @param order the order of this detail among the details of its claim
     * @param parentOrder the order of the claim this detail belongs to
     * @param color the color resource of the claim this detail belongs to
     */
    public Detail(String key, String value, String link, int order, int parentOrder, int color) {
        // Fields are stored as given, with no null or empty checks, so a link that is "empty if
        // there is none" depends on the caller.
        this.key = key;
        this.value = value;
        this.link = link;
        // order and parentOrder feed getId as parentOrder * 1000 + order. For example, detail 5 of
        // claim 2 gets id 2005. Ids stay distinct only while order stays between 0 and 999.
        this.order = order;
        this.parentOrder = parentOrder;
        this.color = color;
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        // Every detail reports the key/value type, whatever its fields hold.
        return ContentItem.Type.KEY_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public long getId() {
        // The claim's order comes first, so details of different claims don't share an id
        return parentOrder * 1000L + order;
    }

    /**
     * Gets the detail's name
     *
     * @return the detail's name
     */
    public String getKey() {
        return key;
    }

    /**
     * Gets the detail's value
     *
     * @return the detail's value
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets the web page for the value
     *
     * @return the web page for the value, empty if there is none
     */
    public String getLink() {
        return link;
    }

    /**
     * Gets the color resource used to highlight the link, the claim's color
     *
     * @return the color resource of the claim this detail belongs to
     */
    public int getLinkColor() {
        // A link takes its claim's color and has none of its own.
        return color;
    }
}
