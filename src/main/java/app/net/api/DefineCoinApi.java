/*
 * Form-posts appId and userNo to the defineCoin path and emits a ListResponse of SetMealsModel
 * items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.SetMealsModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DefineCoinApi {
    /**
     * The list sits one level inside the response wrapper, so callers unwrap twice.
     */
    @FormUrlEncoded
    @POST("v2/api/user/defineCoin")
    Observable<ApiResponse<ListResponse<SetMealsModel>>> getDefineCoin(
            @Field("appId") String appId,
            @Field("userNo") String userNo
    );
}
