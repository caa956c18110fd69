/*
 * Form-posts a caller-built field map to the payCoin path and emits the reply parsed as
 * RechargePayModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RechargePayModel;

import java.util.Map;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayCoinApi {
    /**
     * Map keys become form field names, and Retrofit rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("v2/api/user/payCoin")
    Observable<ApiResponse<RechargePayModel>> payCoin(
            @FieldMap Map<String, String> fields
    );
}
