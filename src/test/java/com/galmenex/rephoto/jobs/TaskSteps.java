package com.galmenex.rephoto.jobs;

import com.galmenex.rephoto.Model.RepairModel;
import com.galmenex.rephoto.Utils.ApiClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.net.api.AiRephotoApi;
import app.net.response.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;

/** Steps of the AI repair and AI records tests that JobSteps lacks: tasks made by test code. */
final class TaskSteps {

    private TaskSteps() {
    }

    /** A finished AI task of the logged-in user, made by test code through the app's own submit call; its taskId. */
    static String submitTask(int makeType, File photo) {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(text, SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(text, SpUtils.getString("userNo")));
        params.put("makeType", RequestBody.create(text, String.valueOf(makeType)));
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photo));
        ApiResponse<RepairModel> reply = ApiClient.getInstance().create(AiRephotoApi.class)
                .submitAiRephoto(params, file).blockingFirst();
        return reply.getData().getTaskId();
    }
}
