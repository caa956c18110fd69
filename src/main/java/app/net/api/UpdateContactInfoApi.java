/*
 * Form-posts appId, userNo, orderNo and phone to the updateContactInfo path, leaving the reply's
 * data untyped as Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateContactInfoApi {

    /**
     * Only the response wrapper carries the outcome, because no payload type is declared.
     */
    @FormUrlEncoded
    @POST("v2/api/order/updateContactInfo")
    Observable<ApiResponse<Object>> updateContactInfo(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("orderNo") String orderNo,
            @Field("phone") String phone
    );

}
