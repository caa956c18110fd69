/*
 * Sends a multipart request with text parameters and one image part to the aiImage path, returning
 * RepairResultModel in the response wrapper.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RepairResultModel;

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
 * 生图接口
 */
public interface AiImageApi {

    /**
     * Callers must build each parameter as a RequestBody and the image as a named part before
     * calling.
     */
    @Multipart
    @POST("v2/api/logic/aiImage")
    Observable<ApiResponse<RepairResultModel>> uploadAiImage(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part imgFile
    );
}
