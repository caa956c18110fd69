package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.app;
import static com.galmenex.rephoto.jobs.JobSteps.idle;
import static com.galmenex.rephoto.jobs.JobSteps.launchFresh;
import static com.galmenex.rephoto.jobs.JobSteps.login;
import static com.galmenex.rephoto.jobs.JobSteps.myTab;
import static com.galmenex.rephoto.jobs.JobSteps.open;
import static com.galmenex.rephoto.jobs.JobSteps.photo;
import static com.galmenex.rephoto.jobs.JobSteps.server;
import static com.galmenex.rephoto.jobs.JobSteps.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.Utils.ApiClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.net.api.CreateOrderApi;
import app.net.api.UploadFileApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;

/** Steps of the payment tests (pay an order, recharge coins, buy VIP, payment records) that JobSteps lacks. */
final class PaySteps {

    private PaySteps() {
    }

    /** Launches, signs in and opens the My tab; returns the main screen. */
    static PWNewMainActivity myTabSignedIn(String phone) throws Exception {
        PWNewMainActivity main = launchFresh();
        login(phone);
        idle(1000);
        myTab(main);
        return main;
    }

    /**
     * A manual repair order of the signed-in user, sent through the app's own upload and order
     * calls with a JPEG the test writes, then priced by the stand-in repairers.
     */
    static String pricedOrder(String deposit, String balance) throws IOException {
        File photo = photo("old-photo.jpg");
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("appId", RequestBody.create(text, SpUtils.getString("appId")));
        parts.put("userNo", RequestBody.create(text, SpUtils.getString("userNo")));
        String url = ApiClient.getInstance().create(UploadFileApi.class).uploadFile(parts,
                MultipartBody.Part.createFormData("file", photo.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), photo)))
                .blockingFirst().getData().getUrl();
        Map<String, String> fields = new HashMap<>();
        fields.put("appId", SpUtils.getString("appId"));
        fields.put("userNo", SpUtils.getString("userNo"));
        fields.put("contacts", "王");
        fields.put("phone", "13900001111");
        fields.put("inputUrl", url);
        fields.put("inputMd5", "");
        fields.put("remark", "");
        fields.put("makeType", "0111");
        fields.put("orderName", "人工老照片修复");
        String orderNo = ApiClient.getInstance().create(CreateOrderApi.class).createOrder(fields)
                .blockingFirst().getData().getOrderNo();
        server().setOrderPrice(orderNo, "可修复", deposit, balance, Double.parseDouble(deposit) + Double.parseDouble(balance));
        return orderNo;
    }

    /**
     * Delivers a WeChat Pay reply the way the WeChat app does: through the SDK's own message
     * channel (MMessageActV2, token and checksum) to the app's wxapi.WXPayEntryActivity.
     */
    static void wxPayReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://pay";
        MMessageActV2.send(app(), args);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        open(com.galmenex.rephoto.wxapi.WXPayEntryActivity.class, intent);
        idle(500);
    }

    /**
     * Row view of a list once the list holds that many items. A list inside a refresh layout gets
     * no height under Robolectric, so it is laid out at the screen's size to make its rows.
     */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        if (list.getChildCount() <= position) {
            int w = View.MeasureSpec.makeMeasureSpec(list.getRootView().getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(list.getRootView().getHeight(), View.MeasureSpec.EXACTLY);
            list.measure(w, h);
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        return list.getChildAt(position);
    }
}
