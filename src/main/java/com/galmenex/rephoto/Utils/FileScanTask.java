/*
 * Runs on a ThreadUtils background thread, and doInBackground fills one shared list. The two media
 * store queries must run before the walk, because the walk skips any path they stored in
 * mediaPaths. The walk calls onResult after each file it sees. The walk thread waits on this
 * object while paused, and togglePause wakes it. A finished run passes the list to onFilesSaved
 * through onSuccess, and a cancelled run passes a copy through onCancel. In both cases paused ends
 * up true.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.galmenex.rephoto.Model.ImageDetilsModel;

import utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects image entries into one list from three sources, in order: media store images, media
 * store thumbnails, then a recursive walk from PathUtils.getExternalStoragePath(). The walk can be paused and resumed with
 * togglePause.
 */
public class FileScanTask extends ThreadUtils.SimpleTask {

    /**
     * Shared by all three scans. The callbacks get a copy while the walk may still be adding.
     */
    List<ImageDetilsModel> models = Collections.synchronizedList(new ArrayList<ImageDetilsModel>());
    /**
     * Paths the media store gave, so the walk does not list the same file again.
     */
    private final Set<String> mediaPaths = new HashSet<>();
    private boolean paused = false;
    private DownloadCallback callback;
    /**
     * Shared by all three scans and decremented once per added entry, so it goes negative. The
     * eighth entry sees 1 and is marked free; the ninth sees 0 and is not.
     */
    public int freeCount=8;
    /**
     * Used only to reach the content resolver for the two media store queries.
     */
    private Context context;



    /**
     * Copies models at the moment of cancel. Setting paused makes a walk that is still running
     * block at its next entry instead of adding more.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        paused = true;
        if (callback != null) {
            callback.onFilesSaved(new ArrayList<>(models));
        }
    }

    /**
     * Gets the list that doInBackground returned and hands it to deliver.
     */
    @Override
    public void onSuccess(Object result) {
        deliver((List<ImageDetilsModel>) result);
    }
    @Override
    public List<ImageDetilsModel> doInBackground() {
        scanImages();
        scanThumbnails();

        // The anonymous listener forwards each progress report to onResult, with nothing sent when
        // the callback is null.
        scanDirectory(PathUtils.getExternalStoragePath(), new ProgressListener() {
            @Override
            public void onProgress(int total, List<ImageDetilsModel> imageDetilsModels) {

                if(callback != null) {
                    callback.onResult(total,imageDetilsModels);
                }

            }
        });

        // Returns the shared list itself, not a copy.
        return models;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Sets paused after the hand-over, so isPaused reports true once results are out.
     */
    public void deliver(List<ImageDetilsModel> models) {
        if (callback != null) {
            callback.onFilesSaved(models);
        }
        paused = true;

    }

    /**
     * Ends the scan: the task is cancelled, and onCancel hands over the entries found so far.
     */
    public void stop() {
        cancel();
    }

    /**
     * Only a resume needs notify, to wake the walk thread blocked in wait. A pause takes effect
     * when the walk checks the flag before its next entry.
     */
    public void togglePause() {
        paused = !paused;
        if (!paused) {
            synchronized (this) {
                notify();
            }
        }

    }

    /**
     * Depth-first: each subdirectory is walked fully before its next sibling. The toast at the end
     * appears only when the path does not exist or listFiles returns null. It can appear once for
     * each such folder, nested ones included.
     */
    private void scanDirectory(String path, ProgressListener listener) {
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // When paused, the thread blocks here. After it wakes, this entry is revisited.
                    if (!paused) {
                        if (FileUtils.isFile(file)) {
                            // 检查是否为图片文件
                            if (ImageUtils.isImage(file)) {
                                // Files under 1024 bytes are dropped by the walk only. The media
                                // store scans accept any non-empty file. Files those scans gave
                                // are not added again.
                                if(    file.length()>=1024 && !mediaPaths.contains(file.getAbsolutePath())) {
                                ImageDetilsModel model = new ImageDetilsModel();
                                model.setName(file.getName());
                                model.setPath(file.getAbsolutePath());
                                model.setCreatetime(file.lastModified());
                                model.setSize(FileUtils.getLength(file));
                                model.setSimpleSize(FileUtils.getSize(file));
                                // Type 2 marks entries found by the walk; both media store scans
                                // use type 1.
                                model.setType(2);
                                if(freeCount>0){
                                    model.setFree(true);
                                }
                                freeCount--;
                                applySizeType(model);
                                applyTimeType(model);
                                models.add(model);
                            }
                            }
                            // Fires for every file, image or not, with the running count and a
                            // fresh copy of the list.
                            listener.onProgress(models.size(),new ArrayList<>(models));
                        } else if (FileUtils.isDir(file)) {
                            // Recursion depth grows with folder nesting depth.
                            scanDirectory(file.getAbsolutePath(), listener);// 递归调用
                        }
                    } else {
                        try {
                            synchronized (this) {
                                // Checked under the lock: a resume that came before this point
                                // has already notified, and must not be waited for.
                                if (paused)
                                    this.wait(); // 暂停后等待
                            }
                            i--;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag and leaves only this folder level. An
                            // outer level that then waits again throws InterruptedException at
                            // once, because the flag is still set.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
                return;
            }
        }
        ToastHelper.showLong("文件无访问权限！");
    }

    /**
     * Reads only the path column of external image rows. Rows whose file exists and is non-empty
     * become type 1 entries, and each path is recorded in mediaPaths.
     */
    private void scanImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);

        try {
        // moveToFirst returns false on an empty cursor, so the do-while body never runs then.
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                File file = new File(path);
                if (file.exists() && file.length()!=0) { // 检查文件是否存在
                    ImageDetilsModel model = new ImageDetilsModel();
                    model.setName(file.getName());
                    model.setPath(file.getAbsolutePath());
                    model.setCreatetime(file.lastModified());
                    model.setSize(FileUtils.getLength(file));
                    model.setSimpleSize(FileUtils.getSize(file));
                    model.setType(1);
                    if(freeCount>0){
                        model.setFree(true);
                    }
                    freeCount--;
                    applySizeType(model);
                    applyTimeType(model);
                    models.add(model);
                    mediaPaths.add(model.getPath());
                }
            } while (cursor.moveToNext());
        }
        } finally {
            // Closing in finally releases the cursor even if building an entry throws.
            cursor.close();
        }
    }

    /**
     * Works like scanImages but over thumbnail rows. It sets the time type before the size type,
     * which gives the same result because the two are independent.
     */
    private void scanThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);

        try {
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                File file = new File(path);
                if (file.exists() && file.length()!=0) { // 检查文件是否存在
                    ImageDetilsModel model = new ImageDetilsModel();
                    model.setName(file.getName());
                    model.setPath(file.getAbsolutePath());
                    model.setCreatetime(file.lastModified());
                    model.setSize(FileUtils.getLength(file));
                    model.setSimpleSize(FileUtils.getSize(file));
                    model.setType(1);
                    if(freeCount>0){
                        model.setFree(true);
                    }
                    freeCount--;
                    applyTimeType(model);
                    applySizeType(model);
                    models.add(model);
                    mediaPaths.add(model.getPath());
                }
            } while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }
    }
    /**
     * Buckets the age in whole days (unit 86400000 ms): up to 30 gives 1, up to 90 gives 2, up to
     * 180 gives 3, up to 365 gives 4, and more gives 5. For example, 45 days gives 2. The absolute
     * value makes a time 10 days ahead count like one 10 days old. A zero time leaves timeType
     * unset.
     */
    private void applyTimeType(ImageDetilsModel model) {
        if (model.getCreatetime() == 0) {
            return;
        }
        int type = 0;
        if (Math.abs(Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)))<=30) {
            type = 1;
        } else if (Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) > 30 && Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) <= 90) {
            type = 2;
        } else if (Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) > 90 && Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) <= 180) {
            type = 3;
        } else if (Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) > 180 && Math.abs(TimeUtils.getTimeSpanToNow(model.getCreatetime(), 86400000)) <= 365) {
            type = 4;
        } else {
            type = 5;
        }
        model.setTimeType(type);
    }
    public FileScanTask(DownloadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    /**
     * Integer division into KiB sets the band: under 10 KiB is 1, under 1024 KiB is 2, otherwise
     * 3. For example, 10239 bytes is 9 KiB, so 1, and 10240 bytes is 10 KiB, so 2.
     */
    private void applySizeType(ImageDetilsModel model) {
        if (model == null) {
            return;
        }
        if (model.getSize()/1024 < 10) {
            model.setSizeType(1);
        } else if (model.getSize()/1024 < 1024) {
            model.setSizeType(2);
        } else   {
            model.setSizeType(3);
        }
    }


    /**
     * Lets scanDirectory report progress through its recursion without holding the callback.
     */
    private interface ProgressListener {
        void onProgress(int current, List<ImageDetilsModel> models);
    }

}
