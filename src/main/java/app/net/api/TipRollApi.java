/*
 * Form-posts appId, userNo and an integer type to the getTipRoll path and emits a ListResponse of
 * TipsModel items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.TipsModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 横滚提示
 */
public interface TipRollApi {

    /**
     * The int type argument is converted to its decimal text form before it goes out as a form
     * field.
     */
    @FormUrlEncoded
    @POST("v2/api/common/getTipRoll")
    Observable<ApiResponse<ListResponse<TipsModel>>> getTipRoll(@Field("appId") String appId,
                                                          @Field("userNo") String userNo,
                                                          @Field("type") int type);

}
