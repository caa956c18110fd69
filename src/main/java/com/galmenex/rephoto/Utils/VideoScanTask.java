/*
 * Collects video entries on a ThreadUtils background thread. The media store read runs first so
 * that mediaPaths is complete before the walk. The walk matches files by name suffix. It does not
 * report per file: its first candidate file starts an RxJava one-second interval that sends copies
 * of the list to onProgress. That interval runs until togglePause, deliver or onCancel disposes
 * it. While paused, the walk thread waits on this object, and togglePause wakes it. The first
 * freeCount entries across both scans are marked free.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.galmenex.rephoto.Model.VideoInfoModel;

import utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VideoScanTask extends ThreadUtils.SimpleTask {

    /**
     * Appended to by the walk and read by the interval thread at the same time, so it is
     * synchronized. Progress reports and onCancel get copies.
     */
    private List<VideoInfoModel> videos = Collections.synchronizedList(new ArrayList<VideoInfoModel>());
    /**
     * Paths the media store gave, so the walk does not list the same file again.
     */
    private final Set<String> mediaPaths = new HashSet<>();
    private boolean paused = false;
    /**
     * Counts down across both scans. Entries seen while it is still positive are marked free, so
     * with 8 the ninth entry is not.
     */
    public  int freeCount=8;
    private VideoScanCallback callback;
    /**
     * Set in onSubscribe. togglePause resets it to null so the walk can start a fresh interval
     * later.
     */
    private Disposable disposable;

    private Context context;



    /**
     * Gives onResult a copy of the entries so far, then disposes the interval.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        paused = true;
        if (callback != null) {
            callback.onResult(new ArrayList<>(videos));
        }
        if(disposable!=null){
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(Object result) {
        deliver((List<VideoInfoModel>) result);
    }

    @Override
    public List<VideoInfoModel> doInBackground() {
        // 扫描 MediaStore
        scanMediaStore();
        // 扫描本地存储的目录
        scanDirectory(PathUtils.getExternalStoragePath(),new ProgressListener() {
            @Override
            public void onProgress(int total, List<VideoInfoModel> videos) {

                // Called on the thread where Observable.interval emits, RxJava's computation
                // scheduler by default, not on the walk thread.
                callback.onProgress(total, videos);

            }
        });
        return videos;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Disposes the interval before handing over the list, and marks the task paused.
     */
    public void deliver(List<VideoInfoModel> videoInfoModels) {
        if(disposable!=null){
            disposable.dispose();
        }
        paused = true;
        callback.onResult(videoInfoModels);
    }

    /**
     * Ends the scan: the task is cancelled, and onCancel hands over the entries found so far.
     */
    public void stop() {
        cancel();
    }

    /**
     * Every toggle, pause or resume, disposes and clears the interval. Reports stop while paused,
     * and a new interval starts only when the resumed walk reaches its next candidate file.
     */
    public void togglePause() {
        if(disposable!=null){
            disposable.dispose();
            disposable = null;
        }
        paused = !paused;
        if (!paused) {
            synchronized (this) {
                notify();
            }
        }

    }

    /**
     * Depth-first, like the image walk. The toast shows once for each folder that is missing or
     * cannot be listed.
     */
    private void scanDirectory(String path,ProgressListener listener) {
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (!paused) {
                        if (FileUtils.isFile(file)) {
                            String name= file.getName();
                            // The extension is taken from the last dot, so "clip.final.mp4"
                            // yields ".mp4". Names without a dot are
                            // skipped, and so are files the media store already gave.
                            int index=name.lastIndexOf('.');
                            if(index!=-1 && !mediaPaths.contains(file.getAbsolutePath())){
                                String endWords=name.substring(index);
                                // Compares the whole suffix, ignoring case, against a fixed list.
                                // "MOVIE.MKV" matches ".mkv", but "a.mp4x" gives ".mp4x" and does
                                // not match.
                                if(endWords.equalsIgnoreCase(".mp4")||endWords.equalsIgnoreCase(".3gp")||endWords.equalsIgnoreCase(".wmv")||endWords.equalsIgnoreCase(".ts")||
                                        endWords.equalsIgnoreCase(".rmvb")||endWords.equalsIgnoreCase(".mov")||endWords.equalsIgnoreCase(".m4v")||
                                        endWords.equalsIgnoreCase(".avi")||endWords.equalsIgnoreCase(".m3u8")||endWords.equalsIgnoreCase(".3gpp")||
                                        endWords.equalsIgnoreCase(".3gpp2")||endWords.equalsIgnoreCase(".mkv")||endWords.equalsIgnoreCase(".flv")||
                                        endWords.equalsIgnoreCase(".divx")||endWords.equalsIgnoreCase(".f4v")||endWords.equalsIgnoreCase(".rm")||
                                        endWords.equalsIgnoreCase(".asf")||endWords.equalsIgnoreCase(".ram")||endWords.equalsIgnoreCase(".mpg")||
                                        endWords.equalsIgnoreCase(".v8")||endWords.equalsIgnoreCase(".swf")||endWords.equalsIgnoreCase(".m2v")||
                                        endWords.equalsIgnoreCase(".asx")||endWords.equalsIgnoreCase(".ra")||endWords.equalsIgnoreCase(".ndivx")||
                                        endWords.equalsIgnoreCase(".xvid")) {
                                    VideoInfoModel model = new VideoInfoModel();

                                    model.setCreatetime(file.lastModified());
                                    model.setSize(FileUtils.getLength(file));
                                    model.setSimpleSize(FileUtils.getSize(file));
                                    // Type 2 marks entries from the walk; entries from the media
                                    // store use type 1.
                                    model.setType(2);
                                    if(freeCount>0){
                                        model.setFree(true);
                                    }
                                    freeCount--;
                                    model.setDisplayName(file.getName());
                                    model.setPath(file.getAbsolutePath());
                                    applyTimeType(model);
                                    applySizeType(model);
                                    videos.add(model);
                                }
                                // 每秒上报一次扫描进度
                                if (disposable==null){
                                    // onSubscribe runs inside subscribe, so disposable is set
                                    // before the walk checks it again. Only one interval runs at a
                                    // time.
                                    Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposable=d;
                                        }
                                        @Override
                                        public void onNext(Object aLong) {
                                            // The first tick comes one second after subscribing.
                                            // The counter each tick carries is unused.
                                            onTick((Long) aLong);
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                        @Override
                                        public void onComplete() {
                                        }
                                        public void onTick(Long aLong){
                                            // Reports a copy of the list the walk keeps appending to.
                                            List<VideoInfoModel> snapshot = new ArrayList<>(videos);
                                            listener.onProgress(snapshot.size(),snapshot);
                                        }
                                    });
                                }
                            }

                        } else if (FileUtils.isDir(file)) {
                            scanDirectory(file.getAbsolutePath(),listener);// 递归调用
                        }
                    } else {
                        try {
                            // Blocks until togglePause resumes; the entry in hand is then retried.
                            synchronized (this) {
                                // Checked under the lock: a resume that came before this point
                                // has already notified, and must not be waited for.
                                if (paused)
                                    this.wait(); // 暂停后等待
                            }
                            i--;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Keeps the interrupt flag and returns from this level only. An outer
                            // level that waits again throws at once.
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
     * Reads only the path column of external video rows. Files that exist and are non-empty become
     * type 1 entries, and their paths go into mediaPaths for the walk to skip.
     */
    private void scanMediaStore() {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);

        try {
        // An empty cursor makes moveToFirst false, so no rows are read.
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);

                File file = new File(path);
                if (file.exists() && file.length()!=0) { // 检查文件是否存在
                    VideoInfoModel videoInfo = new VideoInfoModel();
                    videoInfo.setCreatetime(file.lastModified());
                    videoInfo.setSize(FileUtils.getLength(file));
                    videoInfo.setSimpleSize(FileUtils.getSize(file));
                    if(freeCount>0){
                        videoInfo.setFree(true);
                    }
                    freeCount--;
                    videoInfo.setType(1);
                    videoInfo.setDisplayName(file.getName());
                    videoInfo.setPath(file.getAbsolutePath());
                    applyTimeType(videoInfo);
                    applySizeType(videoInfo);
                    videos.add(videoInfo);
                    mediaPaths.add(videoInfo.getPath());
                }
            } while (cursor.moveToNext());
        }
        } finally {
            // Closing in finally frees the cursor even if a row throws.
            cursor.close();
        }
    }

    /**
     * Same day buckets as the image task. For example, 200 days is over 180 and within 365, so it
     * gives 4. A zero time leaves timeType unset.
     */
    private void applyTimeType(VideoInfoModel model) {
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
    /**
     * A 5 MB file of 5242880 bytes is 5120 KiB, which is not under 1024, so it gets band 3.
     */
    private void applySizeType(VideoInfoModel model) {
        if (model == null) {
            return;
        }
        if (model.getSize()/1024 < 10) {
            model.setSizeType(1);
        } else if (model.getSize()/1024 < 1024) {
            model.setSizeType(2);
        } else {
            model.setSizeType(3);
        }
    }
    public VideoScanTask(VideoScanCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Lets the nested walk and the interval observer report progress without holding the callback.
     */
    private interface ProgressListener {
        void onProgress(int current, List<VideoInfoModel> models);
    }

}
