/*
 * Download callback used by MediaSaver.saveImagesToDirectory when saving a list of image URLs. It
 * shows progress in MediaSaver's shared loading popup, and handles each finished file. On API 29+
 * it copies that file into MediaStore and deletes the downloaded copy. On older versions it only
 * triggers a media scan. The end of the batch arrives through onError with the count of successful
 * downloads. That count drives the final dialog and the SaveListener. Progress and completion are
 * posted to the UI thread with ThreadUtils.runOnUiThread.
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

class ImageSaveCallback implements TaskCallback {

    final Context context;
    final List images;
    final MediaSaver.SaveListener listener;

    @Override
    public void onStart() {

    }

    /**
     * Creates the shared loading popup on the first event and retitles it on later ones, so
     * current appears in the title as the file number.
     */
    @Override
    public void onProgress(int current, int total) {
        ThreadUtils.runOnUiThread(
                () -> showImageSaveProgress(context, current)
        );
    }

    /**
     * Runs once per downloaded file, and its MediaStore result is not counted into the success
     * figure that onError later receives.
     */
    @Override
    public void onSuccess(String path) {
        // On API 29+ the downloaded file is copied into MediaStore and the temporary file removed.
        if (Build.VERSION.SDK_INT > 28) {
            File newFile = new File(path);
            boolean result = MediaSaver.saveImageFile(context, newFile);
            if (result) {
                FileUtils.delete(newFile);
            }
        } else {
            // Below API 29 the file was downloaded straight into DCIM/照片修复, so a media scan is all
            // that is needed for the gallery to list it.
            new MediaScanHelper(
                    context, path, null
            );
        }
    }

    /**
     * Treated as the batch-finished signal rather than a plain error: success is the number of
     * files the downloader completed.
     */
    @Override
    public void onError(int success) {
        ThreadUtils.runOnUiThread(
                () -> onImageSaveFinished(success, images, context, listener)
        );
    }

    @Override
    public void onFailure(String message) {

    }

    /**
     * Runs through ThreadUtils.runOnUiThread after all downloads. The popup from showImageSaveProgress is handled
     * first, then the result dialog is shown.
     */
    private void onImageSaveFinished(int success, List list, Context context, MediaSaver.SaveListener listener) {
        if (MediaSaver.getLoadingPopup() != null) MediaSaver.getLoadingPopup().dismiss();
        // The outcome is judged against the URL list size, e.g. 3 of 3 gives the success dialog
        // and onSuccess(3), 2 of 3 gives the contact-service prompt and onError.
        if (success == list.size()) {
            (new ConfirmPopup.ConfirmPopupBuilder(context)).asCustom(new NormalDialog(context, "保存成功", "图片已保存到相册！", "知道了")).show();
            if (listener != null) {
                listener.onSuccess(success);
            }
        } else {
            (new ConfirmPopup.ConfirmPopupBuilder(context)).asConfirmWithLayout("提示", "部分图片保存失败，请联系客服处理！", "取消", "联系客服", new ImageSaveContactServiceAction(this, context), new ImageSaveCancelAction(this), false, 2131558690).show();
            if (listener != null) {
                listener.onError("部分保存失败");
            }
        }

    }

    /**
     * Works on MediaSaver's static popup so the later dismiss in onImageSaveFinished closes the
     * same view. Back press and outside touches cannot close it.
     */
    private static void showImageSaveProgress(Context context, int index) {
        if (MediaSaver.getLoadingPopup() == null) {
            MediaSaver.setLoadingPopup((LoadingPopupView) (new ConfirmPopup.ConfirmPopupBuilder(context)).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading(String.format("正在保存第%s张照片", index)).show());
        } else {
            MediaSaver.getLoadingPopup().setTitle(String.format("正在保存第%s张照片", index));
        }

    }

    /**
     * The images list is used only for its size when the batch finishes.
     */
    ImageSaveCallback(Context context, List images, MediaSaver.SaveListener _listener) {
        this.context = context;
        this.images = images;
        this.listener = _listener;
    }
}
