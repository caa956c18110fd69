/*
 * Form-posts appId, userNo and code to the wxLogin path and emits the reply parsed as LoginModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.LoginModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WxLoginApi {
    /**
     * It returns the same LoginModel type as PhoneLoginApi, so both logins can share one result
     * handler.
     */
    @FormUrlEncoded
    @POST("v2/api/user/wxLogin")
    Observable<ApiResponse<LoginModel>> wxLogin(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("code") String code
    );
}
