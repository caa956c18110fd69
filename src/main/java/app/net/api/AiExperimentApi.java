/*
 * Sends multipart POSTs to one aiExperiment path, with or without an image part, and emits the
 * reply parsed as RepairResultModel.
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

public interface AiExperimentApi {

    /**
     * Each map key becomes a part name, so every value must already be wrapped as a RequestBody.
     */
    @Multipart
    @POST("v2/api/logic/aiExperiment")
    Observable<ApiResponse<RepairResultModel>> submitExperiment(
        @PartMap Map<String, RequestBody> fields
    );

    /**
     * The file part carries its own part name and filename, so it goes alongside the map's text
     * parts.
     */
    @Multipart
    @POST("v2/api/logic/aiExperiment")
    Observable<ApiResponse<RepairResultModel>> submitExperimentWithFile(
        @PartMap Map<String, RequestBody> fields,
        @Part MultipartBody.Part imgFile
    );

}
