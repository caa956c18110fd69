/*
 * Form-posts appId, userNo and orderNo to the detailOrder path and emits the reply parsed as
 * OrderDetailsModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.OrderDetailsModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderDetailApi {

    /**
     * The orderNo field uses the same name as in DeleteOrderApi and UpdateContactInfoApi.
     */
    @FormUrlEncoded
    @POST("v2/api/order/detailOrder")
    Observable<ApiResponse<OrderDetailsModel>> getOrderDetail(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("orderNo") String orderNo
    );

}
