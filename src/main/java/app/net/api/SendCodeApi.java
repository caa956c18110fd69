/*
 * Form-posts appId, userNo and phone to the sendCode path, leaving the reply's data untyped as
 * Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发送短信验证码
 */
public interface SendCodeApi {

    /**
     * Callers check only the response wrapper, because no payload type is declared.
     */
    @FormUrlEncoded
    @POST("v2/api/user/sendCode")
    Observable<ApiResponse<Object>> sendCode(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("phone") String phone
    );

}
