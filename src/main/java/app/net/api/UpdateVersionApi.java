/*
 * Form-posts appId and version to the updateVersion path and emits the reply parsed as
 * UpdateModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.UpdateModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 版本更新接口
 */
public interface UpdateVersionApi {

    /**
     * The version argument is sent as a string form field under the name version.
     */
    @FormUrlEncoded
    @POST("v2/api/common/updateVersion")
    Observable<ApiResponse<UpdateModel>> checkUpdateVersion(
            @Field("appId") String appId,
            @Field("version") String version
    );

}
