package com.solvalio.ipacca.app.model;

import com.solvalio.ipacca.app.content.ContentItem;

/**
 * Representation of the greeting for a given location
 */
public class Greeting implements ContentItem {
    /**
     * The greeting text
     */
    private String text;

    /**
     * id for the greeting
     */
    private int id;

    /**
     * Sets the greeting text
     *
     * @param id the id for this object
     * @param text the actual greeting
     */
    public Greeting(int id, String text) {
        this.text = text;
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        // Type 1 keeps greetings out of LocationInfo's Claim checks, which cover types 2 to 5
        // only.
        return Type.GREETING;
    }

    /**
     * {@inheritDoc}
     */
    public long getId() {
        return id;
    }

    /**
     * Gets the actual greeting text
     *
     * @return the text of the greeting
     */
    public String getText() {
        return text;
    }
}
