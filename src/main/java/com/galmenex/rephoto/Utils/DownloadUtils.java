/*
 * Downloads a list of URLs one after another and writes each response body to a file in a given
 * directory, reporting through a TaskCallback. downloadImages and downloadVideos differ only in
 * the file extension. Each one wraps the URLs in an Observable and concatMaps every URL into a
 * Retrofit download, so requests run in order on the IO scheduler. The bodies are consumed on the
 * computation scheduler. writeResponseToFile streams each body to disk, calls onStart and then
 * onProgress for each chunk, and returns whether the file was completed. The observer counts
 * completed files for onFinish. One AtomicBoolean per call is checked before each request, chunk
 * write and callback.
 */
package com.galmenex.rephoto.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.api.DownloadFileApi;
import app.net.api.TaskCallback;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import io.reactivex.disposables.Disposable;

public abstract class DownloadUtils {
    // 下载任务返回的句柄
    public interface CancelHandle {}
    /**
     * 下载多张图片
     *
     * @param urls     图片地址列表
     * @param callback 回调
     */
    public static CancelHandle downloadImages(List<String> urls, final String directoryPath, final TaskCallback callback) {
        // One flag per call, shared by the URL mapper, the observer and the file writer; while it
        // is true they issue no requests, write nothing and make no callbacks.
        final AtomicBoolean cancelFlag = new AtomicBoolean(false);
        CancelHandle handle = new CancelHandle() {};
        // concatMap subscribes to the next download only after the previous one ends, so bodies
        // arrive, and are numbered, in URL order.
        Observable.fromIterable(urls)
                .concatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(String url) {
                        // Once cancelled, this URL gets Observable.empty() instead of a request.
                        if (cancelFlag.get()) return Observable.empty();
                        DownloadFileApi downloadFileApi = (DownloadFileApi) ApiClient.getInstance().create(DownloadFileApi.class);
                        return downloadFileApi.downloadFile(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<ResponseBody>() {
                    // index numbers received bodies starting at 1 and is passed to onProgress to
                    // tell files apart; savedCount counts only files fully written.
                    private int index = 0;
                    private int savedCount = 0;

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseBody t) { saveBody(t); }

                    public void saveBody(ResponseBody t) {
                        if (cancelFlag.get()) return;
                        index++;
                        // 生成文件路径和文件名
                        String fileName = System.currentTimeMillis() + "_" + index + ".jpg";
                        String filePath = directoryPath + "/" + fileName;
                        // 使用封装的统一保存方法
                        boolean saved = saveResponse(filePath, t, index, callback, cancelFlag);
                        if (saved) {
                            savedCount++;
                            callback.onSuccess(filePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any request ends the whole stream, so later URLs are not
                        // downloaded and onFinish is never called.
                        e.printStackTrace();
                        if (cancelFlag.get()) return;
                        callback.onFailure("网络错误: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Reached after every URL has been handled; savedCount can be lower than
                        // the URL count when saves failed.
                        if (cancelFlag.get()) return;
                        callback.onFinish(savedCount);
                    }
                });
        return handle;
    }

    /**
     * 下载多个视频
     *
     * @param urls     视频地址列表
     * @param callback 回调
     */
    public static CancelHandle downloadVideos(List<String> urls, final String directoryPath, final TaskCallback callback) {
        // Same flow as downloadImages, with .mp4 names instead of .jpg.
        final AtomicBoolean cancelFlag = new AtomicBoolean(false);
        CancelHandle handle = new CancelHandle() {};
        Observable.fromIterable(urls)
                .concatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(String url) {
                        if (cancelFlag.get()) return Observable.empty();
                        DownloadFileApi downloadFileApi = (DownloadFileApi) ApiClient.getInstance().create(DownloadFileApi.class);
                        return downloadFileApi.downloadFile(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<ResponseBody>() {
                    private int index = 0;
                    private int savedCount = 0;

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseBody t) { saveBody(t); }

                    public void saveBody(ResponseBody t) {
                        if (cancelFlag.get()) return;
                        index++;

                        // 生成文件路径和文件名
                        String fileName = System.currentTimeMillis() + "_" + index + ".mp4";
                        String filePath = directoryPath + "/" + fileName;

                        // 使用封装的统一保存方法
                        boolean saved = saveResponse(filePath, t, index, callback, cancelFlag);
                        if (saved) {
                            savedCount++;
                            callback.onSuccess(filePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (cancelFlag.get()) return;
                        callback.onFailure("网络错误: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (cancelFlag.get()) return;
                        callback.onFinish(savedCount);
                    }
                });
        return handle;
    }

    /**
     * 统一保存响应到本地文件的方法
     *
     * @param filePath 保存的文件路径
     * @param body     ResponseBody 响应体
     * @param index    文件编号（用于进度回调区分）
     * @param callback 回调，进度回调使用 index
     */
    static boolean saveResponse(String filePath, ResponseBody body, int index, TaskCallback callback, AtomicBoolean cancelFlag) {
        // True only when the whole body was written to filePath.
        return writeResponseToFile(filePath, body, index, callback, cancelFlag);
    }

    /**
     * Missing parent directories are created first; if that fails, opening the FileOutputStream
     * throws and the catch below reports the error.
     */
    private static boolean writeResponseToFile(String filePath, ResponseBody body, int index, TaskCallback callback, AtomicBoolean cancelFlag) {
        File file = new File(filePath);
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }

        // OkHttp gives -1 when the length is unknown, in which case no progress is reported for
        // this file.
        long fileSize = body.contentLength();

        // try-with-resources closes both streams on every exit, including the cancel return and
        // the catch.
        try (InputStream in = body.byteStream();
             OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {

            // Called once per file, only after the output file has been opened.
            callback.onStart();

            byte[] data = new byte[8192];
            long totalRead = 0;
            int count;

            while ((count = in.read(data)) != -1) {
                if (cancelFlag.get()) {
                    // 已取消，删除临时不完整文件
                    file.delete();
                    return false;
                }
                out.write(data, 0, count);
                totalRead += count;

                if (fileSize > 0) {
                    // With fileSize 8,000,000 and totalRead 2,000,000, progress is
                    // 2,000,000*100/8,000,000 = 25; the product is computed in long, so large
                    // files do not overflow int.
                    int progress = (int) (totalRead * 100 / fileSize);
                    callback.onProgress(progress, index);
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (cancelFlag.get()) {
                // 静默，不回调错误
            } else {
                callback.onFailure("保存文件失败: " + e.getMessage());
            }
            // 发生异常时删除不完整的文件
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
    }
}
