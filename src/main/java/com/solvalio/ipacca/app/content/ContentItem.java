/*
 * Contract for adapter list entries: a type number that selects layout and binding, and an id.
 */
package com.solvalio.ipacca.app.content;

public interface ContentItem {
    int getType();

    long getId();

    class Type {
        public static final int GREETING = 1;
        public static final int READ_MORE_BUTTON = 6;
        public static final int KEY_VALUE = 7;
    }
}
