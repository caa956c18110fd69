package app.net.api;

import app.net.response.ApiResponse;
import m8.f_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogoutApi {

    /**
     * The payload is typed Object, so only the ApiResponse wrapper fields are usable.
     */
    @FormUrlEncoded
    @POST("v2/api/user/logout")
    f_2<ApiResponse<Object>> logout(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("deviceId") String deviceId
    );

}
