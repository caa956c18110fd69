/*
 * Pairs a MimeType with a file path, both rejected when null at construction, and defines
 * equality, hashing and printing over exactly those two fields, so two instances with the same
 * type and path act as one key. Serializable lets an instance be passed on in serialized form.
 */
package com.bramerel.picker;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaData implements Serializable {
    private String filePath;


    public final String getFilePath() {
        return filePath;
    }

    private MimeType mimeType;


    public MediaData(MimeType mimeType, String filePath) {
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.mimeType = mimeType;
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaData)) {
            return false;
        } else {
            MediaData data = (MediaData)other;
            // Reference comparison is enough here because each enum constant exists as a single
            // instance.
            if (this.mimeType != data.mimeType) {
                return false;
            } else {
                if (!Intrinsics.areEqual(this.filePath, data.filePath)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes mimeType hash * 31 + path hash over the same two fields equals compares, so
        // equal objects always hash alike.
        return this.mimeType.hashCode() * 31 + this.filePath.hashCode();
    }

    @Override
    public String toString() {
        MimeType mimeType = this.mimeType;
        String filePath = this.filePath;
        return "MediaData(mimeType=" + mimeType + ", filePath=" + filePath + ")";
    }
}
