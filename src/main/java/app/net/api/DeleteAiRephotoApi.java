/*
 * Form-posts appId, userNo and taskId to the deleteAiRephoto path, leaving the reply's data
 * untyped as Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteAiRephotoApi {

    /**
     * Callers judge the outcome from the response wrapper, not from a typed payload.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/deleteAiRephoto")
    Observable<ApiResponse<Object>> deleteAiRephoto(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("taskId") String taskId
    );

}
