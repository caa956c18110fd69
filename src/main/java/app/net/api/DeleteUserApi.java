/*
 * Form-posts appId, userNo and deviceId to the delUser path, with the reply's data left untyped as
 * Object.
 */
package app.net.api;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteUserApi {
    /**
     * Its fields match LogoutApi's; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/api/user/delUser")
    Observable<ApiResponse<Object>> deleteUser(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("deviceId") String deviceId
    );
}
