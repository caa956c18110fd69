/*
 * Uploads a file plus text fields as multipart to the aiFreeRephoto path and emits the reply
 * parsed as RepairModel.
 */
package app.net.api;

import com.galmenex.rephoto.Model.RepairModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface AiFreeRephotoApi {

    /**
     * The map's keys name the text parts; the file must be a ready-built MultipartBody.Part.
     */
    @Multipart
    @POST("v2/api/logic/aiFreeRephoto")
    Observable<ApiResponse<RepairModel>> submitAiFreeRephoto(
        @PartMap Map<String, RequestBody> fields,
        @Part MultipartBody.Part file
    );

}
