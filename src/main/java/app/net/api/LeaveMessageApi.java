/*
 * Form-posts a caller-built map of fields to the leaveMessage path, leaving the reply's data
 * untyped as Object.
 */
package app.net.api;

import java.util.Map;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 投诉留言
 */
public interface LeaveMessageApi {

    /**
     * Every map entry becomes a form field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @POST("v2/api/common/leaveMessage")
    Observable<ApiResponse<Object>> leaveMessage(
            @FieldMap Map<String,String> fields
    );

}
