package app.net.api;

import app.net.response.ApiResponse;
import m8.f_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteOrderApi {

    /**
     * The order is keyed by orderNo with appId and userNo; the payload is typed Object.
     */
    @FormUrlEncoded
    @POST("v2/api/order/deleteOrder")
    f_2<ApiResponse<Object>> deleteOrder(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("orderNo") String orderNo
    );

}
