/*
 * Form-posts a caller-built field map to the sdWord path and emits the reply parsed as SDWordBean.
 */
package app.net.api;

import com.galmenex.rephoto.Model.SDWordBean;

import java.util.Map;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SD描述词
 */
public interface SdWordApi {

    /**
     * The map keys become form field names, so the caller supplies them.
     */
    @FormUrlEncoded
    @POST("v2/api/logic/sdWord")
    Observable<ApiResponse<SDWordBean>> fetchSdWord(
            @FieldMap Map<String,String> fields
    );
}
