/*
 * Form-posts appId and userNo to the rephotoList path and emits a ListResponse of RepairListModel
 * items.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RepairListModel;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RephotoListApi {

    /**
     * The list sits inside ListResponse within ApiResponse, so callers unwrap twice.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/rephotoList")
    Observable<ApiResponse<ListResponse<RepairListModel>>> getRephotoList(
            @Field("appId") String appId,
            @Field("userNo") String userNo
    );
}
