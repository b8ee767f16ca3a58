package com.solvalio.ipacca.app.model;

import com.solvalio.ipacca.app.content.ContentItem;

/**
 * Representation of the summary item for a location
 */
public class Summary implements ContentItem {
    /**
     * id for this object
     */
    private long id;

    /**
     * Creates a new summary object with the passed-in values
     *
     * @param id the id for this object
     */
    public Summary(long id) {
        // ResponseParser passes the item count at the time the summary is added, so this id is not
        // unique across locations.
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        // Type 6 places the summary outside the Claim range of 2 to 5, so it is never cast to
        // Claim.
        return Type.READ_MORE_BUTTON;
    }

    /**
     * {@inheritDoc}
     */
    public long getId() {
        return id;
    }
}
