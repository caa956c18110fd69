/*
 * Form-posts appId, userNo and orderNo to the deleteOrder path; the reply's data stays untyped as
 * Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteOrderApi {

    /**
     * Field names match OrderDetailApi, so one order number can feed both calls.
     */
    @FormUrlEncoded
    @POST("v2/api/order/deleteOrder")
    Observable<ApiResponse<Object>> deleteOrder(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("orderNo") String orderNo
    );

}
