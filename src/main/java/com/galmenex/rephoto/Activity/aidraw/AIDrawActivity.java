/*
 * Runs the screen where a user writes a text prompt, optionally picks one image, and submits an AI
 * drawing task. On first load it fetches the coin price for the current make type, and on every
 * resume it refreshes the coin balance and membership labels. Confirm first runs a server-side
 * eligibility check, and only then calls submitTask, which saves the prompt to a history in
 * preferences and uploads the task. It waits three seconds and then requests the result by task
 * id. The taskId and processingDialog fields are shared between the submit chain, which runs on
 * the IO scheduler, and its observer, which hands UI work back to the main thread.
 */
package com.galmenex.rephoto.Activity.aidraw;

import com.galmenex.rephoto.R;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.AIDrawRecordBean;
import com.galmenex.rephoto.Model.HomeCardModel;
import com.galmenex.rephoto.Model.PriceRuleModel;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.Model.SDWordBean;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.AIDrawRecordDialog;
import com.galmenex.rephoto.View.ConfirmDialog;
import com.galmenex.rephoto.View.LoginPrompt;
import com.galmenex.rephoto.View.NotifyDialog;
import com.galmenex.rephoto.View.NotifyDialogLeft;
import com.galmenex.rephoto.View.ProcessingDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;
import com.blankj.utilcode.util.StringUtils;
import common.DeviceUtils;
import common.FileNameEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.AiExperimentApi;
import app.net.api.AiMakeCheckApi;
import app.net.api.AiRephotoResultApi;
import app.net.api.BillingRulesApi;
import app.net.api.SdWordApi;
import app.net.api.VipDataApi;

import com.bramerel.picker.OnMediaPickedListener;

import schedulers.IoScheduler;

import app.net.response.ApiResponse;

import observer.BaseObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import mainthread.MainScheduler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import retrofit2.HttpException;

import popup.ConfirmPopup;
import com.blankj.utilcode.util.FileUtils;

/**
 * initViews dereferences every field bound here, so view binding must already have happened by the
 * time it runs.
 */
public class AIDrawActivity extends BaseActivity {
    /**
     * Holds a default title that initIntent overwrites with the home card's make name;
     * setupTitleBar reads it, so initIntent has to run first for the card name to show.
     */
    private String title = "AI生成画作";
    @BindView(R.id.tv_vip_info)
    TextView tvVIPInfo;
    @BindView(R.id.tv_coin_counts)
    TextView tvCoinCounts;
    @BindView(R.id.ll_price_explain)
    LinearLayout llPriceExplain;
    @BindView(R.id.tv_coin_price)
    TextView tvCoinPrice;
    @BindView(R.id.et_word_desc)
    EditText etWordDesc;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.iv_img_desc)
    ImageView ivImgDesc;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_text_random)
    TextView tvTextRandom;
    @BindView(R.id.tv_text_record)
    TextView tvTextRecord;
    @BindView(R.id.tv_text_clear)
    TextView tvTextClear;
    /**
     * Copied from the home card and sent unchanged as makeType to the price, random-word, check
     * and submit requests.
     */
    private int makeType;
    /**
     * Stays null until the picker returns a result; a null or empty value makes submitTask take
     * the text-only branch instead of the file upload.
     */
    private String imagePath;
    private HomeCardModel homeCard;

    @Override
    protected void initIntent() {
        super.initIntent();
        // The "homecard" extra is required: if it is missing, homeCard is null and the next line
        // throws a NullPointerException.
        homeCard = (HomeCardModel) getIntent().getSerializableExtra("homecard");
        makeType = homeCard.getMakeType();
        title = homeCard.getMakeName();
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar t) {
        t.getCenterTextView().setText(title);
        // Builds a plain TextView as the title bar's right view; tapping it opens the tips screen
        // and passes along the same home card.
        TextView tip = new TextView(this);
        tip.setText("帮助     ");
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.parseColor("#3D7373"));
        tip.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), AIDrawTipsActivity.class);
                intent.putExtra("homecard", homeCard);
                ActivityUtils.startActivity(intent);
            }
        });
        t.setRightView(tip);
        return super.setupTitleBar(t);
    }

    @Override
    public void loadData() {
        // Only the price is fetched here; the balance and membership labels are loaded in
        // onResume, so they are fetched again each time the user comes back from the recharge or
        // membership screens.
        loadPriceRule();
    }

    @Override
    public void initViews() {
        // The balance and membership labels double as links to the recharge and membership
        // screens.
        tvCoinCounts.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ActivityUtils.startActivity(RechargeCenterActivity.class);
            }
        });
        tvVIPInfo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ActivityUtils.startActivity(VipV2Activity.class);
            }
        });

        etWordDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // StringUtils.length treats null as 0, so the counter is always a number over 500;
                // for example, a 12-character prompt shows "12/500". Nothing in this watcher stops
                // input past 500.
                int count = StringUtils.length(s);
                tvTextCount.setText(String.format("%s/500", count));
            }
        });
        ivImgDesc.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The picker is limited to one item, so only the first result is read; it is cast
                // to MediaData for its file path.
                GalleryPickerHelper.getInstance().setMaxCount(1).pick(AIDrawActivity.this, com.bramerel.picker.MediaType.IMAGE, new OnMediaPickedListener() {
                    @Override
                    public void onPicked(List results) {
                        // A cancelled or empty pick returns early and keeps any image chosen
                        // earlier.
                        if (results == null || results.isEmpty()) return;
                        imagePath = ((MediaData) results.get(0)).getFilePath();
                        // Switches to center crop only once a real photo is shown, which leaves
                        // the placeholder's original scale type in place until then.
                        ivImgDesc.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(getActivity()).load(imagePath).into(ivImgDesc);
                    }
                });
            }
        });
        btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Confirm never submits directly; it always goes through the server check in
                // checkAiMake, and that check decides whether submitTask runs.
                checkAiMake();
            }
        });
        tvTextRandom.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                randomizeWord();
            }
        });
        tvTextClear.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Clearing the text also fires the watcher above, which resets the counter to
                // "0/500".
                etWordDesc.setText("");
            }
        });
        tvTextRecord.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens the prompt history dialog; choosing an entry replaces the whole prompt
                // with the stored text, which in turn updates the counter.
                new ConfirmPopup.ConfirmPopupBuilder(getActivity()).asCustom(new AIDrawRecordDialog(getActivity(), new AIDrawRecordDialog.OnRecordSelectListener() {
                    @Override
                    public void onRecordSelected(android.view.View v, String content) {
                        etWordDesc.setText(content);
                    }
                })).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131558446;
    }

    /**
     * Sends appId and userNo from preferences plus makeType as text/plain multipart parts, and
     * fills the price line from the reply.
     */
    private void loadPriceRule() {
        BillingRulesApi billingApi = ApiClient.getInstance().create(BillingRulesApi.class);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));

        billingApi.getBillingRules(map).subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the latest subscription in the observer's disposable field; each
                        // request here builds a new observer with its own field.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked, so a payload of a different type only fails
                        // later, when getData() is used.
                        handleResponse((ApiResponse<PriceRuleModel>) o);
                    }

                    public void handleResponse(ApiResponse<PriceRuleModel> response) {
                        if (response.getCode() == 200) {
                            // Builds the price line from three spans, with only the coin number
                            // coloured; a coin value of 5 gives the fixed prefix, then "5" in the
                            // accent colour, then the fixed suffix.
                            SpanUtils.with(tvCoinPrice).append("会员免费或本次修复消耗").append(String.valueOf(response.getData().getCoin())).setForegroundColor(Color.parseColor("#FF3D7373")).append("个金币").create();
                            // The explain row only gets its click handler after a successful price
                            // reply, so before that, or after a failure, tapping it does nothing
                            // in this class.
                            llPriceExplain.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    // Puts a newline after each full-width semicolon so the rules
                                    // show one per line; "A；B" becomes "A；" then "B" on the next
                                    // line.
                                    new ConfirmPopup.ConfirmPopupBuilder(getActivity()).asCustom(new NotifyDialogLeft(getActivity(), "使用说明",response.getData().getRulesDesc().replaceAll("；","；\n"), "知道了")).show();

                                }
                            });
                        } else {
                            // Non-200 codes show the server message, and the price text keeps
                            // whatever it held before.
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("获取定价失败~请稍候再试！");
                        e.printStackTrace();
                        // Only HTTP errors carry a response body to log; reading it can throw, so
                        // that read is wrapped separately to keep onError from failing.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other requests, this one sends a plain string map rather than multipart parts.
     */
    private void randomizeWord() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", SpUtils.getString("appId"));
        map.put("userNo", SpUtils.getString("userNo"));
        map.put("makeType", String.valueOf(makeType));
        SdWordApi wordApi = ApiClient.getInstance().create(SdWordApi.class);
        wordApi.fetchSdWord(map)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse<SDWordBean>) o);
                    }

                    public void handleResponse(ApiResponse<SDWordBean> response) {
                        if (response.getCode() == 200) {
                            // A successful reply replaces the current prompt with the returned
                            // Chinese text, discarding whatever the user typed.
                            etWordDesc.setText(response.getData().getWordZH());
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only log and show a short toast; the prompt is left as it was.
                        e.printStackTrace();
                        ToastHelper.showShort("提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadVipInfo() {
        // Fetches membership and coin data with appId, userNo and the app's uuid; the reply fills
        // both header labels.
        ApiClient.getInstance().create(VipDataApi.class).fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse<VipDataModel>) o);
                    }

                    public void handleResponse(ApiResponse<VipDataModel> response) {
                        if (response.getCode() == 200) {
                            // Shows "0" when the payload or its virtual-coin part is missing;
                            // otherwise it shows the remaining count as returned, followed by a
                            // smaller caption on a new line.
                            SpanUtils.with(tvCoinCounts)
                                    .append(response.getData() == null || response.getData().getVirtualCoin() == null ? "0" :
                                            response.getData().getVirtualCoin().getRemainCount())
                                    .setForegroundColor(Color.parseColor("#FF3D7373"))
                                    .append("\n我的金币").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333")).create();

                            // A missing long-time record is shown as not activated. A record with
                            // a positive time level is shown as activated.
                            if (response.getData() != null && response.getData().getLongTime() != null) {
                                // 会员等级无效时保持原有显示
                                if (response.getData().getLongTime().getTimeLevel() <= 0) {
                                    return;
                                }
                                SpanUtils.with(tvVIPInfo)
                                        .append("已开通")
                                        .setForegroundColor(Color.parseColor("#AC8237"))
                                        .append("\n我的会员").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333")).create();
                            } else {
                                SpanUtils.with(tvVIPInfo)
                                        .append("未开通")
                                        .setForegroundColor(Color.parseColor("#AC8237"))
                                        .append("\n我的会员").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333")).create();
                            }
                        }
                    }

                    // On failure both labels keep their previous text, and only a toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("获取修复金失败，请稍候再试！");
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * A new dialog is created on every submit and is read from callbacks on IO threads. Those
     * callbacks touch it only through runOnUiThread.
     */
    private ProcessingDialog processingDialog;

    private void submitTask(String imagePath) {
        // An empty prompt stops everything before the history is changed or any request is made,
        // so an image alone cannot be submitted.
        if (StringUtils.isEmpty(etWordDesc.getEditableText().toString())) {
            ToastHelper.showShort("请输入描述词");
            return;
        }
        // Loads the history from a JSON string in preferences. A missing bean or a missing list is
        // replaced with an empty one, so the append below always has a list to add to.
        AIDrawRecordBean aiDrawRecordBean = (AIDrawRecordBean) GsonUtils.fromJson(SpUtils.getString("aiDrawRecord"), AIDrawRecordBean.class);
        List<String> records;
        if (aiDrawRecordBean != null) {
            if (aiDrawRecordBean.getRecords() != null) {
                records = aiDrawRecordBean.getRecords();
            } else {
                records = new ArrayList<>();
            }
        } else {
            aiDrawRecordBean = new AIDrawRecordBean();
            records = new ArrayList<>();
        }
        // The prompt is appended before the request is sent, so failed submits are also recorded.
        // Repeated prompts are appended again, and this method sets no size limit.
        records.add(etWordDesc.getEditableText().toString());
        aiDrawRecordBean.setRecords(records);
        SpUtils.putString("aiDrawRecord", GsonUtils.toJson(aiDrawRecordBean));
        Observable<ApiResponse<RepairResultModel>> observable = null;
        // One observer serves both branches; because both chains observe on the IO scheduler, its
        // callbacks run off the main thread.
        BaseObserver baseObserver = new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse<RepairResultModel>) o);
            }

            public void handleResponse(ApiResponse<RepairResultModel> response) {
                if (response.getCode() == 200) {
                    // Only phase 7 leads to the preview screen, which then replaces this one. Any
                    // other phase keeps the user here, with the dialog switched to its waiting
                    // text.
                    if (response.getData().getPhase() == 7) {
                        Intent intent = new Intent(AIDrawActivity.this, PreViewAIDrawPhotoActivity.class);
                        intent.putExtra("makeType", response.getData().getMakeType());
                        intent.putExtra("makeName", response.getData().getMakeName());
                        // taskId was set inside flatMap before the result request was made, so it
                        // already holds this task's id when this line runs.
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                        finish();
                    } else {
                        // The dialog is changed inside runOnUiThread because this callback runs on
                        // an IO thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processingDialog.setContent("Ai正在处理中，继续制作或去列表查看下载");
                                processingDialog.showLoading();
                            }
                        });
                    }
                } else {
                    ToastHelper.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every error closes the dialog. Only HTTP errors also show their body as a toast;
                // other errors are only printed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processingDialog.dismiss();
                    }
                });
                e.printStackTrace();
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        ToastHelper.showShort(body.string());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // Chooses between the multipart upload with the picked file and the text-only submit,
        // based on whether an image path is set.
        if (!StringUtils.isEmpty(imagePath)) {
            // The dialog can't be cancelled, dismissed by an outside touch, or closed
            // automatically, so the user leaves only through its buttons. Confirm opens the order
            // list and finishes this screen; cancel just finishes it.
            processingDialog = (ProcessingDialog) new ConfirmPopup.ConfirmPopupBuilder(getActivity()).setCancelable(false).setDismissOnTouchOutside(false).setAutoDismiss(false).asCustom(new ProcessingDialog(getActivity(), "照片处理中，请稍后", new ProcessingDialog.OnProcessingActionListener() {
                @Override
                public void onConfirm(android.view.View v) {
                    ActivityUtils.startActivity(AIOrderListActivity.class);
                    finish();
                }

                @Override
                public void onCancel(android.view.View v) {
                    finish();
                }
            })).show();
            AiExperimentApi apiService = ApiClient.getInstance().create(AiExperimentApi.class);
            File imageFile = new File(imagePath);
            RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
            // Sends the file under the part name "file" with its name passed through
            // FileNameEncoder.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(imageFile.getName()), imageRequestBody);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
            map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
            map.put("version", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("version")));
            map.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
            map.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
            map.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
            // Sends the file's MD5 hex digest together with the image.
            map.put("imgMd5", RequestBody.create(MediaType.parse("text/plain"), FileUtils.getFileMD5ToString(imageFile)));
            // newUser is always sent as "0" from this screen.
            map.put("newUser", RequestBody.create(MediaType.parse("text/plain"), "0"));
            map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
            map.put("wordDesc", RequestBody.create(MediaType.parse("text/plain"), etWordDesc.getEditableText().toString()));
            // Submits on the IO scheduler and waits three seconds after the submit reply, then
            // chains into the result request for the returned task id. So the result is requested
            // about three seconds after submission succeeds.
            observable = apiService.submitExperimentWithFile(map, imagePart)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(IoScheduler.io())
                    .delay(3L, TimeUnit.SECONDS)
                    .flatMap(new Function<ApiResponse<RepairResultModel>, ObservableSource<ApiResponse<RepairResultModel>>>() {
                        @Override
                        public ObservableSource<ApiResponse<RepairResultModel>> apply(ApiResponse<RepairResultModel> apiResponse) {
                            // A failed submit shows the server message, closes the dialog and
                            // returns an empty observable, so the observer gets onComplete but
                            // never onNext.
                            if (apiResponse.getCode() != 200) {
                                ToastHelper.showLong(apiResponse.getMessage());
                                runOnUiThread(() -> processingDialog.dismiss());
                                return Observable.empty();
                            }
                            AiRephotoResultApi aiRephotoResultApi = ApiClient.getInstance()
                                    .create(AiRephotoResultApi.class);
                            // Stores the id in the field before the result call, so the observer
                            // can pass it to the preview screen.
                            taskId = apiResponse.getData().getTaskId();
                            return aiRephotoResultApi.getAiRephotoResult(SpUtils.getString("appId"),
                                    SpUtils.getString("userNo"),
                                    apiResponse.getData().getTaskId());
                        }
                    });
            observable.subscribe(baseObserver);
        } else {
            // Mirrors the image branch with a different waiting text, and sends neither a file
            // part nor an imgMd5 field.
            processingDialog = (ProcessingDialog) new ConfirmPopup.ConfirmPopupBuilder(getActivity()).setCancelable(false).setDismissOnTouchOutside(false).setAutoDismiss(false).asCustom(new ProcessingDialog(getActivity(), "正在处理中，请稍后", new ProcessingDialog.OnProcessingActionListener() {
                @Override
                public void onConfirm(android.view.View v) {
                    ActivityUtils.startActivity(AIOrderListActivity.class);
                    finish();
                }

                @Override
                public void onCancel(android.view.View v) {
                    finish();
                }
            })).show();
            AiExperimentApi apiService = ApiClient.getInstance().create(AiExperimentApi.class);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
            map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
            map.put("version", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("version")));
            map.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
            map.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
            map.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
            map.put("newUser", RequestBody.create(MediaType.parse("text/plain"), "0"));
            map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
            map.put("wordDesc", RequestBody.create(MediaType.parse("text/plain"), etWordDesc.getEditableText().toString()));
            // Uses the same three-second delay and result lookup as the upload branch; only the
            // submit call differs.
            observable = apiService.submitExperiment(map)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(IoScheduler.io())
                    .delay(3L, TimeUnit.SECONDS)
                    .flatMap(new Function<ApiResponse<RepairResultModel>, ObservableSource<ApiResponse<RepairResultModel>>>() {
                        @Override
                        public ObservableSource<ApiResponse<RepairResultModel>> apply(ApiResponse<RepairResultModel> apiResponse) {
                            if (apiResponse.getCode() != 200) {
                                ToastHelper.showLong(apiResponse.getMessage());
                                runOnUiThread(() -> processingDialog.dismiss());
                                return Observable.empty();
                            }
                            AiRephotoResultApi aiRephotoResultApi = ApiClient.getInstance()
                                    .create(AiRephotoResultApi.class);
                            taskId = apiResponse.getData().getTaskId();
                            return aiRephotoResultApi.getAiRephotoResult(SpUtils.getString("appId"),
                                    SpUtils.getString("userNo"),
                                    apiResponse.getData().getTaskId());
                        }
                    });
            observable.subscribe(baseObserver);
        }
    }


    /**
     * Written inside the submit chain's flatMap on an IO thread and read in the observer when
     * phase 7 arrives; it holds the last submitted task's id.
     */
    private String taskId;

    @Override
    protected void onResume() {
        super.onResume();
        // Calls loadVipInfo on every resume, including the first.
        loadVipInfo();
    }

    private void checkAiMake() {
        boolean loginStatus = SpUtils.getBoolean("isLogin", false);
        // The stored login flag is sent as "1" or "0"; it defaults to false, giving "0" when it
        // was never written.
        String login = loginStatus ? "1" : "0";
        AiMakeCheckApi checkApi = ApiClient.getInstance().create(AiMakeCheckApi.class);
        Map<String, RequestBody> map = new HashMap<>();

        map.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        map.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("deviceId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        map.put("versionName", RequestBody.create(MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        map.put("model", RequestBody.create(MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        map.put("loginStatus", RequestBody.create(MediaType.parse("text/plain"), login));
        // The size, frame-rate and video fields are always sent as zero by this screen.
        map.put("opWidth", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("opHeight", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("frameRate", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("videoTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("videoType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(0)));
        map.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(makeType)));
        checkApi.checkAiMake(map).subscribeOn(IoScheduler.io()).observeOn(MainScheduler.main()).subscribe(new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse<Map<String, String>>) o);
            }

            public void handleResponse(ApiResponse<Map<String, String>> response) {
                // Code 200 submits at once. Code 201 shows the server message with a cancel or
                // continue choice, and only continue submits. Any other code ends in a login
                // prompt or a notice.
                if (response.getCode() == 200) {
                    // Passes the image path as it stands when the check reply arrives, so a pick
                    // made while the check was in flight is used.
                    submitTask(imagePath);

                } else if (response.getCode() == 201) {
                    new ConfirmPopup.ConfirmPopupBuilder(getActivity())
                            .asCustom(new ConfirmDialog(getActivity(), "提示", response.getMessage(), "取消", "继续修复", new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onCancel(android.view.View v) {
                                        }

                                        @Override
                                        public void onConfirm(android.view.View v) {
                                            submitTask(imagePath);
                                        }
                                    }
                            )).show();
                } else {
                    // Messages containing the not-logged-in text open the login prompt instead of
                    // the notice; a null message skips that test and goes to the notice.
                    if (response.getMessage() != null && response.getMessage().contains("未登录")) {
                        LoginPrompt.promptLogin(getActivity());
                        return;
                    }
                    new ConfirmPopup.ConfirmPopupBuilder(getActivity()).asCustom(new NotifyDialog(getActivity(), "提示", response.getMessage(), "知道了")).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed check shows a toast and nothing is submitted.
                e.printStackTrace();
                ToastHelper.showShort("提交失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
