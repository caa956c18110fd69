/*
 * Uploads multipart text parameters plus one file part to the common uploadFile path and emits the
 * reply parsed as ImageModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.ImageModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 通用上传文件接口
 */
public interface UploadFileApi {

    /**
     * Callers wrap each parameter as a RequestBody and build the file as a named
     * MultipartBody.Part before calling.
     */
    @Multipart
    @POST("v2/api/common/uploadFile")
    Observable<ApiResponse<ImageModel>> uploadFile(@PartMap Map<String, RequestBody> params,
                                             @Part MultipartBody.Part imgFile);

}
