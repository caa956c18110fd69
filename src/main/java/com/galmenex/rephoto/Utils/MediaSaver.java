/*
 * Saves images and videos into the shared DCIM/照片修复 album, and downloads single videos into the
 * app cache while recording their paths. Each public entry point first checks the list. On API 28
 * and below it then runs requestStoragePermission before saving; on API 29+ it saves straight
 * away. Local files are copied on an AppExecutors worker by saveImageFiles or saveVideoFiles,
 * which post progress and a result dialog to the UI thread. URL lists go to DownloadUtils with an
 * ImageSaveCallback or VideoSaveCallback. Every flow shares the static loadingPopup: a loading
 * view is shown first and the matching result handler dismisses it.
 */
package com.galmenex.rephoto.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.Model.ImageDetilsModel;
import com.galmenex.rephoto.Model.VideoInfoModel;
import com.galmenex.rephoto.View.NormalDialog;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.api.TaskCallback;

import app.net.response.ApiResponse;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public abstract class MediaSaver {

    /**
     * One popup reference serves the local saves, the cache flow, and both download callbacks
     * through getLoadingPopup/setLoadingPopup; each show*Loading call replaces it.
     */
    private static LoadingPopupView loadingPopup;

    /**
     * Wraps one local path in a one-item list so it reuses the saveVideos path; a null or empty
     * path reports onError before any permission prompt.
     */
    public static void saveVideo(Context context, String videoPath, SaveListener listener) {
        if (videoPath == null || videoPath.isEmpty()) {
            if (listener != null) listener.onError("视频路径为空");
            return;
        }
        List<VideoInfoModel> videos = new ArrayList<>();
        VideoInfoModel videoInfo = new VideoInfoModel();
        videoInfo.setPath(videoPath);
        videos.add(videoInfo);
        saveVideos(context, videos, listener);
    }

    /**
     * Items carry local file paths. A null or empty list reports onError at once with no popup.
     * Otherwise legacy devices pass through the permission dialog first.
     */
    public static void saveImages(Context context, List<ImageDetilsModel> images, SaveListener listener) {
        if (images == null || images.isEmpty()) {
            if (listener != null) listener.onError("没有可保存的图片");
            return;
        }

        if (isLegacyStorage()) {
            requestStoragePermission(
                    context,
                    "保存图片到相册需要存储权限，如您拒绝将无法保存。",
                    () -> saveImagesToAlbumGranted(context, images, listener),
                    () -> notifyImagePermissionDenied(listener)
            );
        } else {
            saveImagesToAlbum(context, images, listener);
        }
    }

    /**
     * Same flow as saveImages for local video files, with a video-specific permission message and
     * denial text.
     */
    public static void saveVideos(Context context, List<VideoInfoModel> videos, SaveListener listener) {
        if (videos == null || videos.isEmpty()) {
            if (listener != null) listener.onError("没有可保存的视频");
            return;
        }

        if (isLegacyStorage()) {
            requestStoragePermission(
                    context,
                    "保存视频到相册需要存储权限，如您拒绝将无法保存。",
                    () -> saveVideosToAlbumGranted(context, videos, listener),
                    () -> notifyVideoPermissionDeniedAgain(listener)
            );
        } else {
            saveVideosToAlbum(context, videos, listener);
        }
    }

    /**
     * Each string is handed to DownloadUtils.downloadImages as a download source rather than read
     * as a local file.
     */
    public static void saveImagesWithView(View view, Context context, List<String> images, SaveListener listener) {
        if (images == null || images.isEmpty()) {
            if (listener != null) listener.onError("没有可保存的图片");
            return;
        }

        if (isLegacyStorage()) {
            requestStoragePermission(
                    context,
                    "保存图片到相册需要存储权限，如您拒绝将无法保存。",
                    () -> saveImagesToDirectoryGranted(view, context, images, listener),
                    () -> notifyImagePermissionDeniedAgain(listener)
            );
        } else {
            saveImagesToDirectory(view, context, images, listener);
        }
    }

    /**
     * Video counterpart of saveImagesWithView; the strings become DownloadUtils.downloadVideos
     * sources.
     */
    public static void saveVideosWithView(View view, Context context, List<String> videos, SaveListener listener) {
        if (videos == null || videos.isEmpty()) {
            if (listener != null) listener.onError("没有可保存的视频");
            return;
        }

        if (isLegacyStorage()) {
            requestStoragePermission(
                    context,
                    "保存视频到相册需要存储权限，如您拒绝将无法保存。",
                    () -> saveVideosToDirectoryGranted(view, context, videos, listener),
                    () -> notifyVideoPermissionDenied(listener)
            );
        } else {
            saveVideosToDirectory(view, context, videos, listener);
        }
    }

    // Downloads the video and records its local path in the "videocache" store under the given key.
    public static void cacheVideo(Context context, String videoUrl, String taskTag, CacheListener callback) {
        // The app's external cache is the download target, so the file stays private to the app.
        String parentPath = PathUtils.getExternalAppCachePath();
        // A one-element array lets the anonymous callback store the path that finishCache later
        // reads, since captured locals cannot be reassigned.
        final String[] videoPath = new String[1];

        DownloadUtils.downloadVideos(Collections.singletonList(videoUrl), parentPath, new TaskCallback() {
            @Override
            public void onStart() {
                ThreadUtils.runOnUiThread(() -> showCacheLoading(context));
            }

            @Override
            public void onProgress(int cur, int total) {
            }

            @Override
            public void onSuccess(String path) {
                // Keeps the path for finishCache and also writes it to the "videocache"
                // preferences under taskTag, so the last completed path wins for that key.
                videoPath[0] = path;
                SPUtils.getInstance("videocache").put(taskTag, path);
            }

            @Override
            public void onError(int successCount) {
                // Arrives with the success count once downloading ends; finishCache decides
                // between success and failure.
                ThreadUtils.runOnUiThread(() -> finishCache(successCount, videoPath, callback));
            }

            @Override
            public void onFailure(String msg) {
                // Only the popup dismissal is posted; the toast and onCacheFailed run on whatever
                // thread delivers onFailure.
                ThreadUtils.runOnUiThread(() -> hideCacheLoading());
                ToastHelper.showLong("缓存失败！");
                if (callback != null) callback.onCacheFailed();
            }
        });
    }

    /**
     * The four *Granted helpers forward unchanged and run as the onGranted Runnable of
     * requestStoragePermission.
     */
    private static void saveImagesToAlbumGranted(Context context, List<ImageDetilsModel> images, SaveListener listener) {
        saveImagesToAlbum(context, images, listener);
    }

    private static void saveVideosToAlbumGranted(Context context, List<VideoInfoModel> videos, SaveListener listener) {
        saveVideosToAlbum(context, videos, listener);
    }

    private static void saveImagesToDirectoryGranted(View view, Context context, List<String> images, SaveListener listener) {
        saveImagesToDirectory(view, context, images, listener);
    }

    private static void saveVideosToDirectoryGranted(View view, Context context, List<String> videos, SaveListener listener) {
        saveVideosToDirectory(view, context, videos, listener);
    }

    /**
     * The denial notifiers send the same per-media message; the "Again" variants match their plain
     * counterparts word for word.
     */
    private static void notifyImagePermissionDenied(SaveListener listener) {
        if (listener != null) listener.onError("您拒绝了权限，无法保存图片！");
    }

    private static void notifyVideoPermissionDenied(SaveListener listener) {
        if (listener != null) listener.onError("您拒绝了权限，无法保存视频！");
    }

    private static void notifyImagePermissionDeniedAgain(SaveListener listener) {
        if (listener != null) listener.onError("您拒绝了权限，无法保存图片！");
    }

    private static void notifyVideoPermissionDeniedAgain(SaveListener listener) {
        if (listener != null) listener.onError("您拒绝了权限，无法保存视频！");
    }

    /**
     * Android 10 (API 29) is where MediaStore RELATIVE_PATH and scoped storage begin, so 28 and
     * below still need write permission, e.g. SDK 28 gives true and 29 gives false.
     */
    private static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT <= 28;
    }

    /**
     * When the permission is already held, onGranted runs synchronously on the caller's thread and
     * no dialog appears. Otherwise a rationale dialog comes first, and only its confirm button
     * starts the system request.
     */
    private static void requestStoragePermission(
            Context context,
            String message,
            Runnable onGranted,
            Runnable onDenied
    ) {
        if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            onGranted.run();
            return;
        }

        new ConfirmPopup.ConfirmPopupBuilder(context)
                .asConfirm("权限申请", message, "拒绝", "允许", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // As wired here, onGranted() is the granted branch and onDenied() the denied branch.
                        PermissionUtils.permission("STORAGE")
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        onGranted.run();
                                    }

                                    @Override
                                    public void onDenied() {
                                        onDenied.run();
                                    }
                                })
                                .request();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Pressing the dialog's reject button counts as a denial, so the caller's
                        // listener gets its onError message without a system prompt.
                        onDenied.run();
                    }
                }, false)
                .show();
    }

    /**
     * Reads the cached "config" JSON, and both customerWxId and customerUrl must be non-empty to
     * open the chat. Missing data and any parse or launch exception end in the same toast.
     */
    private static void contactCustomerService(Context context) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ApiResponse<ConfigModel> type at
            // runtime so Gson can fill the nested data object.
            Type type = new TypeToken<ApiResponse<ConfigModel>>() {
            }.getType();
            ApiResponse<ConfigModel> configResult =
                    gson.fromJson(SpUtils.getString("config"), type);
            if (configResult == null || configResult.getData() == null
                    || configResult.getData().getCustomerWxId() == null
                    || configResult.getData().getCustomerWxId().isEmpty()
                    || configResult.getData().getCustomerUrl() == null
                    || configResult.getData().getCustomerUrl().isEmpty()) {
                ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
            } else {
                WxCustomerService.openChat(
                        context,
                        configResult.getData().getCustomerWxId(),
                        configResult.getData().getCustomerUrl()
                );
            }
        } catch (Exception e) {
            ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
        }
    }

    /**
     * total is the full input size, so missing source files count as failures: 3 images with one
     * missing and two copied gives 2 != 3 and the partial-failure dialog.
     */
    private static void showImageSaveResult(int success, int total, Context context, SaveListener listener) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (success == total) {
            new ConfirmPopup.ConfirmPopupBuilder(context)
                    .asCustom(new NormalDialog(context, "保存成功", "图片已保存到相册！", "知道了")).show();
            if (listener != null) listener.onSuccess(success);
        } else {
            new ConfirmPopup.ConfirmPopupBuilder(context)
                    .asConfirmWithLayout("提示", "部分图片保存失败，请联系客服处理！", "取消", "联系客服", new ImageContactServiceAction(context), new ImageCancelAction(), false, 2131558690).show();
            if (listener != null) listener.onError("部分保存失败");
        }
    }

    /**
     * Video version of showImageSaveResult with the same counting rule and the contact-service
     * prompt on any shortfall.
     */
    private static void showVideoSaveResult(int success, int total, Context context, SaveListener listener) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (success == total) {
            new ConfirmPopup.ConfirmPopupBuilder(context)
                    .asCustom(new NormalDialog(context, "保存成功", "视频已保存到相册！", "知道了")).show();
            if (listener != null) listener.onSuccess(success);
        } else {
            new ConfirmPopup.ConfirmPopupBuilder(context)
                    .asConfirmWithLayout("提示", "部分视频保存失败，请联系客服处理！", "取消", "联系客服", new VideoContactServiceAction(context), new VideoCancelAction(), false, 2131558690).show();
            if (listener != null) listener.onError("部分保存失败");
        }
    }

    /**
     * Legacy copy into DCIM/照片修复 under a millisecond timestamp name. A successful copy is followed
     * by a media scan so the gallery lists it. Any exception yields false and counts as one
     * failure.
     */
    private static boolean saveImageLegacy(Context context, File sourceFile) {
        try {
            File targetDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/照片修复");
            if (!targetDir.exists()) targetDir.mkdirs();

            // The .jpg extension is fixed whatever the source format.
            File targetFile = new File(targetDir, "rephoto_" + System.currentTimeMillis() + ".jpg");
            boolean success = FileUtils.copy(sourceFile, targetFile);

            if (success) {
                new MediaScanHelper(context, targetFile.getAbsolutePath(), null);
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts a MediaStore row under DCIM/照片修复 and streams the file into it in 8 KB chunks. If
     * anything fails before copied is set, the finally block deletes the row so no empty entry
     * remains.
     */
    private static boolean saveImageToMediaStore(Context context, File sourceFile) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "rephoto_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/照片修复");

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri means the resolver refused the insert, and no row exists to clean up.
            if (uri == null) return false;

            boolean copied = false;
            try {
                try (InputStream is = new FileInputStream(sourceFile);
                     OutputStream os = context.getContentResolver().openOutputStream(uri)) {

                    // This early return still passes through the outer finally, so the inserted
                    // row is deleted.
                    if (os == null) return false;

                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
                // Set only after both streams close without error, so a failed flush or close also
                // triggers the row deletion.
                copied = true;
                return true;
            } finally {
                if (!copied) context.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Must run on the UI thread; saveImagesToAlbum posts it there before starting the worker.
     */
    private static void showImageSaveLoading(Context context) {
        loadingPopup = (LoadingPopupView) new ConfirmPopup.ConfirmPopupBuilder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asLoading("正在保存图片...")
                .show();
    }

    /**
     * Runs on an AppExecutors worker; UI work is wrapped in ThreadUtils.runOnUiThread. Progress fires only for
     * existing files. Example: with three images and the second one missing, progress reports 1/3
     * and then 3/3.
     */
    private static void saveImageFiles(List<ImageDetilsModel> images, Context context, SaveListener listener) {
        int total = images.size();
        int successCount = 0;

        for (int i = 0; i < images.size(); i++) {
            ImageDetilsModel image = images.get(i);
            // A null path makes new File throw, ending the loop before any result dialog is
            // posted.
            File sourceFile = new File(image.getPath());

            if (sourceFile.exists()) {
                boolean success;

                // API 29+ writes through MediaStore; older versions copy straight into DCIM.
                if (Build.VERSION.SDK_INT > 28) {
                    success = saveImageToMediaStore(context, sourceFile);
                } else {
                    success = saveImageLegacy(context, sourceFile);
                }

                if (success) successCount++;

                // Copied into an effectively final local for the lambda; notifyImageSaveProgress
                // turns this zero-based index into a one-based count.
                int finalI = i;
                ThreadUtils.runOnUiThread(() -> notifyImageSaveProgress(listener, finalI, total));
            }
        }

        int finalSuccessCount = successCount;
        ThreadUtils.runOnUiThread(() -> showImageSaveResult(finalSuccessCount, total, context, listener));
    }

    /**
     * The popup is posted to the UI thread and the copy loop runs on an AppExecutors worker, so
     * this method returns at once.
     */
    private static void saveImagesToAlbum(Context context, List<ImageDetilsModel> images, SaveListener listener) {
        ThreadUtils.runOnUiThread(() -> showImageSaveLoading(context));
        AppExecutors.getInstance().execute(() -> saveImageFiles(images, context, listener));
    }

    /**
     * Example: index 0 of 3 is reported as onProgress(1, 3).
     */
    private static void notifyImageSaveProgress(SaveListener listener, int index, int total) {
        if (listener != null) {
            listener.onProgress(index + 1, total);
        }
    }

    /**
     * Video loading popup, replacing the shared reference that showVideoSaveResult later
     * dismisses.
     */
    private static void showVideoSaveLoading(Context context) {
        loadingPopup = (LoadingPopupView) new ConfirmPopup.ConfirmPopupBuilder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asLoading("正在保存视频...")
                .show();
    }

    /**
     * Same 1-based conversion as notifyImageSaveProgress.
     */
    private static void notifyVideoSaveProgress(SaveListener listener, int index, int total) {
        if (listener != null) {
            listener.onProgress(index + 1, total);
        }
    }

    /**
     * Legacy video copy mirroring saveImageLegacy, with a fixed .mp4 name, the same target
     * directory and a media scan on success.
     */
    private static boolean saveVideoLegacy(Context context, File sourceFile) {
        try {
            File targetDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/照片修复");
            if (!targetDir.exists()) targetDir.mkdirs();

            File targetFile = new File(targetDir, "rephoto_" + System.currentTimeMillis() + ".mp4");
            boolean success = FileUtils.copy(sourceFile, targetFile);

            if (success) {
                new MediaScanHelper(context, targetFile.getAbsolutePath(), null);
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * MediaStore video insert mirroring saveImageToMediaStore; an unfinished copy deletes the
     * inserted row in the finally block.
     */
    private static boolean saveVideoToMediaStore(Context context, File sourceFile) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, "rephoto_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/照片修复");

            Uri uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values
            );
            if (uri == null) return false;

            boolean copied = false;
            try {
                try (InputStream is = new FileInputStream(sourceFile);
                     OutputStream os = context.getContentResolver().openOutputStream(uri)) {

                    if (os == null) return false;

                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                }
                copied = true;
                return true;
            } finally {
                if (!copied) context.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs on an AppExecutors worker and only existing files are attempted or reported as
     * progress. The result compares successes with the full list size.
     */
    private static void saveVideoFiles(List<VideoInfoModel> videos, Context context, SaveListener listener) {
        int total = videos.size();
        int successCount = 0;

        for (int i = 0; i < videos.size(); i++) {
            VideoInfoModel video = videos.get(i);
            File sourceFile = new File(video.getPath());

            if (sourceFile.exists()) {
                boolean success;

                if (Build.VERSION.SDK_INT > 28) {
                    success = saveVideoToMediaStore(context, sourceFile);
                } else {
                    success = saveVideoLegacy(context, sourceFile);
                }

                if (success) successCount++;

                int finalI = i;
                ThreadUtils.runOnUiThread(() -> notifyVideoSaveProgress(listener, finalI, total));
            }
        }

        int finalSuccessCount = successCount;
        ThreadUtils.runOnUiThread(() -> showVideoSaveResult(finalSuccessCount, total, context, listener));
    }

    /**
     * Posts the loading popup, then hands the copy loop to a worker, returning immediately.
     */
    private static void saveVideosToAlbum(Context context, List<VideoInfoModel> videos, SaveListener listener) {
        ThreadUtils.runOnUiThread(() -> showVideoSaveLoading(context));
        AppExecutors.getInstance().execute(() -> saveVideoFiles(videos, context, listener));
    }

    /**
     * Loading popup for cacheVideo, posted from its onStart and stored in the shared reference.
     */
    private static void showCacheLoading(Context context) {
        loadingPopup = (LoadingPopupView) new ConfirmPopup.ConfirmPopupBuilder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asLoading("正在缓存视频...")
                .show();
    }

    private static void hideCacheLoading() {
        if (loadingPopup != null) loadingPopup.dismiss();
    }

    /**
     * Success needs a positive count and a recorded path, e.g. count 1 with a path gives
     * onCacheSuccess(path), while count 0 gives onCacheFailed; a null callback gets nothing.
     */
    private static void finishCache(int successCount, String[] videoPath, CacheListener callback) {
        if (loadingPopup != null) loadingPopup.dismiss();
        if (successCount > 0 && videoPath[0] != null && callback != null) {
            callback.onCacheSuccess(videoPath[0]);
        } else if (callback != null) {
            callback.onCacheFailed();
        }
    }

    /**
     * On API 29 and up, the download goes to the app-specific Pictures directory, or PathUtils.getExternalAppCachePath() when
     * that is unavailable. ImageSaveCallback then copies each file into MediaStore. On API 28 and
     * below, files download straight into DCIM/照片修复.
     */
    private static void saveImagesToDirectory(View view, Context context, List<String> images, SaveListener listener) {
        String path;

        if (Build.VERSION.SDK_INT > 28) {
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // cache-path fallback.
            File appFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            path = (appFile == null) ? PathUtils.getExternalAppCachePath() : appFile.getAbsolutePath();
        } else {
            File targetDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/照片修复");
            if (!targetDir.exists()) targetDir.mkdirs();
            path = targetDir.getAbsolutePath();
        }

        // ImageSaveCallback gets the URL list so it can compare the final success count with its
        // size.
        DownloadUtils.downloadImages(images, path, new ImageSaveCallback(context, images, listener));
    }

    /**
     * Video counterpart of saveImagesToDirectory, using the app's Movies directory on API 29+ and
     * VideoSaveCallback for completion.
     */
    private static void saveVideosToDirectory(View view, Context context, List<String> videos, SaveListener listener) {
        String path;

        if (Build.VERSION.SDK_INT > 28) {
            File appFile = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            path = (appFile == null) ? PathUtils.getExternalAppCachePath() : appFile.getAbsolutePath();
        } else {
            File targetDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/照片修复");
            if (!targetDir.exists()) targetDir.mkdirs();
            path = targetDir.getAbsolutePath();
        }

        DownloadUtils.downloadVideos(videos, path, new VideoSaveCallback(context, videos, listener));
    }

    /**
     * Package-level entry for ImageSaveCallback; it always takes the MediaStore route, so callers
     * invoke it only on API 29+.
     */
    static boolean saveImageFile(Context context, File sourceFile) {
        return saveImageToMediaStore(context, sourceFile);
    }

    static boolean saveVideoFile(Context context, File sourceFile) {
        return saveVideoToMediaStore(context, sourceFile);
    }

    /**
     * Shared by every contact-service confirm handler so they need no access to the private config
     * lookup.
     */
    static void openContactService(Context context) {
        contactCustomerService(context);
    }

    /**
     * Read by the download callbacks so their progress and completion work on the same popup as
     * the local save flows.
     */
    static LoadingPopupView getLoadingPopup() {
        return loadingPopup;
    }

    static void setLoadingPopup(LoadingPopupView loadingPopup1) {
        loadingPopup = loadingPopup1;
    }

    /**
     * Result callbacks for save flows: onSuccess forwards to onFinished, so an implementer may
     * override either, while onError and onProgress must be written.
     */
    public interface SaveListener {
        default void onSuccess(int count) { onFinished(count); }

        /**
         * onSuccess under the name the scan screen implements.
         */
        default void onFinished(int count) {
        }

        /**
         * Receives both pre-save refusals (empty list, permission denied) and the partial-failure
         * notice after a batch.
         */
        void onError(String reason);

        /**
         * MediaSaver's own copy loops pass a 1-based index, e.g. 1 and 3 for the first of three
         * files; the download callbacks do not call it.
         */
        void onProgress(int current, int total);

    }

    /**
     * onCacheSuccess gets the local path that cacheVideo also stores in the "videocache"
     * preferences.
     */
    public interface CacheListener {
        void onCacheSuccess(String path);

        void onCacheFailed();
    }

}
