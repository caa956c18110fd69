/*
 * Shows a three-column grid of before/after repair examples and, for users the server marks as
 * new, a panel to pick one photo and submit it for a free repair. initData fills the grid and asks
 * the audit-status endpoint whether to show the panel. Only a successful reply with status "1"
 * shows it and wires the pick and repair clicks. Picking needs a logged-in flag in preferences,
 * and a login event from the Session store dismisses loginPopup if it is set. Repair uploads the
 * image, waits six seconds and reads the task result once. It then opens either the preview screen
 * or a dialog that leads to the order list.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BasePopupView;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.galmenex.rephoto.Activity.order.AIOrderListActivity;
import com.galmenex.rephoto.Activity.recharge.RechargeCenterActivity;
import com.galmenex.rephoto.Adapter.FreeRepairAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.AuditStatusModel;
import com.galmenex.rephoto.Model.FreeRepairModel;
import com.galmenex.rephoto.Model.RepairModel;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.OnItemClickListener;
import com.galmenex.rephoto.Utils.Session;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.AIRepairingDialog;
import com.galmenex.rephoto.View.LoginPrompt;
import com.galmenex.rephoto.View.NormalDialog;
import com.galmenex.rephoto.View.RechargeDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import common.DeviceUtils;
import common.FileNameEncoder;
import prefs.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.AiFreeRephotoApi;
import app.net.api.AiRephotoResultApi;
import app.net.api.AuditStatusApi;

import com.bramerel.picker.OnMediaPickedListener;

import io.reactivex.Observer;
import app.net.response.ApiResponse;
import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lxj.xpopup.XPopup;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

public class FreePhotoRepairExperienceActivity extends BaseActivity {
    @BindView(R.id.rv_freerepair)
    RecyclerView rvFreerepair;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_addimage)
    TextView tvAddimage;
    @BindView(R.id.tv_repair)
    TextView tvRepair;
    @BindView(R.id.ll_addimage)
    LinearLayout llAddimage;
    @BindView(R.id.ll_newuser)
    LinearLayout llNewuser;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    private FreeRepairAdapter adapter;
    /**
     * Raw list of FreeRepairModel rows, passed to the adapter. initData appends to it, so running
     * initData again on the same instance would add the six examples a second time.
     */
    private List repairItems = new ArrayList();
    /**
     * Path of the picked image. It stays null until onPicked receives a non-empty list, and it is
     * read when the repair button is clicked.
     */
    private String imagePath;
    /**
     * Task id from the upload reply, kept so the result observer can pass it to the preview
     * screen.
     */
    private String taskId;
    /**
     * Repairing dialog, shown at the start of uploadImageForRepair and dismissed in onError or
     * onComplete.
     */
    private BasePopupView loadingPopup;
    private BasePopupView loginPopup;

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        // Sets the centre title, then hands back whatever the base title-bar setup returns.
        titleBar.getCenterTextView().setText("功能体验");
        return super.initTitleBar(titleBar);
    }


    @Override
    public void initData() {
        adapter = new FreeRepairAdapter();
        // Six fixed example rows, each built from two resource ids. A tap on a row later sends
        // these two ids as the imageold and imagenew extras.
        repairItems.add(new FreeRepairModel(2131689759, 2131689753));
        repairItems.add(new FreeRepairModel(2131689760, 2131689754));
        repairItems.add(new FreeRepairModel(2131689761, 2131689755));
        repairItems.add(new FreeRepairModel(2131689762, 2131689756));
        repairItems.add(new FreeRepairModel(2131689763, 2131689757));
        repairItems.add(new FreeRepairModel(2131689764, 2131689758));
        adapter.setData(repairItems);
        rvFreerepair.setAdapter(adapter);
        // Three columns, so the six examples fill two rows.
        rvFreerepair.setLayoutManager(new GridLayoutManager(this, 3));
        // The new-user panel keeps its layout state until the reply to this request arrives.
        checkNewUser();
    }

    /**
     * Sends the app id, user number, lower-cased device model and version name to the audit-status
     * endpoint. The call runs on the io scheduler and the callbacks run on the main thread, so the
     * views can be changed directly.
     */
    private void checkNewUser() {
        AuditStatusApi auditStatusApi = ApiClient.getInstance().create(AuditStatusApi.class);
        auditStatusApi.getAuditStatus(SpUtils.getString("appId"), SpUtils.getString("userNo"), DeviceUtils.getModel().toLowerCase(), AppInfo.getVersionName(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<AuditStatusModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure hides the panel, so the free repair is not offered.
                        llNewuser.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the disposable field inherited from the base
                        // class. A later upload overwrites it with its own subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<AuditStatusModel> apiResponse) {
                        // A non-200 code leaves the panel and its listeners exactly as they were.
                        if (apiResponse.getCode() == 200) {
                            // Only status "1" shows the panel. The click listeners are attached
                            // here, so they exist only once the panel has been made visible.
                            if (apiResponse.getData().getStatus().equals("1")) {
                                llNewuser.setVisibility(View.VISIBLE);
                                llAddimage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Login state comes from the isLogin preference, which
                                        // defaults to false.
                                        if (SpUtils.getBoolean("isLogin", false)) {
                                            // The picker is capped at one image, which is why only
                                            // list.get(0) is read.
                                            GalleryPickerHelper.getInstance()
                                                    .setMaxCount(1)
                                                    .pick(FreePhotoRepairExperienceActivity.this, MediaType.IMAGE, new OnMediaPickedListener() {
                                                        @Override
                                                        public void onPicked(List<MediaData> list) {
                                                            // A null or empty pick changes nothing, and
                                                            // imagePath keeps its previous value.
                                                            if (list != null && !list.isEmpty()) {
                                                                imagePath = list.get(0).getFilePath();
                                                                Glide.with(getContext())
                                                                        .load(imagePath)
                                                                        .into(ivImage);
                                                                // Replaces the placeholder icon and hint with the
                                                                // picked photo, then enables the repair button.
                                                                ivImage.setVisibility(View.VISIBLE);
                                                                ivAdd.setVisibility(View.GONE);
                                                                tvAddimage.setVisibility(View.GONE);
                                                                tvRepair.setEnabled(true);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            LoginPrompt.promptLogin(getContext());
                                        }
                                    }
                                });
                                tvRepair.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the current imagePath, which the picker callback
                                        // sets.
                                        uploadImageForRepair(imagePath);
                                    }
                                });
                            } else {
                                llNewuser.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void initView() {
        // Registers only when not already registered. onDestroy unregisters with the same guard.
        if (!Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().register(this);
        }
        // Builds the hint from three appended segments. SpanUtils applies the colour call to the
        // segment just appended, so only the middle segment is drawn in red.
        SpanUtils.with(tvAddimage)
                .append("点击添加")
                .append("人物照片")
                .setForegroundColor(Color.parseColor("#FFE02020"))
                .append("开始修复")
                .create();
        // The adapter is created in initData, so this line needs initData to have run first or
        // adapter is null.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the example confirm screen with the tapped row's two resource ids.
                Intent intent = new Intent(FreePhotoRepairExperienceActivity.this, FreePhotoRepairExampleConfirmActivity.class);
                intent.putExtra("imageold", adapter.getData().get(postion).getImageold());
                intent.putExtra("imagenew", adapter.getData().get(postion).getImagenew());
                startActivity(intent);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return 2131558465;
    }

    /**
     * Receives Boolean events from the Session store on the main thread. Only true is acted on,
     * and false is ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void MonitorLogin(Boolean isLogin) {
        if (isLogin) {
            ToastHelper.showShort("登录成功");
            // loginPopup is dismissed only when it has been assigned.
            if (loginPopup != null) {
                loginPopup.dismiss();
            }
        }
    }


    /**
     * Shows the repairing dialog, then uploads the file as an image/jpeg multipart part named
     * "file". The part's name is passed through FileNameEncoder. Text parts carry the app id, user
     * number, version values, model, file MD5 and a newUser flag of "1".
     */
    private void uploadImageForRepair(String imagePath) {
        loadingPopup = new XPopup.Builder(getContext()).asCustom(new AIRepairingDialog(getContext())).show();
        AiFreeRephotoApi aiFreeRephotoApi = ApiClient.getInstance().create(AiFreeRephotoApi.class);
        // 进行图片上传操作
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file);
        MultipartBody.Part file2 = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(file.getName()), requestFile);
        Map<String, RequestBody> stringRequestBodyMap = new HashMap<>();
        stringRequestBodyMap.put("appId", RequestBody.create(okhttp3.MediaType.parse("text/plain"), SpUtils.getString("appId")));
        stringRequestBodyMap.put("userNo", RequestBody.create(okhttp3.MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        stringRequestBodyMap.put("version", RequestBody.create(okhttp3.MediaType.parse("text/plain"), SpUtils.getString("version")));
        stringRequestBodyMap.put("deviceId", RequestBody.create(okhttp3.MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        stringRequestBodyMap.put("versionName", RequestBody.create(okhttp3.MediaType.parse("text/plain"), AppInfo.getVersionName(getApplicationContext())));
        stringRequestBodyMap.put("model", RequestBody.create(okhttp3.MediaType.parse("text/plain"), DeviceUtils.getModel().toLowerCase()));
        // The MD5 is computed right here on the calling thread, before the request is subscribed.
        stringRequestBodyMap.put("imgMd5", RequestBody.create(okhttp3.MediaType.parse("text/plain"), FileUtils.getFileMD5ToString(file)));
        stringRequestBodyMap.put("newUser", RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"));
        // Subscription and observation both use the io scheduler, so the callbacks below run off
        // the main thread. The dialog and toast work in them is therefore posted with
        // runOnUiThread.
        aiFreeRephotoApi.submitAiFreeRephoto(stringRequestBodyMap, file2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(6L, TimeUnit.SECONDS)
                .flatMap(new Function<ApiResponse<RepairModel>, ObservableSource<ApiResponse<RepairResultModel>>>() {
                    @Override
                    public ObservableSource<ApiResponse<RepairResultModel>> apply(ApiResponse<RepairModel> response) {
                        AiRephotoResultApi repairResultApi = ApiClient.getInstance().create(AiRephotoResultApi.class);
                        // Either of the two exact messages shows the recharge dialog on the main
                        // thread. The chain still goes on to read the task id from the same reply.
                        if (response.getMessage().equals("请购买修复金") || response.getMessage().equals("修复金")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new XPopup.Builder(getContext())
                                            .asCustom(new RechargeDialog(getContext(), "修复金不足", "快去充值修复金啦~", "充值修复金",
                                                    new RechargeDialog.OnRechargeConfirmListener() {
                                                        @Override
                                                        public void onConfirm(View view) {
                                                            Intent intent = new Intent(getContext(), RechargeCenterActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }))
                                            .show();
                                }
                            });
                        }
                        // Saved for the preview intent. The query below reads the id from the
                        // reply again rather than from this field.
                        taskId = response.getData().getTaskId();
                        return repairResultApi.getAiRephotoResult(SpUtils.getString("appId"), SpUtils.getString("userNo"), response.getData().getTaskId());
                    }
                })

                .subscribe(new Observer<ApiResponse<RepairResultModel>>() {


                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the loading dialog and shows a failure toast on the main
                        // thread. For an HTTP error the error body is also logged, and a failure
                        // while reading that body is only printed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                                ToastHelper.showShort("AI处理失败");
                            }
                        });
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<RepairResultModel> apiResponse) {
                        // A non-200 code shows a toast with the server message appended to the
                        // failure text.
                        if (apiResponse.getCode() == 200) {
                            // Phase 7 opens the preview with makeType, makeName and the saved
                            // taskId, then closes this screen. Any other phase shows a dialog that
                            // back and outside taps cannot close. Its button opens the order list
                            // and finishes this screen.
                            if (apiResponse.getData().getPhase() == 7) {
                                Intent intent = new Intent(FreePhotoRepairExperienceActivity.this, AIPhotoRepairPreViewActivity.class);
                                intent.putExtra("makeType", apiResponse.getData().getMakeType());
                                intent.putExtra("makeName", apiResponse.getData().getMakeName());
                                intent.putExtra("taskId", taskId);
                                startActivity(intent);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new XPopup.Builder(getContext())
                                                .dismissOnBackPressed(false)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new NormalDialog(getContext(), "提示", "照片正在处理中，请稍后到修复记录中查看处理结果", "知道了",
                                                        new NormalDialog.OnButtonClickListener() {
                                                            @Override
                                                            public void onConfirm(View view) {
                                                                ActivityUtils.startActivity(AIOrderListActivity.class);
                                                                finish();
                                                            }
                                                        }))
                                                .show();
                                    }
                                });
                            }

                        } else {
                            ToastHelper.showShort("AI处理失败" + apiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                        // An Observer gets either onError or onComplete, and the onError path
                        // dismisses the dialog itself, so the loading dialog is closed once on
                        // each ending.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                            }
                        });
                    }
                });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register in initView.
        if (Session.getInstance().getStore().isRegistered(this)) {
            Session.getInstance().getStore().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
