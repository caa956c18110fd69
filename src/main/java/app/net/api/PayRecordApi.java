/*
 * Form-posts appId, userNo, vipType and deviceId to the payRecord path and emits a ListResponse of
 * RechargeRecordModel items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RechargeRecordModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayRecordApi {
    /**
     * vipType is sent as a string form field; the caller supplies its value as text.
     */
    @FormUrlEncoded
    @POST("v2/api/user/payRecord")
    Observable<ApiResponse<ListResponse<RechargeRecordModel>>> getPayRecord(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("vipType") String vipType,
            @Field("deviceId") String deviceId
    );
}
