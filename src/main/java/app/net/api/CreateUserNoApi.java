/*
 * Form-posts a caller-built map to the createUserNo path and emits the reply parsed as
 * UserNoModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.UserNoModel;

import java.util.Map;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreateUserNoApi {
    /**
     * The field names come from the map keys, so the caller supplies them.
     */
    @FormUrlEncoded
    @POST("v2/api/user/createUserNo")
    Observable<ApiResponse<UserNoModel>> createUserNo(
            @FieldMap Map<String, String> params
    );
}
