/*
 * Form-posts the app, user, device model and version name to the getAuditStatus path and emits the
 * reply parsed as AuditStatusModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.AuditStatusModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 审核状态接口
 */
public interface AuditStatusApi {

    /**
     * Each argument becomes a form field named by its annotation, so the order of arguments at
     * call sites matters.
     */
    @FormUrlEncoded
    @POST("v2/api/common/getAuditStatus")
    Observable<ApiResponse<AuditStatusModel>> getAuditStatus(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("model") String model,
            @Field("versionName") String versionName
    );

}
