/*
 * Shows one recovered image with its time, size and pixel dimensions, and saves it only when a
 * server check reports a lasting VIP membership. readIntent takes the ImageDetilsModel, and
 * setupViews fills the text fields and the commit handler. onResume calls checkVipStatus, whose
 * response sets watermarkRemoved, shows or hides the watermark overlay and loads the preview. When
 * clicked, the commit handler reads watermarkRemoved: if true it saves the image through
 * MediaSaver; if false it sends the user to the VIP screen or shows a toast, depending on the
 * stored "vipShow" value.
 */
package com.galmenex.rephoto.Activity.recovery.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.ImageDetilsModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;
import utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.api.VipDataApi;

import app.net.response.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PreviewRephotoActivity extends BaseActivity {

    @BindView(R.id.tv_phototime)
    TextView tvPhototime;
    @BindView(R.id.tv_photosize)
    TextView tvPhotosize;
    @BindView(R.id.tv_photopx)
    TextView tvPhotopx;
    @BindView(R.id.iv_previewphoto)
    ImageView ivPreviewphoto;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_watermark)
    ImageView ivWatermark;
    /**
     * Set once in readIntent, then read by setupViews and every VIP-check callback, so the
     * launching intent must carry it under "image".
     */
    private ImageDetilsModel image;
    /**
     * Starts false and changes only in the VIP-check callbacks. Until the first response arrives,
     * the commit button takes the non-VIP path.
     */
    private boolean watermarkRemoved = false; // 控制水印是否移除
    /**
     * Replaced by a fresh one-element list on each save.
     */
    List selectedImages = new ArrayList();

    @Override
    protected void readIntent() {
        super.readIntent();
        image = (ImageDetilsModel) getIntent().getSerializableExtra("image");
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("照片详情");
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupViews() {
        // The creation time is formatted as year-month-day hour:minute after the "时间：" label.
        tvPhototime.setText(String.format("时间：%s", TimeUtils.format(image.getCreatetime(), "yyyy-MM-dd HH:mm")));
        tvPhotosize.setText(String.format("大小：%s", image.getSimpleSize()));
        // ImageUtils.getSize reads the file's dimensions, with index 0 as width and index 1 as
        // height. It is called once per index. A 1080 by 1920 image shows as
        // "尺寸：1080x1920px(图片实际大小)".
        tvPhotopx.setText(String.format("尺寸：%sx%spx(图片实际大小)", ImageUtils.getSize(image.getPath())[0], ImageUtils.getSize(image.getPath())[1]));
        btnCommit.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Only a successful server check sets this flag, so saving depends on the latest
                // check result, not on a stored preference.
                if (watermarkRemoved) {
                    //保存图片
                    selectedImages = new ArrayList();
                    selectedImages.add(image);
                    MediaSaver.saveImages(getContext(), selectedImages, new MediaSaver.SaveListener() {
                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onSuccess(int count) {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                } else {
                    //查询如果未开通vip
                    if (SpUtils.getInt("vipShow", 0) == 0) {
                        ActivityUtils.startActivity(VipV2Activity.class);
                    } else {
                        ToastHelper.showShort("你还不是会员，暂时无法恢复！");
                    }

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131558484;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查vip状态
        checkVipStatus();
    }

    private void checkVipStatus() {
        // The query sends the stored appId and userNo plus the device uuid. It runs on the io
        // scheduler, and its callbacks run on the main thread, where the views may be changed.
        VipDataApi vipDataApi = ApiClient.getInstance().create(VipDataApi.class);
        vipDataApi.fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request counts as no membership: the watermark is shown, saving
                        // is disabled, and the preview is still loaded.
                        ivWatermark.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(image.getPath()).into(ivPreviewphoto);
                        watermarkRemoved = false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited disposable field.
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object object) {
                        // The raw Observer receives Object, so the response is cast back to
                        // ApiResponse<VipDataModel>.
                        ApiResponse<VipDataModel> response = (ApiResponse<VipDataModel>) object;
                        handleVipResponse(response);
                    }

                    public void handleVipResponse(ApiResponse<VipDataModel> respond) {
                        // There are three outcomes. Code 200 with a longTime whose timeLevel is
                        // nonzero removes the watermark and enables saving. Code 200 with no
                        // longTime or a timeLevel of 0 shows the watermark and disables saving.
                        // Any other code only loads the preview.
                        if (respond.getCode() == 200) {
                            if (respond.getData().getLongTime() != null && respond.getData().getLongTime().getTimeLevel() != 0) {
                                watermarkRemoved = true;
                                ivWatermark.setVisibility(View.GONE);
                                // The preview is loaded in every outcome, but only once the check
                                // has answered, so the image appears after the response.
                                Glide.with(getContext()).load(image.getPath()).into(ivPreviewphoto);
                            } else {
                                ivWatermark.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(image.getPath()).into(ivPreviewphoto);
                                watermarkRemoved = false;
                            }
                        } else {
                            // On a non-200 code the watermark visibility and watermarkRemoved keep
                            // their previous values, which is false on the first resume.
                            Glide.with(getContext()).load(image.getPath()).into(ivPreviewphoto);
                        }

                    }
                });

    }

}
