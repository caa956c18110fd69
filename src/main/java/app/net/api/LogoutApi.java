/*
 * Form-posts appId, userNo and deviceId to the logout path; the reply's data stays untyped as
 * Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogoutApi {

    /**
     * Callers read only the response wrapper, because no payload type is declared.
     */
    @FormUrlEncoded
    @POST("v2/api/user/logout")
    Observable<ApiResponse<Object>> logout(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("deviceId") String deviceId
    );

}
