/*
 * Confirms a free sample repair. The screen shows the "before" sample and the user's repair-coin
 * balance from the server; on confirm it plays a repairing dialog for three seconds and then opens
 * the preview screen. initData reads two drawable ids from "imageold" and "imagenew", and the same
 * ids are forwarded unchanged to FreePhotoRepairExamplePreViewActivity. The balance is fetched in
 * initContent and again in every onResume. The timer subscription is kept in repairTimerDisposable
 * so that onDestroy can cancel a pending navigation.
 */
package com.galmenex.rephoto.Activity.photorepair;

import com.galmenex.rephoto.R;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.View.AIRepairingDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.util.concurrent.TimeUnit;

import app.net.api.VipDataApi;

import app.net.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FreePhotoRepairExampleConfirmActivity extends BaseActivity {

    /**
     * Drawable resource ids from the intent; each is -1 when its extra is absent.
     */
    private int oldImage;
    private int newImage;
    /**
     * Held so that onDelayElapsed can dismiss the dialog that showRepairDialogAndNavigate opened.
     */
    private BasePopupView loadingPopup;
    private Disposable repairTimerDisposable;

    @BindView(R.id.rivRepairpreview)
    RoundedImageView rivRepairpreview;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Sends appId and userNo from shared preferences, plus the device uuid, to the VIP data
     * endpoint. The request runs on the io scheduler and delivers results on the main thread,
     * which is why the callbacks can write to tvTips directly.
     */
    private void fetchVipData() {
        VipDataApi vipDataApi = ApiClient.getInstance().create(VipDataApi.class);

        String appId = SpUtils.getString("appId");
        String userNo = SpUtils.getString("userNo");
        String uuId = AppInfo.getUuid();

        vipDataApi.fetchVipData(appId, userNo, uuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleVipResponse((ApiResponse) o);
                    }

                    // Errors show the retry message in tvTips.
                    @Override
                    public void onError(Throwable e) {
                        tvTips.setText("获取修复金失败，请稍候再试！");
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Code 200 formats the remaining count into the tips line, falling back to
                    // "15" when the payload has no virtual-coin entry. Any other code shows the
                    // same failure text as onError. The cast assumes the payload is a
                    // VipDataModel.
                    private void handleVipResponse(ApiResponse response) {
                        if (response.getCode() == 200) {
                            tvTips.setText(String.format("我的修复金%s  本次修复免费体验",
                                    ((VipDataModel) response.getData()).getVirtualCoin() == null ? "15" :
                                            ((VipDataModel) response.getData()).getVirtualCoin().getRemainCount()));
                        } else {
                            tvTips.setText("获取修复金失败，请稍候再试！");
                        }
                    }
                });
    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        oldImage = intent.getIntExtra("imageold", -1);
        newImage = intent.getIntExtra("imagenew", -1);
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("功能体验");
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return 2131558457;
    }

    @Override
    public void initContent() {
        fetchVipData();
    }

    private void showRepairDialogAndNavigate() {
        loadingPopup = new XPopup.Builder(getContext())
                .asCustom(new AIRepairingDialog(getContext()))
                .show();

        // 展示修复动画 3 秒后跳转到结果页
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose it; a disposed timer never emits, so
                        // no navigation starts after the activity is destroyed.
                        repairTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        onDelayElapsed((Long) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The timer emits once, with value 0, so this runs once per confirm. It closes
                    // the dialog before starting the preview. This activity is not finished, so
                    // pressing back returns here.
                    private void onDelayElapsed(Long aLong) {
                        loadingPopup.dismiss();

                        Intent intent = new Intent(FreePhotoRepairExampleConfirmActivity.this,
                                FreePhotoRepairExamplePreViewActivity.class);
                        intent.putExtra("imageold", oldImage);
                        intent.putExtra("imagenew", newImage);
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void bindListeners() {
        Glide.with(this)
                .load(oldImage)
                .into(rivRepairpreview);

        // The debouncing listener ignores rapid repeat taps, so one burst of taps starts only one
        // dialog and one timer.
        btnConfirm.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                showRepairDialogAndNavigate();
            }
        });

    }

    /**
     * Refetching here updates the balance each time the screen becomes visible, for example after
     * returning from the preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchVipData();
    }

    @Override
    public void onDestroy() {
        // The field is still null if confirm was never pressed.
        if (repairTimerDisposable != null) {
            repairTimerDisposable.dispose();
        }
        super.onDestroy();
    }


}
