/*
 * Form-posts app, user, device and version values plus niceType to the niceSetting path and emits
 * the reply parsed as PraiseConfigModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.PraiseConfigModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PraiseSettingApi {

    /**
     * Six string fields go out under the annotated names; swapped arguments would still compile,
     * so keep the call order aligned.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/niceSetting")
    Observable<ApiResponse<PraiseConfigModel>> getPraiseSetting(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("model") String model,
            @Field("versionName") String versionName,
            @Field("deviceId") String deviceId,
            @Field("niceType") String niceType
    );

}
