/*
 * Lets the user confirm turning one chosen photo into an animated result. The screen shows the
 * photo, its file size and pixel size, the coin price, and the user's coin and VIP status. Setup
 * reads the photo path and card model from the intent. onResume refreshes the balance and VIP
 * labels, and loadData fetches the price. Tapping confirm runs a server permission check; once it
 * passes, directly or after a confirm dialog, the photo is uploaded, the task result is fetched
 * once three seconds later, and either the preview opens or a processing dialog stays up. Every
 * request stores its subscription in the same shared disposable field, so that field holds only
 * the latest one.
 */
package com.galmenex.rephoto.Activity.photodynamic;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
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

import common.DeviceUtils;
import common.FileNameEncoder;
import prefs.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.AiAnimatorPhotoResultApi;
import app.net.api.AiImageApi;
import app.net.api.AiMakeCheckApi;
import app.net.api.BillingRulesApi;
import app.net.api.VipDataApi;

import app.net.response.ApiResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AIPhotoDynamicConfirmActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_coin_counts)
    TextView tvCoinCounts;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_file_DPI)
    TextView tvFileDPI;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;
    @BindView(R.id.ll_price_explain)
    LinearLayout llPriceExplain;
    @BindView(R.id.tv_coin_price)
    TextView tvCoinPrice;

    /**
     * Default title, overwritten in initParams by the card's make name.
     */
    private String makeName = "动态老照片";
    private String imagePath;
    /**
     * A new dialog is created for each upload. The upload chain's callbacks run on the IO
     * scheduler, so they dismiss or update this dialog through runOnUiThread.
     */
    private ProcessingDialog processingDialog;
    /**
     * Written in the upload chain's flatMap from the upload response, then read in onNext when the
     * preview is launched; both run on the IO scheduler.
     */
    private String taskId;
    /**
     * Sent as the makeType form field in the price, permission and upload requests.
     */
    private int makeType ;
    private HomeCardModel homeCardModel;

    /**
     * Requires the "homecard" extra, because getMakeType is called on it without a null check, so
     * a missing card throws here. The "path" extra is kept as given and is later decoded, hashed
     * and uploaded.
     */
    @Override
    protected void initParams() {
        super.initParams();
        imagePath = getIntent().getStringExtra("path");
        homeCardModel = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCardModel.getMakeType();
        makeName = homeCardModel.getMakeName();
    }

    /**
     * Adds a right-side help text view that opens the tips screen with the same card model; the
     * base implementation still decides the return value.
     */
    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(makeName);
        TextView rightButton = new TextView(this);
        rightButton.setText("帮助     ");
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(Color.parseColor("#3D7373"));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AIPhotoDynamicTipsActivity.class);
                intent.putExtra("homecard", homeCardModel);
                ActivityUtils.startActivity(intent);
            }
        });
        titleBar.setRightView(rightButton);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aiphoto_dynamic_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads coins and VIP state on every resume. This way the labels reflect changes made on the
     * recharge or VIP screens that the two labels open.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVipInfo();
    }

    /**
     * The price rule is requested here only. Unlike the balance, it is not requested again from
     * onResume.
     */
    @Override
    public void loadData() {
        loadPriceRule();
    }

    /**
     * Wires the confirm button to the permission check, and the coin and VIP labels to their
     * recharge and membership screens. Nothing is uploaded until the check passes.
     */
    @Override
    public void initViews() {
        Glide.with(this).load(imagePath).into(ivImage);
        // Glide displays the image, while ImageUtils decodes a full bitmap only to read its width
        // and height. The path must decode to a bitmap because the result is used without a null
        // check. A 4000 by 3000 photo reads "4000 x 3000px".
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        com.blankj.utilcode.util.SpanUtils.with(tvFileSize).append(String.format("%s",FileUtils.getSize(imagePath))).create();
        com.blankj.utilcode.util.SpanUtils.with(tvFileDPI).append(String.format("%s x %spx",bitmap.getWidth(), bitmap.getHeight())).create();


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRepairPermission();
            }
        });

        tvCoinCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(RechargeCenterActivity.class);
            }
        });


        tvVipInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(VipV2Activity.class);
            }
        });

    }

    /**
     * Fetches VIP data using the stored appId, the stored userNo and the device UUID. Responses
     * with a code other than 200 change nothing on screen.
     */
    private void loadVipInfo() {

        VipDataApi vipDataApi = (VipDataApi) ApiClient.getInstance().create(VipDataApi.class);


        // Subscribes on IO and delivers on the main thread, so onNext can write to the text views
        // directly.
        vipDataApi.fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResponse<VipDataModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ApiResponse<VipDataModel> apiResponse) {

                if (apiResponse.getCode() == 200) {

                    // Shows the remaining coin count above a smaller 10dp caption. It shows "0"
                    // when the data or its virtual coin entry is missing.
                    com.blankj.utilcode.util.SpanUtils.with(tvCoinCounts)
                            .append((apiResponse.getData() == null || apiResponse.getData().getVirtualCoin() == null) ? "0" : apiResponse.getData().getVirtualCoin().getRemainCount())
                            .setForegroundColor(Color.parseColor("#FF3D7373"))
                            .append("\n我的金币")
                            .setFontSize(10, true)
                            .setForegroundColor(Color.parseColor("#333333"))
                            .create();

                    // If a long-term entry exists with a timeLevel of 0 or below, the method
                    // returns and tvVipInfo keeps its current text. A positive level shows the
                    // activated text. Missing data or a missing long-term entry shows the
                    // not-activated text.
                    if (apiResponse.getData() != null && apiResponse.getData().getLongTime() != null) {
                        if (apiResponse.getData().getLongTime().getTimeLevel() <= 0) {
                            return;
                        }
                        com.blankj.utilcode.util.SpanUtils.with(tvVipInfo)
                                .append("已开通")
                                .setForegroundColor(Color.parseColor("#AC8237"))
                                .append("\n我的会员")
                                .setFontSize(10, true)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .create();
                    } else {
                        com.blankj.utilcode.util.SpanUtils.with(tvVipInfo)
                                .append("未开通")
                                .setForegroundColor(Color.parseColor("#AC8237"))
                                .append("\n我的会员")
                                .setFontSize(10, true)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .create();
                    }


                }

            }

            // Only a toast is shown, and both labels keep their previous text.
            @Override
            public void onError(Throwable e1) {
                ToastHelper.showShort("获取修复金失败，请稍候再试！");
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 加载价格规则
     */
    private void loadPriceRule() {

        // Posts appId, userNo and makeType as plain-text multipart fields, then renders the coin
        // price for this make type.
        BillingRulesApi billingRulesApi = (BillingRulesApi) ApiClient.getInstance().create(BillingRulesApi.class);

        Map<String, RequestBody> map = new HashMap<>();


        map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));


        billingRulesApi.getBillingRules(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<PriceRuleModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<PriceRuleModel> apiResponse) {

                        if (apiResponse.getCode() == 200) {
                            // A 200 response must carry data, since getCoin is called on it
                            // directly. With a coin value of 5, the line reads the
                            // free-for-members prefix, then a coloured "5", then the coin suffix.
                            PriceRuleModel data = apiResponse.getData();
                            com.blankj.utilcode.util.SpanUtils.with(tvCoinPrice)
                                    .append("会员免费或本次修复消耗")
                                    .append(String.valueOf(data.getCoin()))
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("个金币")
                                    .create();


                            // The explanation popup is attached only after a successful response,
                            // so before that this code sets no click action on the price row. A
                            // line break is added after every full-width semicolon in the rules
                            // text, so "a；b" shows "a；" and "b" on separate lines.
                            llPriceExplain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new XPopup.Builder(getContext())
                                            .asCustom(new NotifyDialogLeft(getContext(), "使用说明", data.getRulesDesc().replaceAll("；","；\n"), "知道了"))
                                            .show();
                                }
                            });

                        } else {
                            // A non-200 code shows the server message, and the price row gets no
                            // click listener.
                            ToastHelper.showShort(apiResponse.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e1) {
                        ToastHelper.showShort("获取定价失败~请稍候再试！");
                        e1.printStackTrace();
                        // For HTTP errors the server's error body is read and logged. Reading it
                        // can itself throw, and that exception is caught and printed.
                        if (e1 instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e1).response().errorBody();
                            try {
                                LogUtils.e(errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    /**
     * 检查修复权限
     */
    private void checkRepairPermission() {

        boolean isLogin = SpUtils.getBoolean("isLogin", false);

        // The stored login flag is sent as "1" or "0".
        String loginStatus = isLogin ? "1" : "0";

        // Only the response code of this check decides whether the upload starts.
        AiMakeCheckApi aiMakeCheckApi = (AiMakeCheckApi) ApiClient.getInstance().create(AiMakeCheckApi.class);

        Map<String, RequestBody> map = new HashMap<>();

        //1.检查修复权限
        map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        // deviceId is filled with the stored userNo value, the same value as the userNo field.
        map.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        map.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        map.put("loginStatus", RequestBody.create(MediaType.parse("text/plain"), loginStatus));
        // The width, height, frame rate, video length and video type fields are fixed at 0 for
        // this photo request.
        map.put("opWidth", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("opHeight", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("frameRate", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("videoTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("videoType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));


        aiMakeCheckApi.checkAiMake(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    // Code 200 uploads at once. Code 201 shows the server message in a confirm
                    // dialog and uploads only on "继续修复"; cancel does nothing. Any other code shows
                    // a login prompt when the message contains "未登录", and otherwise a notice with
                    // the server message.
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        //有权限
                        if (apiResponse.getCode() == 200) {
                            uploadImage(imagePath);
                        } else if (apiResponse.getCode() == 201) {
                            new XPopup.Builder(getContext())
                                    .asCustom(new ConfirmDialog(getContext(),
                                            "提示",
                                            apiResponse.getMsg(), "取消", "继续修复", new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(View view) {
                                            //确定
                                            uploadImage(imagePath);
                                        }

                                        @Override
                                        public void onCancel(View view) {
                                            //取消
                                        }
                                    }))
                                    .show();




                        } else {
                            //未登录则提示登录
                            if(apiResponse.getMsg()!=null && apiResponse.getMsg().contains("未登录")){
                                // Returning here skips the generic notice, so only the login
                                // prompt appears.
                                LoginPrompt.promptLogin(getContext());
                                return;
                            }
                            new XPopup.Builder(getContext())
                                    .asCustom(new NotifyDialog(getContext()
                                            , "提示", apiResponse.getMsg(), "知道了"))
                                    .show();
                        }
                    }


                    // A failed check leaves the screen unchanged and shows a toast.
                    @Override
                    public void onError(Throwable e1) {
                        ToastHelper.showShort("校验失败，请稍候再试！");
                        e1.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }


    /**
     * 上传修复
     */
    private void uploadImage(String path) {


        XPopup.Builder builder = new XPopup.Builder(getContext());
        // The dialog cannot be closed by back press or an outside touch, so the user leaves only
        // through its buttons. Confirm opens the order list and finishes this screen; cancel just
        // finishes it. The dialog is shown before the request is built, so it covers the whole
        // upload.
        processingDialog =  (ProcessingDialog)builder.autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(new ProcessingDialog(getContext(), "正在上传并处理照片...", new ProcessingDialog.OnProcessingActionListener() {
                    @Override
                    public void onConfirm(View view) {
                        //去列表查看修复情况

                        ActivityUtils.startActivity(AIOrderListActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel(View view) {
                        finish();
                    }
                })).show();
        


        AiImageApi api = (AiImageApi) ApiClient.getInstance().create(AiImageApi.class);
        // The file is sent as a "file" part with an encoded file name and an image/jpeg type,
        // whatever its real format. Its MD5 is computed here, before the request is subscribed,
        // and sent as imgMd5.
        File file = new File(path);

        // 创建图片请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);

        // 包装为 MultipartBody.Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(file.getName()), requestFile);

        // 参数 RequestBody
        Map<String, RequestBody> map = new HashMap<>();
        map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("version", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("version")));
        // deviceId again carries the stored userNo, and newUser is always sent as "0".
        map.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        map.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        map.put("imgMd5", RequestBody.create(MediaType.parse("text/plain"), FileUtils.getFileMD5ToString(file)));
        map.put("newUser", RequestBody.create(MediaType.parse("text/plain"), "0"));
        map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));


        //这里根据taskId去拿结果
        api.uploadAiImage(map, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(3, TimeUnit.SECONDS)
                .flatMap(new Function<ApiResponse<RepairResultModel>, ObservableSource<ApiResponse<RepairResultModel>>>() {
                    // The upload response arrives on the IO scheduler and is delayed three
                    // seconds. A 200 code stores taskId and switches to a single result request
                    // for that task. Any other code shows the server message, dismisses the dialog
                    // and returns an empty stream, so onNext is not called. On the success path
                    // the dialog stays up for onNext.
                    @Override
                    public ObservableSource<ApiResponse<RepairResultModel>> apply(ApiResponse<RepairResultModel> apiResponse) {


                        if (apiResponse.getCode() == 200) {
                            AiAnimatorPhotoResultApi resultApi = (AiAnimatorPhotoResultApi) ApiClient.getInstance().create(AiAnimatorPhotoResultApi.class);
                            taskId = apiResponse.getData().getTaskId();
                            return resultApi.getAiAnimatorPhotoResult(SpUtils.getString("appId"), SpUtils.getString("userNo"), apiResponse.getData().getTaskId());
                        } else {
                            ToastHelper.showLong(apiResponse.getMsg());
                        }


                        // Reached only when the upload code was not 200. This callback runs on the
                        // IO scheduler, so the dismiss is posted to the UI thread.
                        runOnUiThread(() -> processingDialog.dismiss());
                        return Observable.empty();
                    }


                })
                .subscribe(new Observer<ApiResponse<RepairResultModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<RepairResultModel> apiResponse) {
                        // Phase 7 is treated as complete: the preview opens with the result's
                        // makeType and makeName plus the stored taskId, and this screen finishes.
                        // Any other phase leaves the dialog open with a new message and a loading
                        // indicator, and no further request is made, so the user continues through
                        // the dialog's buttons.
                        if (apiResponse.getCode() == 200) {

                            if(apiResponse.getData().getPhase() == 7){
                                //处理完成

                                Intent intent = new Intent(AIPhotoDynamicConfirmActivity.this, AIPhotoDynamicPreviewActivity.class);

                                intent.putExtra("makeType", apiResponse.getData().getMakeType());
                                intent.putExtra("makeName", apiResponse.getData().getMakeName());
                                intent.putExtra("taskId", taskId);
                                startActivity(intent);
                                finish();

                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        processingDialog.setContent("Ai正在处理中，继续修复或去列表查看下载");
                                        processingDialog.showLoading();
                                    }
                                });
                               
                            }
                        } else {
                            // A non-200 result only shows a toast, and the processing dialog stays
                            // as it was.
                            ToastHelper.showLong(apiResponse.getMsg());
                        }
                    }

                    // Any error from the upload, the delay or the result request dismisses the
                    // dialog on the UI thread and shows a toast. If the error is HTTP, its error
                    // body is logged when it can be read.
                    @Override
                    public void onError(Throwable e1) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                processingDialog.dismiss();
                            }
                        });

                        ToastHelper.showLong("处理失败！");
                        e1.printStackTrace();
                        if (e1 instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e1).response().errorBody();
                            try {
                                LogUtils.e(errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }




}
