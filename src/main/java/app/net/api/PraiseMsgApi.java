/*
 * Form-posts appId, userNo and niceType to the niceMsg path and emits the reply parsed as
 * PraiseContentModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.PraiseContentModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 文案接口
 */
public interface PraiseMsgApi {

    /**
     * niceType is the only field beyond app and user, and PraiseSettingApi sends the same field
     * name.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/niceMsg")
    Observable<ApiResponse<PraiseContentModel>> getPraiseMsg(
            @Field("appId") String appId,
            @Field("userNo") String userNo,
            @Field("niceType") String niceType
    );

}
