/*
 * Form-posts appId, userNo and deviceId to the vipData path and emits the reply parsed as
 * VipDataModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.VipDataModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VipDataApi {
    /**
     * All three values are sent as separate string form fields under their annotated names.
     */
    @FormUrlEncoded
    @POST("v2/api/user/vipData")
    Observable<ApiResponse<VipDataModel>> fetchVipData(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("deviceId") String deviceId
    );
}
