/*
 * Shows a chosen photo with its file size and pixel dimensions, the coin price of the selected AI
 * job, and the user's coin and membership status, then submits the photo for AI processing. The
 * intent supplies the image path and a HomeCardModel, and the card's make type is sent with every
 * check, price and upload request. The price is fetched through loadData, while coin and VIP info
 * reload on every resume. The confirm button runs a server check that may lead to a multipart
 * upload, which is followed by one result query for the returned task id. The result either opens
 * the preview screen or leaves a progress dialog whose buttons go to the order list or close the
 * screen.
 */
package com.galmenex.rephoto.Activity.aiimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.Model.PriceRuleModel;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.ConfirmDialog;
import com.galmenex.rephoto.View.LoginPrompt;
import com.galmenex.rephoto.View.NotifyDialog;
import com.galmenex.rephoto.View.NotifyDialogLeft;
import com.galmenex.rephoto.View.ProcessingDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.AiImageApi;
import app.net.api.AiMakeCheckApi;
import app.net.api.AiRephotoResultApi;
import app.net.api.BillingRulesApi;
import app.net.api.VipDataApi;

import common.DeviceUtils;
import common.FileNameEncoder;
import prefs.SpUtils;

import app.net.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import com.lxj.xpopup.XPopup;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen-level state is the image path, the card and its make type, the task id from the upload,
 * and the progress dialog; the network callbacks below read and write these fields.
 */
public class AIImageConfirmActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_coin_price)
    TextView tvCoinPrice;
    @BindView(R.id.tv_coin_counts)
    TextView tvCoinCounts;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_price_explain)
    LinearLayout llPriceExplain;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_file_d_p_i)
    TextView tvFileDPI;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;
    /**
     * getIntentData replaces this default with the card's make name, and initTitleBar shows
     * whatever value the field holds when it runs.
     */
    private String title = "人像翻新";
    private String imagePath;
    /**
     * Copied from the card and sent as the "makeType" form field in the check, billing and upload
     * requests.
     */
    private int makeType;
    /**
     * Written on an io thread when the upload returns 200, then read when the result response
     * builds the preview intent.
     */
    private String taskId;

    /**
     * Created in uploadImage and left open across the upload; only the failure paths dismiss it.
     */
    private ProcessingDialog processingDialog;
    /**
     * Also passed on to the help screen so it can show tips for the same job.
     */
    private HomeCardModel homeCard;

    @Override
    protected void getIntentData() {
        // The "homecard" extra must be present, because it is dereferenced on the next line but
        // one without a null check.
        super.getIntentData();
        imagePath = getIntent().getStringExtra("path");
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        title = homeCard.getMakeName();
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(title);
        // A plain TextView placed on the right of the title bar as a "help" link; the trailing
        // spaces in the text pad it away from the edge.
        TextView tvRight = new TextView(this);
        tvRight.setText("帮助     ");
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextColor(Color.parseColor("#3D7373"));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tips screen with the same card, so the help matches the current job
                // type.
                Intent intent = new Intent(getContext(), AIImageTipsActivity.class);
                intent.putExtra("homecard",homeCard);
                ActivityUtils.startActivity(intent);
            }
        });
        titleBar.setRightView(tvRight);
        return super.initTitleBar(titleBar);
    }

    @Override
    public void loadData() {
        // Only the price is loaded here; coin and VIP info come from onResume, so returning from
        // the recharge or VIP screens shows fresh values.
        loadPriceRule();
    }

    @Override
    public void initView() {
        Glide.with(getContext())
                .load(imagePath)
                .into(ivImage);
        // The full bitmap is decoded only to read its size, so the path must decode to a bitmap;
        // its width and height are used without a null check.
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        SpanUtils.with(tvFileSize)
                .append(String.format("%s", FileUtils.getSize(imagePath)))
                .create();
        SpanUtils.with(tvFileDPI)
                .append(String.format("%s x %spx", bitmap.getWidth(), bitmap.getHeight()))
                .create();

        // Confirm never uploads directly; checkRepairPermission decides whether and when
        // uploadImage runs.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发起上传
                checkRepairPermission();
            }
        });

        tvCoinCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coin count doubles as a link to the recharge screen.
                ActivityUtils.startActivity(RechargeCenterActivity.class);
            }
        });

        tvVipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The membership label doubles as a link to the VIP purchase screen.
                ActivityUtils.startActivity(VipV2Activity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_image_confirm;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every return to this screen, so a recharge or a new membership shows
        // without reopening it.
        loadVipInfo();
    }


    /**
     * Server check before any upload. Code 200 uploads at once. Code 201 shows the server message
     * and uploads only if the user picks "继续修复". A message containing "未登录" opens the login
     * prompt. Anything else is shown in a notice dialog. A failed check shows a short toast.
     */
    private void checkRepairPermission() {
        // The server receives the stored login flag as "1" or "0", with false as the default when
        // nothing is stored.
        String isLogin = SpUtils.getBoolean("isLogin", false) ? "1" : "0";
        AiMakeCheckApi aiMakeCheckApi = ApiClient.getInstance().create(AiMakeCheckApi.class);
        // Every field is sent as a text/plain multipart part; for this image job the size,
        // frame-rate and video fields are fixed at "0".
        Map<String, RequestBody> aiBeautifyParams = new HashMap<>();
        aiBeautifyParams.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        aiBeautifyParams.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        aiBeautifyParams.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        aiBeautifyParams.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        aiBeautifyParams.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        aiBeautifyParams.put("loginStatus", RequestBody.create(MediaType.parse("text/plain"), isLogin));
        aiBeautifyParams.put("opWidth", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        aiBeautifyParams.put("opHeight", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        aiBeautifyParams.put("frameRate", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        aiBeautifyParams.put("videoTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        aiBeautifyParams.put("videoType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        aiBeautifyParams.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
        // The request runs on the io scheduler, and callbacks come back on the main thread so
        // dialogs can be built directly in them.
        aiMakeCheckApi.checkAiMake(aiBeautifyParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the inherited disposable field; each later
                        // request in this class overwrites the same field.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse response) {
                        // Codes are tested before the message, so a 200 or 201 response whose
                        // message contains "未登录" still follows the upload paths.
                        if (response.getCode() == 200) {
                            // 直接上传
                            uploadImage(imagePath);
                        } else if (response.getCode() == 201) {
                            new XPopup.Builder(getContext())
                                    .asCustom(new ConfirmDialog(getContext(), "提示", response.getMessage(), "取消", "继续修复", new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onCancel(View view) {

                                        }

                                        @Override
                                        public void onConfirm(View view) {
                                            uploadImage(imagePath);
                                        }
                                    }))
                                    .show();
                        } else if (response.getMessage() != null && response.getMessage().contains("未登录")) {
                            LoginPrompt.promptLogin(getContext());
                        } else {
                            new XPopup.Builder(getContext())
                                    .asCustom(new NotifyDialog(getContext(), "提示", response.getMessage(), "知道了"))
                                    .show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a toast; no upload takes place.
                        ToastHelper.showShort("检测失败，请稍候再试！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the coin price for this make type and fills the price line; on success it also arms
     * the explanation row.
     */
    private void loadPriceRule() {
        BillingRulesApi priceRuleApi = ApiClient.getInstance().create(BillingRulesApi.class);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
        priceRuleApi.getBillingRules(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites the same shared disposable field as the other requests.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse<PriceRuleModel> response) {
                        if (response.getCode() == 200) {

                            // With a coin value of 5, the line reads "会员免费或本次修复消耗", then a colored
                            // "5", then "个金币".
                            SpanUtils.with(tvCoinPrice)
                                    .append("会员免费或本次修复消耗")
                                    .append(String.valueOf(response.getData().getCoin()))
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("个金币")
                                    .create();
                            // The click listener is set only after a successful price response, so
                            // this code leaves the row without a listener until the price arrives.
                            llPriceExplain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new XPopup.Builder(getContext())
                                            .asCustom(new NotifyDialogLeft(getContext(), "使用说明", response.getData().getRulesDesc().replaceAll("；", "；\n"), "知道了"))
                                            .show();
                                }
                            });

                        } else {
                            // For a non-200 code the server's own message is shown, and the price
                            // line keeps its layout text.
                            ToastHelper.showShort(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("获取定价失败~请稍候再试！");
                        e.printStackTrace();
                        // For HTTP errors the response error body is also read and logged; a
                        // failure while reading it is only printed.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(errorBody.string());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the user's coin balance and membership record by app id, user number and the app's
     * uuid, then fills the two status labels.
     */
    private void loadVipInfo() {
        VipDataApi vipDataApi = ApiClient.getInstance().create(VipDataApi.class);
        vipDataApi.fetchVipData(
                SpUtils.getString("appId"),
                SpUtils.getString("userNo"),
                AppInfo.getUuid()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse<VipDataModel> response) {
                        // Only code 200 updates the labels; any other code leaves both labels
                        // unchanged, with no message.
                        if (response.getCode() == 200) {
                            SpanUtils.with(tvCoinCounts)
                                    .append(response.getData() == null || response.getData().getVirtualCoin() == null ? "0" : response.getData().getVirtualCoin().getRemainCount())
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("\n我的金币")
                                    .setFontSize(10, true)
                                    .setForegroundColor(Color.parseColor("#333333"))
                                    .create();
                            // The "已开通" label needs a long-time membership record whose level is
                            // above 0; no record at all gives "未开通".
                            if (response.getData() != null && response.getData().getLongTime() != null) {
                                // a membership record without a level leaves the VIP label untouched
                                if (response.getData().getLongTime().getTimeLevel() <= 0) {
                                    return;
                                }
                                SpanUtils.with(tvVipInfo)
                                        .append("已开通")
                                        .setForegroundColor(Color.parseColor("#AC8237"))
                                        .append("\n我的会员")
                                        .setFontSize(10, true)
                                        .setForegroundColor(Color.parseColor("#333333"))
                                        .create();
                            } else {
                                SpanUtils.with(tvVipInfo)
                                        .append("未开通")
                                        .setForegroundColor(Color.parseColor("#AC8237"))
                                        .append("\n我的会员")
                                        .setFontSize(10, true)
                                        .setForegroundColor(Color.parseColor("#333333"))
                                        .create();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and both labels keep their previous
                        // text.
                        ToastHelper.showShort("获取修复金失败，请稍候再试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Opens a progress dialog, uploads the image with its metadata, waits, and then asks once for
     * the task's result.
     */
    private void uploadImage(String aiImagePath) {

        // The dialog cannot be closed by back or an outside tap, so the user leaves only through
        // its buttons: confirm opens the order list and closes this screen, and cancel just closes
        // it.
        processingDialog = (ProcessingDialog) new XPopup.Builder(getContext())
                .autoDismiss(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(new ProcessingDialog(getContext(), "正在上传并处理照片...", new ProcessingDialog.OnProcessingActionListener() {
                    @Override
                    public void onConfirm(View view) {
                        ActivityUtils.startActivity(AIOrderListActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel(View view) {
                        finish();
                    }
                }))
                .show();

        AiImageApi aiImageApi = ApiClient.getInstance().create(AiImageApi.class);
        File mImageFile = new File(aiImagePath);
        // The part is declared image/jpeg whatever the file's real format is.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), mImageFile);
        // The multipart field is named "file", and its filename is passed through FileNameEncoder
        // before sending.
        MultipartBody.Part image = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(mImageFile.getName()), requestFile);
        Map<String, RequestBody> aiImageParams = new HashMap<>();
        aiImageParams.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        aiImageParams.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        aiImageParams.put("version", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("version")));
        aiImageParams.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        aiImageParams.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        aiImageParams.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        // The file's MD5 as a string is sent with the upload next to the file itself.
        aiImageParams.put("imgMd5", RequestBody.create(MediaType.parse("text/plain"), FileUtils.getFileMD5ToString(mImageFile)));
        // The newUser flag is always sent as "0".
        aiImageParams.put("newUser", RequestBody.create(MediaType.parse("text/plain"), "0"));
        aiImageParams.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));

        // The upload runs on io, and because observeOn also picks io, every later step and the
        // subscriber run off the main thread; dialog changes are therefore wrapped in
        // runOnUiThread.
        aiImageApi.uploadAiImage(aiImageParams, image)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(3L, TimeUnit.SECONDS)
                .flatMap(new Function() {
                    public ObservableSource requestTaskResult(ApiResponse<RepairResultModel> response) {
                        // On a non-200 upload the server message is shown and the dialog is
                        // closed; an empty observable then completes the chain without calling
                        // onNext.
                        if (response.getCode() != 200) {
                            ToastHelper.showLong(response.getMessage());
                            runOnUiThread(() -> processingDialog.dismiss());
                            return Observable.empty();
                        }
                        AiRephotoResultApi aiRephotoResultApi = ApiClient.getInstance().create(AiRephotoResultApi.class);
                        // Saves the task id for the preview intent, since the result response's
                        // own id is not used there.
                        taskId = response.getData().getTaskId();
                        return aiRephotoResultApi.getAiRephotoResult(
                                SpUtils.getString("appId"),
                                SpUtils.getString("userNo"),
                                response.getData().getTaskId()
                        );
                    }

                    @Override
                    public Object apply(Object o) {
                        return requestTaskResult((ApiResponse) o);
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The same shared disposable field now holds the upload chain's
                        // subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse<RepairResultModel> response) {
                        if (response.getCode() == 200) {
                            // A phase of 7 is the only value that opens the preview, carrying the
                            // make type, the make name and the saved task id, and then closes this
                            // screen.
                            if (response.getData().getPhase() == 7) {
                                Intent i = new Intent(AIImageConfirmActivity.this, AIImagePreviewActivity.class);
                                i.putExtra("makeType", response.getData().getMakeType());
                                i.putExtra("makeName", response.getData().getMakeName());
                                i.putExtra("taskId", taskId);
                                startActivity(i);
                                AIImageConfirmActivity.this.finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any other phase keeps the dialog open with an
                                        // in-progress message and a loading state, leaving the
                                        // user to choose between the order list and leaving the
                                        // screen.
                                        processingDialog.setContent("Ai正在处理中，继续修复或去列表查看下载");
                                        processingDialog.showLoading();
                                    }
                                });
                            }
                        } else {
                            // A non-200 result only shows a toast; the dialog stays open with its
                            // buttons.
                            ToastHelper.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers a failure of either the upload or the result request; the dialog
                        // must be dismissed on the UI thread because this callback runs on io.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processingDialog.dismiss();
                            }
                        });
                        ToastHelper.showLong("处理失败！");
                        e.printStackTrace();
                        // As in loadPriceRule, the HTTP error body is logged when one is
                        // available.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(errorBody.string());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
