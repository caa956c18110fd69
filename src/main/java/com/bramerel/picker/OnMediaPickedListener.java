package com.bramerel.picker;

import java.util.List;

/**
 * Receives what GalleryPickerHelper picked. The list is empty when the pick was cancelled or the
 * picked file could not be read.
 */
public interface OnMediaPickedListener {

    void onPicked(List<MediaData> list);
}
