/*
 * Download callback used by MediaSaver.saveVideosToDirectory for a list of video URLs. Each
 * progress event shows or retitles MediaSaver's shared loading popup with a fixed message. Each
 * finished file is copied into MediaStore and deleted on API 29+, or media-scanned on older
 * versions. The batch ends through onError with the number of successful downloads, which picks
 * the success dialog or the contact-service prompt and the matching SaveListener call. UI work is
 * posted with ThreadUtils.runOnUiThread.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.galmenex.rephoto.View.NormalDialog;

import java.io.File;
import java.util.List;

import app.net.api.TaskCallback;

import popup.ConfirmPopup;

class VideoSaveCallback implements TaskCallback {

    final Context context;
    final List videos;
    final MediaSaver.SaveListener listener;

    @Override
    public void onStart() {

    }

    /**
     * The title carries no file number, unlike the image callback, so repeated events only reset
     * the same text.
     */
    @Override
    public void onProgress(int current, int total) {
        ThreadUtils.runOnUiThread(
                () -> showVideoSaveProgress(context)
        );
    }

    /**
     * Runs once per downloaded file; the MediaStore result is not added to the count that onError
     * receives.
     */
    @Override
    public void onSuccess(String path) {
        if (Build.VERSION.SDK_INT > 28) {
            File original = new File(path);
            boolean saved = MediaSaver.saveVideoFile(context, original);
            if (saved) {
                FileUtils.delete(original);
            }
        } else {
            // On API 28 and below the download target is already DCIM/照片修复, so only a media scan
            // is needed.
            new MediaScanHelper(context, path, null);
        }
    }

    /**
     * The batch-finished signal: success is the downloader's count of completed files.
     */
    @Override
    public void onError(int success) {
        ThreadUtils.runOnUiThread(
                () -> onVideoSaveFinished(success, videos, context, listener)
        );
    }

    @Override
    public void onFailure(String message) {

    }

    private void onVideoSaveFinished(int success, List list, Context context, MediaSaver.SaveListener listener) {
        if (MediaSaver.getLoadingPopup() != null) MediaSaver.getLoadingPopup().dismiss();
        // Compared with the URL list size, e.g. 2 of 2 gives the success dialog and onSuccess(2),
        // while 1 of 2 gives the contact prompt and onError.
        if (success == list.size()) {
            (new ConfirmPopup.ConfirmPopupBuilder(context)).asCustom(new NormalDialog(context, "保存成功", "视频已保存到相册！", "知道了")).show();
            if (listener != null) {
                listener.onSuccess(success);
            }
        } else {
            (new ConfirmPopup.ConfirmPopupBuilder(context)).asConfirmWithLayout("提示", "部分视频保存失败，请联系客服处理！", "取消", "联系客服", new VideoSaveContactServiceAction(this, context), new VideoSaveCancelAction(this), false, 2131558690).show();
            if (listener != null) {
                listener.onError("部分保存失败");
            }
        }

    }

    /**
     * Creates the shared popup on first use and retitles it afterwards; back press and outside
     * touch cannot close it.
     */
    private static void showVideoSaveProgress(Context context) {
        if (MediaSaver.getLoadingPopup() == null) {
            MediaSaver.setLoadingPopup((LoadingPopupView) (new ConfirmPopup.ConfirmPopupBuilder(context)).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("正在保存视频...").show());
        } else {
            MediaSaver.getLoadingPopup().setTitle("正在保存视频...");
        }

    }

    /**
     * The videos list is used only for its size when the batch finishes.
     */
    VideoSaveCallback(Context context, List videos, MediaSaver.SaveListener _listener) {
        this.context = context;
        this.videos = videos;
        this.listener = _listener;
    }
}
