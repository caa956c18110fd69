/*
 * Form-posts app, user, phone and code values to the phoneLogin path and emits the reply parsed as
 * LoginModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.LoginModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 手机号登录
 */
public interface PhoneLoginApi {

    /**
     * The phone field name matches SendCodeApi's, and the reply type matches WxLoginApi's, so both
     * login paths return LoginModel.
     */
    @FormUrlEncoded
    @POST("v2/api/user/phoneLogin")
    Observable<ApiResponse<LoginModel>> phoneLogin(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("phone") String phone,
            @Field("code") String code
    );

}
