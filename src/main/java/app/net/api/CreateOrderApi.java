/*
 * Form-posts a caller-built map of fields to the createOrder path and emits PlaceOrderResultModel
 * inside the response wrapper.
 */
package app.net.api;

import com.galmenex.rephoto.Model.PlaceOrderResultModel;

import java.util.Map;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 创建订单接口
 */
public interface CreateOrderApi {

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("v2/api/order/createOrder")
    Observable<ApiResponse<PlaceOrderResultModel>> createOrder(@FieldMap Map<String, String> fields);
}
