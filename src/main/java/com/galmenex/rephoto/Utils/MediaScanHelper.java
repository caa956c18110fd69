/*
 * Adds files to the Android media scanner through one MediaScannerConnection per instance. The
 * constructor starts connecting. Once connected, the stored path is scanned, walking folders
 * recursively and queuing each file with a MIME type guessed from its name. pendingScans counts
 * the queued files plus one count held by the walk itself. Each completed scan and the end of the
 * walk lower it, and the connection disconnects when it reaches zero.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

/**
 * 使用MediaScannerConnectionClient原生方式实现图片媒体扫描功能
 */

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection = null;
    private String path = null;
    private String mimeType =null;
    /**
     * Changed only under the instance lock.
     */
    private int pendingScans = 0;

    /**
     * 扫描指定路径，文件夹会递归扫描其中的文件
     */
    public boolean scanPath(String filePath){
        try {
            if (filePath == null) {
                Log.e("yyk","file name empty");
                return false;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                Log.e("yyk","file not exist");
                return false;
            }
            // Before the connection is up nothing is scanned, yet true is still returned.
            if (connection != null && connection.isConnected()) {
                if (file.isDirectory()) { //单独处理文件夹情况
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file_trav : files) {
                            scanPath(file_trav.getAbsolutePath()); //调用自身进行文件夹的递归扫描
                        }
                    }
                    Log.i("yyk", "scanFile it's a directory,now scan its files done");
                } else {
                    // Raised before scanFile so a completion arriving at once cannot bring the
                    // count to zero while the walk is still running.
                    synchronized (this) { pendingScans++; }
                    connection.scanFile(file.getAbsolutePath(), getMimeType(file)); //单个文件的情况直接进行扫描
                    Log.i("yyk", "scanFile the file done");
                }
            }
            return true;
        } catch (Exception ex) {
            Log.e("yyk", "scan file exception:" + ex.toString());
        }
        return false;
    }

    /**
     * @param path 媒体文件地址
     */
    public MediaScanHelper(Context context, String path, String mimeType) {
        this.path = path;
        this.mimeType =mimeType;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Null when the file's extension is not in the platform's name table.
        String type = fileNameMap.getContentTypeFor(file.getName());
        return type;
    }

    @Override
    public void onMediaScannerConnected() {
        // This extra count stays held while the walk queues files, and scanFinished then releases
        // it; if nothing was queued, as with an empty folder, the connection closes right away.
        synchronized (this) { pendingScans++; }
        scanPath(path);
        scanFinished();
    }

    private synchronized void scanFinished() {
        if (--pendingScans == 0) {
            connection.disconnect();
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // The connection is closed once every queued scan has completed.
        scanFinished();
    }


}
