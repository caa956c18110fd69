/*
 * Streams a file into an OkHttp request body in reads of up to 8192 bytes and reports whole
 * percentages to an UploadObserver after each chunk is written.
 */
package network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body of an uploaded image file (image/jpeg). It streams the file and tells the
 * UploadObserver the percent written each time it grows.
 */
public class ProgressRequestBody extends RequestBody {

    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");
    private static final int CHUNK = 8192;

    private final File file;
    private final UploadObserver<?> observer;

    public ProgressRequestBody(File file, UploadObserver<?> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return IMAGE_JPEG;
    }

    @Override
    public long contentLength() {
        // writeTo uses this as the total for its percentages; a missing or empty file gives 0.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        int lastPercent = -1;
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long read;
            while ((read = source.read(buffer, CHUNK)) != -1) {
                sink.write(buffer, read);
                written += read;
                // Example with full 8192-byte reads of a 20000-byte file: 40, 81, then 100. A zero
                // total gives 100 for any chunk read and avoids dividing by zero.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                // Only a changed percent is reported, so many small chunks of a large file do not
                // repeat the same number.
                if (percent != lastPercent && observer != null) {
                    lastPercent = percent;
                    observer.onProgress(percent);
                }
            }
        }
    }
}
