package app.net.api;

import okhttp3.ResponseBody;
import m8.f_2;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadFileApi {
    /**
     * fileUrl is the whole target; the streamed body is not buffered, so the caller must close it.
     */
    @GET
    @Streaming
    f_2<ResponseBody> downloadFile(@Url String fileUrl);
}
