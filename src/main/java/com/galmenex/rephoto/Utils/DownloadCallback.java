/*
 * Callback reporting typed result lists and the paths of saved files.
 */
package com.galmenex.rephoto.Utils;

import java.util.List;

public interface DownloadCallback {
    void onResult(int type, List results);

    void onFilesSaved(List filePaths);
}
