/*
 * Form-posts appId and userNo to the defineTimeVip path and emits a ListResponse of SetMealsModel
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

public interface DefineTimeVipApi {
    /**
     * Same request and reply shape as DefineCoinApi; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/api/user/defineTimeVip")
    Observable<ApiResponse<ListResponse<SetMealsModel>>> getDefineTimeVip(
            @Field("appId") String appId,
            @Field("userNo") String userNo
    );
}
