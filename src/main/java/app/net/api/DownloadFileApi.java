/*
 * Fetches any full URL with GET and streams the raw body instead of buffering it in memory.
 */
package app.net.api;

import okhttp3.ResponseBody;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadFileApi {
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
