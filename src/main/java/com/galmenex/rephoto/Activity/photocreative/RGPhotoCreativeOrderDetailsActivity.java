/*
 * Shows one photo order's details for the order number passed in the launching intent, and reloads
 * them from the server every time the screen resumes. loadOrderDetails fetches the order on an IO
 * scheduler and, on the main thread, fills the text views, loads both images and picks which
 * payment and assessment panels to show from orderStatus and payStatus. The edit icon collects a
 * contact number in an input popup and submits it through sendContactNumber. On success that
 * method reloads the details and closes the popup held in popupView. A failed or empty load ends
 * in a dialog whose only exit finishes the activity.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.galmenex.rephoto.Activity.pay.PlacePayActivity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.OrderDetailsModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.InputDialog;
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.OrderDetailApi;
import app.net.api.UpdateContactInfoApi;

import prefs.SpUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.response.ApiResponse;
import observer.BaseObserver;

import okhttp3.ResponseBody;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import popup.ConfirmPopup;

import com.lxj.xpopup.util.SmartGlideImageLoader;

import schedulers.IoScheduler;
import mainthread.MainScheduler;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.bumptech.glide.Glide;

/**
 * Screen state lives in the bound views plus orderNo and popupView; every server response repaints
 * the views in place.
 */
public class RGPhotoCreativeOrderDetailsActivity extends BaseActivity {

    /**
     * Set once in parseIntent and used as the key for both requests, the clipboard text and the
     * extra passed to PlacePayActivity. It is null if the extra is absent, and only the contact
     * submission checks for that.
     */
    private String orderNo;

    @BindView(R.id.llImage) LinearLayout llImage;
    @BindView(R.id.imageView19) ImageView imageView19;
    @BindView(R.id.tvAssessment) TextView tvAssessment;
    @BindView(R.id.llAssessment) LinearLayout llAssessment;
    @BindView(R.id.ivUploadImg) ImageView ivUploadImg;
    @BindView(R.id.ivRepairImg) ImageView ivRepairImg;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvUsername) TextView tvUsername;
    @BindView(R.id.tvPhone) TextView tvPhone;
    @BindView(R.id.ivEdit) ImageView ivEdit;
    @BindView(R.id.tvOrderNum) TextView tvOrderNum;
    @BindView(R.id.ivCopy) ImageView ivCopy;
    @BindView(R.id.tvMakeTime) TextView tvMakeTime;
    @BindView(R.id.tvPricetotal) TextView tvPricetotal;
    @BindView(R.id.textView15) TextView textView15;
    @BindView(R.id.tvHuashi) TextView tvHuashi;
    @BindView(R.id.vOrderpay1) View vOrderpay1;
    @BindView(R.id.tvOrderpay1) TextView tvOrderpay1;
    @BindView(R.id.tvPricefront) TextView tvPricefront;
    @BindView(R.id.vOrderpay2) View vOrderpay2;
    @BindView(R.id.tvOrderpay2) TextView tvOrderpay2;
    @BindView(R.id.tvPricetail) TextView tvPricetail;
    @BindView(R.id.btnSave) Button btnSave;
    @BindView(R.id.v1) View v1;
    @BindView(R.id.tvTips) TextView tvTips;
    @BindView(R.id.tvPrice) TextView tvPrice;
    @BindView(R.id.btnCommit) Button btnCommit;
    @BindView(R.id.llPay) LinearLayout llPay;

    /**
     * Latest input popup opened from the edit icon, kept so a successful submission can dismiss
     * it. It stays null until the first tap.
     */
    private BasePopupView popupView;

    private ArrayList imageList = new ArrayList();

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // The same "orderNo" key is used when forwarding to PlacePayActivity, so the payment
        // screen receives this value unchanged.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("订单详情");
        // The right button's icon is set by raw resource id; tapping it opens customer service for
        // this activity.
        titleBar.getRightImageButton().setImageResource(2131689616);
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxCustomerService.openCustomerService(RGPhotoCreativeOrderDetailsActivity.this);
            }
        });
        // Returns the base class's result so its own title bar handling still decides the outcome.
        return super.setupTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup and overwrites popupView, so only the most recent
                // one can be dismissed from the success handler.
                popupView = new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                        .asCustom(new InputDialog(
                                getActivityContext(),
                                new InputDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(View view, String text) {
                                        // With a null or empty orderNo the entered text is dropped
                                        // and no request is sent; nothing here closes the popup in
                                        // that case.
                                        if (orderNo != null && !orderNo.isEmpty()) {
                                            sendContactNumber(text);
                                        }
                                    }
                                }
                        )).show();
            }
        });

        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip text is the intent's orderNo, not the text shown in tvOrderNum, though
                // both normally come from the same order.
                ClipData clip = ClipData.newPlainText("订单号", orderNo);
                clipboard.setPrimaryClip(clip);
                ToastHelper.showShort("订单号已复制到粘贴板");
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment happens in PlacePayActivity; returning here triggers onResume, which
                // reloads details so the new pay status shows.
                Intent intent = new Intent(RGPhotoCreativeOrderDetailsActivity.this, PlacePayActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends appId and userNo from SpUtils preferences along with orderNo and the typed number. The
     * request runs on the IO scheduler and its result is handled on the main thread.
     */
    private void sendContactNumber(String contactNumber) {
        UpdateContactInfoApi api = ApiClient.getInstance().create(UpdateContactInfoApi.class);
        api.updateContactInfo(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo, contactNumber)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("提交手机号失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object data) {
                        handleResponse((ApiResponse) data);
                    }

                    private void handleResponse(ApiResponse data) {
                        // Only code 200 counts as success; any other code gets the same failure
                        // toast as a transport error in onError.
                        if (data.getCode() == 200) {
                            new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                    .asCustom(new NormalDialog(getActivityContext(), "提示", "我们已经成功收到您的联系方式~", "知道了"))
                                    .show();
                            // Hides the keyboard and reloads details so tvPhone shows the new
                            // number, then closes the input popup behind the confirmation dialog.
                            KeyboardUtils.hideSoftInput(RGPhotoCreativeOrderDetailsActivity.this);
                            loadOrderDetails();

                            if (popupView != null) {
                                popupView.dismiss();
                            }
                        } else {
                            ToastHelper.showShort("提交手机号失败");
                        }
                    }
                });
    }

    /**
     *  加载订单详情信息
     */
    private void loadOrderDetails() {
        // Fetches the order with the same appId/userNo pair as the contact update and repaints the
        // whole screen from the result.
        OrderDetailApi api = ApiClient.getInstance().create(OrderDetailApi.class);
        api.getOrderDetail(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // For HTTP errors the error body text is logged. errorBody().string() can
                        // throw an IOException, which is caught here so the failure dialog below
                        // is still shown.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            ResponseBody errorBody = httpException.response().errorBody();
                            try {
                                LogUtils.e(errorBody.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // Outside taps and the back key cannot close this dialog; its button
                        // finishes the activity, so the screen never stays open without order
                        // data.
                        new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(new NormalDialog(getActivityContext(), "提示", "获取订单信息失败，请稍候再试", "知道了", new NormalDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick(View view) {
                                        finish();
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object data) {
                        handleResponse((ApiResponse) data);
                    }

                    private void handleResponse(ApiResponse data) {
                        // Code 200 with null data is treated the same as a failed code and ends in
                        // the same finishing dialog.
                        if (data.getCode() == 200 && data.getData() != null) {
                            final OrderDetailsModel detail = (OrderDetailsModel) data.getData();
                            tvTitle.setText(detail.getOrderName());
                            tvUsername.setText(detail.getContacts());
                            // A null phone shows a prompt asking the user to fill in a phone
                            // number instead of an empty field.
                            tvPhone.setText(detail.getPhone() == null ? "请填写手机号" : detail.getPhone());
                            tvOrderNum.setText(detail.getOrderNo());
                            // Each price is formatted with "¥%s": an amount of 99.00 renders
                            // "¥99.00", while a null amount renders the "定价中" placeholder after
                            // the sign. For the total there is a space before the placeholder.
                            tvPricetotal.setText(String.format("¥%s", detail.getOrderAmount() == null ? " 定价中" : detail.getOrderAmount()));
                            tvPricefront.setText(String.format("¥%s", detail.getBeginPrice() == null ? "定价中" : detail.getBeginPrice()));
                            tvPricetail.setText(String.format("¥%s", detail.getEndPrice() == null ? "定价中" : detail.getEndPrice()));

                            // 修复师意见每个订单只弹出一次
                            if (CacheDiskUtils.getInstance("orderread").getString(detail.getOrderNo()) == null && detail.getAssessment() != null && !detail.getAssessment().isEmpty()) {
                                new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                        .asCustom(new NormalDialog(getActivityContext(), "修复师意见", detail.getAssessment(), "知道了"))
                                        .show();
                                CacheDiskUtils.getInstance("orderread").put(detail.getOrderNo(), "orderread");
                            }

                            // Tapping the uploaded image opens a full-screen viewer that starts
                            // from this view, using the same URL.
                            Glide.with(getActivityContext()).load(detail.getInputUrl()).into(ivUploadImg);
                            ivUploadImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                            .asImageViewer(ivUploadImg, detail.getInputUrl(), new SmartGlideImageLoader())
                                            .show();
                                }
                            });

                            // With no output URL, ivRepairImg gets no new image or click listener
                            // on this load.
                            if (detail.getOutputUrl() != null) {
                                Glide.with(getActivityContext()).load(detail.getOutputUrl()).into(ivRepairImg);
                                ivRepairImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                                .asImageViewer(ivRepairImg, detail.getOutputUrl(), new SmartGlideImageLoader())
                                                .show();
                                    }
                                });
                            }

                            // Status 0 hides both the payment and assessment panels.
                            if (detail.getOrderStatus() == 0) {
                                llPay.setVisibility(View.GONE);
                                llAssessment.setVisibility(View.GONE);
                            }
                            // 当订单状态为1的时候表示已经评估完了
                            else if (detail.getOrderStatus() == 1){
                                llPay.setVisibility(View.VISIBLE);
                                llAssessment.setVisibility(View.VISIBLE);

                                // A null assessment shows a generic "assessment done" text;
                                // otherwise the text is prefixed with the label.
                                tvAssessment.setText(detail.getAssessment() == null ? "修复师意见：已完成评估" : "修复师意见：" + detail.getAssessment());
                                // 当支付状态为0的时候表示未支付
                                if (detail.getPayStatus() == 0) {
                                    if (detail.getBeginPrice() == null) {
                                        tvPrice.setText("定价中");
                                    }else {
                                        tvPrice.setText(String.format("¥%s", detail.getBeginPrice()));
                                    }
                                }
                                // 当支付状态为1的时候表示已经支付完首款,接下来应该付的是尾款
                                else if (detail.getPayStatus() == 1) {
                                    tvTips.setText("尾款：");
                                    tvOrderpay1.setText("已支付");
                                    vOrderpay1.setBackgroundResource(2131230866);
                                    if (detail.getEndPrice() == null) {
                                        tvPrice.setText("定价中");
                                    }else {
                                        tvPrice.setText(String.format("¥%s", detail.getEndPrice()));
                                    }
                                }
                                // 当支付状态为2的时候表示已经支付完尾款
                                else if (detail.getPayStatus() == 2) {
                                    tvOrderpay1.setText("已支付");
                                    vOrderpay1.setBackgroundResource(2131230866);
                                    tvOrderpay2.setText("已支付");
                                    vOrderpay2.setBackgroundResource(2131230867);
                                    v1.setVisibility(View.GONE);

                                    llPay.setVisibility(View.GONE);
                                    btnSave.setVisibility(View.VISIBLE);

                                    // The listener captures this response's detail, so a tap saves
                                    // the output URL from the most recent load that reached this
                                    // branch.
                                    btnSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List imgs = new ArrayList();
                                            if (detail.getOutputUrl() != null) {
                                                imgs.add(detail.getOutputUrl());
                                                // Passes a one-element list and llImage to
                                                // MediaSaver. Without an output URL only a toast is
                                                // shown and nothing is saved.
                                                MediaSaver.saveImagesWithView(llImage, getActivityContext(), imgs, null);
                                            } else {
                                                ToastHelper.showShort("照片暂未处理好，请稍候再试！");
                                            }
                                        }
                                    });
                                } else {
                                    tvTips.setText("价格：");
                                    if (detail.getOrderAmount() == null) {
                                        tvPrice.setText("定价中");
                                    }else {
                                        tvPrice.setText(String.format("¥%s", detail.getOrderAmount()));
                                    }
                                }
                            }
                            // 其他订单状态显示修复师意见，默认为无法修复
                            else {
                                llPay.setVisibility(View.GONE);
                                llAssessment.setVisibility(View.VISIBLE);

                                tvAssessment.setText(detail.getAssessment() == null ? "修复师意见：很抱歉，该照片无法修复" : detail.getAssessment());
                            }

                        } else {
                            new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(new NormalDialog(getActivityContext(), "提示", "获取订单信息失败，请稍候再试", "知道了", new NormalDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(View view) {
                                            finish();
                                        }
                                    }))
                                    .show();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Layout is given by raw resource id; the bound ids below must exist in it.
        return 2131558472;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The only call site for the initial load, so details are fetched on the first resume and
        // again after returning from payment or any other screen.
        loadOrderDetails();
    }
}
