/*
 * Posts a form-encoded request to the aiAnimatorPhotoResult path through Retrofit and emits the
 * reply as an Observable of ApiResponse wrapping RepairResultModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RepairResultModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 动图详情
 */
public interface AiAnimatorPhotoResultApi {

    /**
     * The three arguments go out as the form fields appId, userNo and taskId.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/aiAnimatorPhotoResult")
    Observable<ApiResponse<RepairResultModel>> getAiAnimatorPhotoResult(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("taskId") String taskId
    );



}
