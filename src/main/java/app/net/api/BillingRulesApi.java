/*
 * Sends multipart text parameters to the getBillingRules path and emits the reply parsed as
 * PriceRuleModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.PriceRuleModel;

import java.util.Map;

import okhttp3.RequestBody;
import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 计费规则
 */
public interface BillingRulesApi {

    /**
     * Multipart is used although no file is sent, so each parameter must be wrapped as a
     * RequestBody.
     */
    @Multipart
    @POST("v2/api/user/getBillingRules")
    Observable<ApiResponse<PriceRuleModel>> getBillingRules(
            @PartMap Map<String, RequestBody> params
    );

}
