/*
 * Form-posts only appId to the getSystemConfig path and emits the reply parsed as ConfigModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.ConfigModel;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 全局配置
 */
public interface SystemConfigApi {

    /**
     * No user or device field is sent, so the request depends on appId alone.
     */
    @FormUrlEncoded
    @POST("v2/api/common/getSystemConfig")
    Observable<ApiResponse<ConfigModel>> getSystemConfig(@Field("appId") String appId);

}
