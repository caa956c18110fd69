package com.galmenex.rephoto.jobs;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.galmenex.rephoto.Model.RepairModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.api.AiRephotoApi;
import app.net.response.ApiResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;

/** Steps of the issue-11 tests (jobs 5 and 9) that JobSteps lacks: a fresh start, the title bar, made tasks. */
final class Issue11 {

    private Issue11() {
    }

    /**
     * Call before each test. AndroidUtilCode keeps state in static fields that outlive a test's application: its
     * list of live activities (ActivityUtils would start the next screen from an earlier test's activity) and its
     * SPUtils instances with their preferences in memory (an earlier test's login would still hold). Both are
     * reset here; the config MyApplication has just stored is kept.
     */
    static void freshStart() throws Exception {
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Object instance = ReflectionHelpers.getStaticField(impl, "INSTANCE");
        ((List<?>) ReflectionHelpers.getField(instance, "mActivityList")).clear();
        Map<String, SPUtils> stores = ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP");
        for (SPUtils store : stores.values()) {
            for (String key : new ArrayList<>(store.getAll().keySet())) {
                if (!Arrays.asList("appId", "BASEURL", "WxappId", "version").contains(key)) {
                    store.remove(key, true);
                }
            }
        }
    }

    /**
     * The CommonTitleBar stand-in (stubs/java) is a wrap_content RelativeLayout with an ALIGN_PARENT_BOTTOM child,
     * so it grows to the whole screen and BaseActivity's content_frame gets no height; lists then lay out no rows.
     * Until the stand-in is mended, the test gives the bar its own minimum height.
     */
    static void titleBarToItsOwnHeight(Activity activity) {
        View bar = activity.findViewById(R.id.titlebar);
        bar.getLayoutParams().height = bar.getMinimumHeight();
        bar.requestLayout();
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
