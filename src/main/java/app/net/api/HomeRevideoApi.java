/*
 * Form-posts app, version, brand, user and device values to the getHomeRevideo path and emits a
 * ListResponse of HomeCardModel items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.HomeCardModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeRevideoApi {
    /**
     * Five separate string fields go out under the annotated names; passing them in the wrong
     * order sends mismatched values without any compile error.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/getHomeRevideo")
    Observable<ApiResponse<ListResponse<HomeCardModel>>> getHomeRevideo(
            @Field("appId") String appId,
            @Field("version") String version,
            @Field("brand") String brand,
            @Field("userNo") String userNo,
            @Field("deviceId") String deviceId
    );
}
