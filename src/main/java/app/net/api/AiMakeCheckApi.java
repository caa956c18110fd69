/*
 * Posts multipart text parameters to the aiMakeCheck path; the reply's data is left untyped as
 * Object, so callers read only the wrapper.
 */
package app.net.api;

import java.util.Map;

import okhttp3.RequestBody;
import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface AiMakeCheckApi {

    @Multipart
    @POST("v2/api/logic/aiMakeCheck")
    Observable<ApiResponse<Object>> checkAiMake(@PartMap Map<String, RequestBody> params);

}
