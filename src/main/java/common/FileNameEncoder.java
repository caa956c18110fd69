package common;

import com.blankj.utilcode.util.EncodeUtils;

/**
 * Encodes an upload's file name for the multipart header: URL encoding (UTF-8), by blankj's EncodeUtils.
 */
public final class FileNameEncoder {

    private FileNameEncoder() {
    }

    public static String encode(String fileName) {
        return EncodeUtils.urlEncode(fileName);
    }
}
