/*
 * Receives periodic video progress snapshots and then one final or partial result list.
 */
package com.galmenex.rephoto.Utils;

import com.galmenex.rephoto.Model.VideoInfoModel;

import java.util.List;

public interface VideoScanCallback {
    void onProgress(int total, List<VideoInfoModel> models);
    void onResult(List<VideoInfoModel> videoList);
}
