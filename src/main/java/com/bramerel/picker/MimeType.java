/*
 * Tells image from video for MediaData; getEntries returns one shared EnumEntries list built at
 * class initialization.
 */
package com.bramerel.picker;

import kotlin.enums.EnumEntriesKt;

public enum MimeType {
    IMAGE,
    VIDEO;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());


    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
