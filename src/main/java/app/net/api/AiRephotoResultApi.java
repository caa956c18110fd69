/*
 * Form-posts appId, userNo and taskId to the aiRephotoResult path and emits RepairResultModel
 * inside the response wrapper.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RepairResultModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AiRephotoResultApi {

    /**
     * The field names match those of AiAnimatorPhotoResultApi; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/aiRephotoResult")
    Observable<ApiResponse<RepairResultModel>> getAiRephotoResult(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("taskId") String taskId
    );

}
