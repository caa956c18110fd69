/*
 * Form-posts appId and userNo to the orderList path and emits a ListResponse of OrderListModel
 * items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.OrderListModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderListApi {

    /**
     * The items sit inside ListResponse within ApiResponse, so callers unwrap both layers.
     */
    @FormUrlEncoded
    @POST("v2/api/order/orderList")
    Observable<ApiResponse<ListResponse<OrderListModel>>> getOrderList(
            @Field("appId") String appId,
            @Field("userNo") String userNo
    );

}
