package com.bramerel.picker;

import kotlin.enums.a_2;

public enum MimeType {
    IMAGE,
    VIDEO;

    /**
     * Built once from values() at class load; getEntries always returns this same object.
     */
    private static final j9.a_2 $ENTRIES = a_2.a(values());


    public static j9.a_2 getEntries() {
        return $ENTRIES;
    }
}
