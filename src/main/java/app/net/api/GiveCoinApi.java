/*
 * Sends multipart text fields plus one file part to the giveCoin path, leaving the reply's data
 * untyped as Object.
 */
package app.net.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface GiveCoinApi {
    /**
     * The file part is required by the signature, so callers must always supply a built
     * MultipartBody.Part.
     */
    @Multipart
    @POST("v2/api/logic/giveCoin")
    Observable<ApiResponse<Object>> giveCoin(
        @PartMap Map<String, RequestBody> fields,
        @Part MultipartBody.Part file
    );
}
