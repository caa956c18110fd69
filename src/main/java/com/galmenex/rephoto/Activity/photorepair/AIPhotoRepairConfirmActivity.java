/*
 * Shows a chosen image with its file size and pixel dimensions, the coin price of one repair and
 * the user's coin balance, then sends the image for AI processing. initParams reads the image path
 * and a HomeCardModel from the intent, loadData fetches the price rules, and onResume refreshes
 * the balance. The confirm button first sends a pre-check request; on code 200, or on 201 once the
 * user confirms, uploadAndRepair posts the file as multipart, waits three seconds, then queries
 * the task result once using the returned taskId. The check, price and balance requests each store
 * their subscription in the superclass field disposable, overwriting the previous one, while the
 * upload chain keeps its own repairDisposable.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.Model.PriceRuleModel;
import com.galmenex.rephoto.Model.RepairModel;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.ConfirmDialog;
import com.galmenex.rephoto.View.LoginPrompt;
import com.galmenex.rephoto.View.NormalDialog;
import com.galmenex.rephoto.View.NotifyDialog;
import com.galmenex.rephoto.View.ProcessingDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import common.DeviceUtils;
import common.FileNameEncoder;
import prefs.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.AiMakeCheckApi;
import app.net.api.AiRephotoApi;
import app.net.api.AiRephotoResultApi;
import app.net.api.BillingRulesApi;
import app.net.api.VipDataApi;

import app.net.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.XPopup;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import com.blankj.utilcode.util.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AIPhotoRepairConfirmActivity extends BaseActivity {

    /**
     * Default title, replaced in initParams by the card's make name; initTitleBar shows whatever
     * value it holds when it runs.
     */
    private String title = "人像翻新";
    /**
     * Set on an io thread from the submit response, then passed to the preview screen once the
     * task reaches phase 7.
     */
    private String taskId;
    /**
     * Created in uploadAndRepair; background callbacks dismiss or update it through runOnUiThread.
     */
    private ProcessingDialog processingDialog;
    /**
     * Subscription of the upload-and-query chain, kept apart from the shared disposable so the
     * dialog's cancel button and onDestroy can stop only that chain.
     */
    private Disposable repairDisposable;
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
    @BindView(R.id.tv_file_dpi)
    TextView tvFileDPI;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;

    /**
     * Local path from the "path" extra; used for the preview, size and dimension labels, and the
     * upload.
     */
    private String imagePath;
    private int pollInterval = 20;
    /**
     * Copied from homeCard and sent as makeType with the check, billing-rule and submit requests.
     */
    private int makeType;
    private HomeCardModel homeCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParams() {
        // Both extras are required: a missing "homecard" extra leaves homeCard null, and the
        // getMakeType call then throws a NullPointerException.
        super.initParams();

        imagePath = getIntent().getStringExtra("path");
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        title = homeCard.getMakeName();
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar mCommonTitleBar) {

        mCommonTitleBar.getCenterTextView().setText(title);
        // Right-hand text button; tapping it opens AIPhotoRepairTipsActivity with the same
        // homeCard.
        TextView textView = new TextView(AIPhotoRepairConfirmActivity.this);
        textView.setText("帮助     ");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#3D7373"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), AIPhotoRepairTipsActivity.class);
                it.putExtra("homecard", homeCard);
                ActivityUtils.startActivity(it);

            }
        });
        mCommonTitleBar.setRightView(textView);
        return super.initTitleBar(mCommonTitleBar);
    }

    @Override
    public void loadData() {
        // Only the price is loaded here; the balance is loaded in onResume so that it also
        // refreshes on return from other screens.
        loadPriceRules();
    }

    /**
     * 修复前的校验
     */
    private void checkBeforeRepair() {

        // Sent as "1" when the stored isLogin flag is true, otherwise as "0".
        String loginStatus = "0";
        if (SpUtils.getBoolean("isLogin", false)) {
            loginStatus = "1";
        }
        AiMakeCheckApi api = ApiClient.getInstance().create(AiMakeCheckApi.class);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        params.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        params.put("loginStatus", RequestBody.create(MediaType.parse("text/plain"), loginStatus));
        // The size, frame-rate and video fields are sent as zero for this image request.
        params.put("opWidth", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        params.put("opHeight", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        params.put("frameRate", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        params.put("videoTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        params.put("videoType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        params.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));

        // The response is observed on the main thread, so handleResponse can show dialogs and
        // start the upload directly.
        api.checkAiMake(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("校验失败，请稍候再试！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse result) {
                        // Codes: 200 starts the upload at once; 201 shows the server message and
                        // uploads only if the user presses the continue button; any other code
                        // shows a login prompt when the message contains the not-logged-in text,
                        // otherwise a notice dialog with the message.
                        if (result.getCode() == 200) {
                            //直接提交
                            uploadAndRepair(imagePath);

                        } else if (result.getCode() == 201) {
                            new XPopup.Builder(getContext())
                                    .asCustom(new ConfirmDialog(getContext(), "提示", result.getMsg(), "取消", "继续修复", new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(View view) {
                                            uploadAndRepair(imagePath);
                                        }

                                        @Override
                                        public void onCancel(View view) {

                                        }
                                    })
                                    ).show();
                        } else {

                            if (result.getMsg() != null && result.getMsg().contains("未登录")) {

                                LoginPrompt.promptLogin(getContext());
                            } else {
                                new XPopup.Builder(getContext())
                                        .asCustom(new NotifyDialog(getContext(), "提示", result.getMsg(), "知道了")
                                        ).show();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadPriceRules() {

        BillingRulesApi billingApi = ApiClient.getInstance().create(BillingRulesApi.class);

        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));

        params.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
        billingApi.getBillingRules(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("获取定价失败~请稍候再试！");
                        e.printStackTrace();
                        // For HTTP errors the raw error body is read and logged; a failure while
                        // reading it is only printed.
                        if (e instanceof HttpException) {
                            String errorResponse = null;
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                errorResponse = errorBody.string();
                                LogUtils.e(errorResponse);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse<PriceRuleModel> result) {
                        if (result.getCode() == 200) {
                            // Builds the label "本次修复消耗N个金币", with only the number coloured, since
                            // SpanUtils applies a style to the segment appended just before it;
                            // for coin = 5 it reads 本次修复消耗5个金币.
                            SpanUtils.with(tvCoinPrice)
                                    .append("本次修复消耗")
                                    .append(String.valueOf(result.getData().getCoin()))
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("个金币")
                                    .create();

                            // The explanation link is wired only after a successful price
                            // response, so until then this code attaches no click handler to it.
                            llPriceExplain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new XPopup.Builder(getContext())
                                            .asCustom(new NormalDialog(getContext(), "计费说明", result.getData().getRulesDesc().replaceAll("；", "；\n"), "知道了", true)
                                            ).show();
                                }
                            });
                        } else {

                            // Non-200 price responses only show the server message as a toast.
                            ToastHelper.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the user's coin balance; called from onResume, so the label updates after returning
     * from the recharge screen.
     */
    private void loadCoinBalance() {
        ApiClient.getInstance()
                .create(VipDataApi.class)
                .fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show a toast here; the label keeps its previous text.
                        ToastHelper.showShort("获取修复金失败，请稍候再试！");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(final ApiResponse<VipDataModel> result) {
                        // Non-200 responses are ignored and the label is left unchanged.
                        if (result.getCode() == 200) {

                            SpanUtils.with(tvCoinCounts)
                                    .append((result.getData() == null || result.getData().getVirtualCoin() == null ? "0" : result.getData().getVirtualCoin().getRemainCount()))
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("\n我的金币")
                                    .setFontSize(10, true)
                                    .setForegroundColor(Color.parseColor("#333333"))
                                    .create();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initView() {

        //设置图片
        Glide.with(this).load(imagePath).into(ivImage);
        //文件大小
        SpanUtils.with(tvFileSize).append(String.format("%s", FileUtils.getSize(imagePath))).create();
        //文件尺寸
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        SpanUtils.with(tvFileDPI).append(String.format("%s x %spx", bitmap.getWidth(), bitmap.getHeight())).create();

        // Debounced so that quick repeated taps do not send several pre-checks.
        btnConfirm.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                checkBeforeRepair();
            }
        });
        // Tapping the balance opens the recharge centre; onResume reloads the balance afterwards.
        tvCoinCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RechargeCenterActivity.class);
            }
        });
        // The VIP info line is always hidden on this screen.
        tvVipInfo.setVisibility(View.GONE);
    }

    private void uploadAndRepair(String imagePath) {

        // Back press, touch outside and auto dismiss are all turned off, so only the dialog's
        // buttons or the callbacks below close it. Confirm opens the order list and finishes this
        // screen; cancel disposes the upload chain and then finishes.
        processingDialog = (ProcessingDialog) new XPopup.Builder(getContext())
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new ProcessingDialog(getContext(), "正在上传并处理照片...",
                        new ProcessingDialog.OnProcessingActionListener() {
                            @Override
                            public void onConfirm(View view) {
                                ActivityUtils.startActivity(AIOrderListActivity.class);
                                finish();
                            }

                            @Override
                            public void onCancel(View view) {
                                if (repairDisposable != null) {
                                    repairDisposable.dispose();
                                }
                                finish();
                            }
                        }))
                .show();


        AiRephotoApi rephotoApi = ApiClient.getInstance().create(AiRephotoApi.class);

        // 创建请求体
        File file = new File(imagePath);
        // The file is sent with an image/jpeg type whatever its extension, under the name returned
        // by FileNameEncoder.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "file",
                FileNameEncoder.encode(file.getName()),
                requestFile
        );

        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("version", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("version")));
        params.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        params.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        // The MD5 is computed by reading the whole file on the calling thread before the request
        // is built.
        params.put("imgMd5", RequestBody.create(MediaType.parse("text/plain"), FileUtils.getFileMD5ToString(file)));
        params.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));

        // observeOn(io) runs the flatMap and the subscriber on an io thread, which is why UI
        // updates below go through runOnUiThread. The three-second delay runs between the submit
        // response and the single result query.
        rephotoApi.submitAiRephoto(params, filePart).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Function() {

                    // Turns the submit response into the next request. On a non-200 code it shows
                    // a recharge dialog for the insufficient-coin message, or a long toast
                    // otherwise, closes the processing dialog, and returns an empty Observable, so
                    // the subscriber gets only onComplete. On 200 it returns the result query for
                    // the new task.
                    public ObservableSource toRepairObservable(ApiResponse<RepairModel> result) {
                        if (result.getCode() != 200) {
                            if (result.getMsg() != null && result.getMsg().contains("修复金不足")) {
                                runOnUiThread(() -> new XPopup.Builder(getContext())
                                        .asCustom(new ConfirmDialog(getContext(), "修复金不足", "旧人像修复接口，只能用修复金修复", "取消", "充值修复金", new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(View view) {
                                                Intent intent = new Intent(getContext(), RechargeCenterActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel(View view) {

                                            }
                                        }))
                                        .show());
                            } else {
                                ToastHelper.showLong(result.getMsg());
                            }

                            runOnUiThread(() -> processingDialog.dismiss());
                            return Observable.empty();
                        }

                        AiRephotoResultApi rephotoResultApi = ApiClient.getInstance().create(AiRephotoResultApi.class);
                        //保存任务id
                        taskId = result.getData().getTaskId();
                        ObservableSource resultObservable = rephotoResultApi.getAiRephotoResult(SpUtils.getString("appId"), SpUtils.getString("userNo"), result.getData().getTaskId());
                        return resultObservable;
                    }

                    @Override
                    public Object apply(Object o) {

                        return toRepairObservable((ApiResponse) o);
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        // Dismissed on the UI thread because this callback runs on an io thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processingDialog.dismiss();
                            }
                        });

                        e.printStackTrace();
                        // HTTP error bodies are read and logged the same way as in loadPriceRules.
                        if (e instanceof HttpException) {
                            String errorResponse = null;
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                errorResponse = errorBody.string();
                                LogUtils.e(errorResponse);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that the dialog's cancel button and onDestroy can stop the
                        // upload or the pending query.
                        repairDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Phase 7 opens the preview with the result's makeType and makeName and the
                    // stored taskId, then finishes. Any other phase keeps the dialog open with a
                    // still-processing message and a loading indicator, and this chain sends no
                    // further query.
                    public void handleResponse(ApiResponse<RepairResultModel> result) {
                        if (result.getCode() == 200) {

                            //phase 为 7 时打开预览页，否则提示仍在处理
                            if (result.getData().getPhase() == 7) {
                                Intent it = new Intent(AIPhotoRepairConfirmActivity.this, AIPhotoRepairPreViewActivity.class);
                                it.putExtra("makeType", result.getData().getMakeType());
                                it.putExtra("makeName", result.getData().getMakeName());
                                it.putExtra("taskId", taskId);
                                startActivity(it);
                                finish();
                            } else {
                                runOnUiThread(() -> {
                                    processingDialog.setContent("Ai正在处理中，继续修复或去列表查看下载");
                                    processingDialog.showLoading();
                                });

                            }

                        } else {
                            // On a non-200 result only a toast is shown, and the processing dialog
                            // stays open.
                            ToastHelper.showShort("AI处理失败");
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_confirm;
    }

    @Override
    public void onResume() {
        // Runs on first show and after every return to this screen.
        super.onResume();
        //重新查询余额
        loadCoinBalance();
    }

    @Override
    public void onDestroy() {
        // Stops an upload or result query still in flight so its callbacks do not reach the
        // finished screen.
        if (repairDisposable != null) {
            repairDisposable.dispose();
        }
        super.onDestroy();
    }
}
