/*
 * Shows the details of one photo repair order and lets the user edit the contact phone, copy the
 * order number, pay, view the before and after images and save the repaired image.
 * loadOrderDetails runs on every onResume. It fetches the order over Retrofit and RxJava on the IO
 * thread and hands the result on the main thread to handleResponse. handleResponse fills the text
 * views, loads both images with Glide and shows or hides the payment and assessment sections by
 * orderStatus and payStatus. Every request sends the orderNo read from the intent in initData.
 * Each subscription overwrites the inherited disposable field.
 */
package com.galmenex.rephoto.Activity.photorepair;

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

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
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

import prefs.SpUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.response.ApiResponse;
import io.reactivex.Observer;

import app.net.api.OrderDetailApi;
import app.net.api.UpdateContactInfoApi;

import okhttp3.ResponseBody;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RGPhotoRepairOrderDetailsActivity extends BaseActivity {
    /**
     * Taken from the launching intent's "orderNo" extra and may be null if that extra is absent.
     * It is sent with both requests, copied to the clipboard and passed to the pay screen, but
     * only the phone-edit path checks it for null or empty.
     */
    private String orderNo;
    /**
     * The binding class assigns these view fields after the layout is inflated, and its unbind
     * sets every one of them back to null.
     */
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.imageView19)
    ImageView imageView19;
    @BindView(R.id.tv_assessment)
    TextView tvAssessment;
    @BindView(R.id.ll_assessment)
    LinearLayout llAssessment;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.iv_repair_img)
    ImageView ivRepairImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_make_time)
    TextView tvMakeTime;
    @BindView(R.id.tv_pricetotal)
    TextView tvPricetotal;
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.tv_huashi)
    TextView tvHuashi;
    @BindView(R.id.v_orderpay1)
    View vOrderpay1;
    @BindView(R.id.tv_orderpay1)
    TextView tvOrderpay1;
    @BindView(R.id.tv_pricefront)
    TextView tvPricefront;
    @BindView(R.id.v_orderpay2)
    View vOrderpay2;
    @BindView(R.id.tv_orderpay2)
    TextView tvOrderpay2;
    @BindView(R.id.tv_pricetail)
    TextView tvPricetail;
    /**
     * Hidden or shown by the layout at first; handleResponse makes it visible and gives it a click
     * listener only when payStatus is 2.
     */
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    private ArrayList imageList = new ArrayList();


    /**
     * Posts the new phone for this order, with appId and userNo read from SpUtils. A response
     * counts as success only when its code is 200. Any other code, or a network error, shows a
     * failure toast and leaves the input popup open so the user can try again.
     */
    private void submitPhone(String phone){
        UpdateContactInfoApi updateContactInfoApi = ApiClient.getInstance().create(UpdateContactInfoApi.class);
        updateContactInfoApi.updateContactInfo(
                SpUtils.getString("appId"), SpUtils.getString("userNo"),
                orderNo,phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastHelper.showShort("提交手机号失败");
                        throwable.printStackTrace();
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the inherited field with loadOrderDetails, so whichever request
                        // subscribed last is the one held there.
                        disposable = d;
                    }
                    @Override
                    public void onNext(Object o) {
                        ApiResponse response = (ApiResponse) o;
                        if(response.getCode()==200){
                            new XPopup.Builder(getContext())
                                    .asCustom(new NormalDialog(getContext(),"提示","我们已经成功收到您的联系方式~","知道了"))
                                    .show();
                            KeyboardUtils.hideSoftInput(RGPhotoRepairOrderDetailsActivity.this);
                            // Reloads the order so tvPhone shows the number the server now stores,
                            // instead of setting the text locally.
                            loadOrderDetails();
                            if(popupView!=null){
                                popupView.dismiss();
                            }
                        }else{
                            LogUtils.e(response.getMessage()+response.getCode());
                            ToastHelper.showShort("提交手机号失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the most recent phone input popup so submitPhone's success path can dismiss it. It
     * stays null until the edit icon is first tapped.
     */
    private BasePopupView popupView;
    @Override
    public void initListeners() {
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView = new XPopup.Builder(getContext())
                        .asCustom(new InputDialog(getContext(), new InputDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(View v, String text) {
                                // With no order number no request is sent, and the popup simply
                                // stays open.
                                if(orderNo!=null&&!orderNo.isEmpty()){
                                    submitPhone(text);
                                }
                            }
                        }))
                        .show();
            }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever orderNo holds, including null, as plain text under a fixed
                // label.
                ClipData clipData = ClipData.newPlainText("订单号", orderNo);
                clipboardManager.setPrimaryClip(clipData);
                ToastHelper.showShort("订单号已复制到粘贴板");
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user comes back from the pay screen, onResume reloads the order, so the
                // new payment state appears without extra code here.
                Intent intent = new Intent(RGPhotoRepairOrderDetailsActivity.this, PlacePayActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        });
    }

    /**
     * Called from onResume and after a successful phone update. Each call starts a new request and
     * does not cancel an earlier one still in flight.
     */
    private void loadOrderDetails() {
        OrderDetailApi orderDetailApi = ApiClient.getInstance().create(OrderDetailApi.class);
        orderDetailApi.getOrderDetail(
                SpUtils.getString("appId"), SpUtils.getString("userNo"),
                orderNo).subscribeOn(Schedulers.io())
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

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only HTTP errors carry a body worth logging. Reading it is wrapped in a
                        // try block because string() can throw an IOException.
                        if(throwable instanceof HttpException){
                            ResponseBody body = ((HttpException) throwable).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The dialog cannot be closed by the back key or by touching outside it,
                        // so its button, which finishes the activity, is the only way out.
                        new XPopup.Builder(getContext())
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new NormalDialog(getContext(), "提示", "获取订单信息失败，请稍候再试", "知道了", new NormalDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick(View v) {
                                        finish();
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Reloading on every resume keeps the screen current after returning from payment or from the
     * background, at the cost of one request each time.
     */
    protected void onResume() {
        super.onResume();
        loadOrderDetails();
    }

    /**
     * Treats a non-200 code or null data the same way as a network failure: it shows the blocking
     * dialog that closes the screen. Views are updated in place and never reset first, so text,
     * backgrounds or visibility set by one load's branch stay set if a later load takes another
     * branch.
     */
    private void handleResponse(ApiResponse response) {
        boolean hasError = false;
        if (response.getCode() == 200 && response.getData() != null) {
            OrderDetailsModel orderDetails = (OrderDetailsModel) response.getData();
            tvTitle.setText(orderDetails.getOrderName());  // 订单名称
            tvUsername.setText(orderDetails.getContacts());  // 联系人
            tvPhone.setText(orderDetails.getPhone() == null ? "请填写手机号" : orderDetails.getPhone());
            tvOrderNum.setText(orderDetails.getOrderNo());
            // %s formats any object. A total of 99.00 therefore shows as "¥99.00", while a null
            // total shows the yen sign followed by a pricing placeholder; this first placeholder
            // starts with a space and the other two do not.
            tvPricetotal.setText(String.format("¥%s", orderDetails.getOrderAmount() == null ? " 定价中" : orderDetails.getOrderAmount()));
            tvPricefront.setText(String.format("¥%s", orderDetails.getBeginPrice() == null ? "定价中" : orderDetails.getBeginPrice()));
            tvPricetail.setText(String.format("¥%s", orderDetails.getEndPrice() == null ? "定价中" : orderDetails.getEndPrice()));

            // A disk cache named "orderread", keyed by order number, records that the assessment
            // popup has been shown, so it appears once per order even across app restarts. The
            // mark is written only when the assessment is non-empty, so an order still shows the
            // popup once an assessment arrives later.
            if (CacheDiskUtils.getInstance("orderread").getString(orderDetails.getOrderNo())==null) {
                if(orderDetails.getAssessment()!=null&&!orderDetails.getAssessment().isEmpty()){
                    new XPopup.Builder(getContext())
                            .asCustom(new NormalDialog(getContext(),"修复师意见",orderDetails.getAssessment(),"知道了"))
                            .show();
                    CacheDiskUtils.getInstance("orderread").put(orderDetails.getOrderNo(),"orderread");
                }
            }

            //修复前后图
            Glide.with(getContext())
                    .load(orderDetails.getInputUrl())
                    .into(ivUploadImg);

            // The listener is set again on each load and captures this load's orderDetails, so the
            // viewer always opens the latest input URL.
            ivUploadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(getContext())
                            .asImageViewer(ivUploadImg, orderDetails.getInputUrl(), new SmartGlideImageLoader())
                            .show();
                }
            });
            // With no output URL, ivRepairImg keeps whatever image and click listener an earlier
            // load gave it.
            if (orderDetails.getOutputUrl() != null) {
                Glide.with(getContext())
                        .load(orderDetails.getOutputUrl())
                        .into(ivRepairImg);
                ivRepairImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(getContext())
                                .asImageViewer(ivRepairImg, orderDetails.getOutputUrl(), new SmartGlideImageLoader())
                                .show();
                    }
                });
            }
            // An orderStatus of 0 hides both sections and 1 shows both and picks the price line by
            // payStatus. Any other value shows only the assessment, treated as a refusal.
            if (orderDetails.getOrderStatus() == 0) {
                llPay.setVisibility(View.GONE);
                llAssessment.setVisibility(View.GONE);
            } else if (orderDetails.getOrderStatus() == 1) {
                llPay.setVisibility(View.VISIBLE);
                llAssessment.setVisibility(View.VISIBLE);
                tvAssessment.setText(orderDetails.getAssessment()==null ? "修复师意见：已完成评估" : "修复师意见：" + orderDetails.getAssessment());
                // payStatus 0 shows the first instalment (beginPrice). Status 1 marks the first
                // instalment paid and shows endPrice as the final payment. Status 2 marks both
                // paid, hides the pay bar and offers saving. Any other value shows the total
                // orderAmount.
                if (orderDetails.getPayStatus() == 0) {
                    if (orderDetails.getBeginPrice() == null) {
                        tvPrice.setText("定价中");
                    } else {
                        tvPrice.setText(String.format("¥%s", orderDetails.getBeginPrice()));
                    }
                } else if (orderDetails.getPayStatus() == 1) {
                    tvTips.setText("尾款：");
                    tvOrderpay1.setText("已支付");
                    vOrderpay1.setBackgroundResource(R.drawable.bg_green_round4);
                    if (orderDetails.getEndPrice() == null) {
                        tvPrice.setText("定价中");
                    } else {
                        tvPrice.setText(String.format("¥%s", orderDetails.getEndPrice()));
                    }
                } else if(orderDetails.getPayStatus() == 2){
                    tvOrderpay1.setText("已支付");
                    vOrderpay1.setBackgroundResource(R.drawable.bg_green_round4);
                    tvOrderpay2.setText("已支付");
                    vOrderpay2.setBackgroundResource(R.drawable.bg_green_round5);
                    v1.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                    // Saving uses one-element list holding the output URL and passes llImage to
                    // MediaSaver. The URL is checked again at tap time, since this button can
                    // exist while the output is still missing.
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> list = new ArrayList<>();
                            if(orderDetails.getOutputUrl()!=null){
                                list.add(orderDetails.getOutputUrl());
                                MediaSaver.saveImagesWithView(llImage,getContext()
                                        , list, null);
                            }else{
                                ToastHelper.showShort("照片暂未处理好，请稍候再试！");
                            }

                        }
                    });
                } else {
                    tvTips.setText("价格：");
                    if (orderDetails.getOrderAmount() == null) {
                        tvPrice.setText("定价中");
                    } else {
                        tvPrice.setText(String.format("¥%s", orderDetails.getOrderAmount()));
                    }
                }
            } else {
                llPay.setVisibility(View.GONE);
                llAssessment.setVisibility(View.VISIBLE);
                // Unlike the orderStatus 1 branch, a non-null assessment here is shown with no
                // prefix; the prefix appears only in the null fallback.
                tvAssessment.setText(orderDetails.getAssessment()==null ? "修复师意见：很抱歉，该照片无法修复" : orderDetails.getAssessment());
            }

        } else {
            hasError = true;
        }
        // Both failure paths lead to the same blocking dialog, which finishes the activity.
        if (hasError) {
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new NormalDialog(getContext(), "提示", "获取订单信息失败，请稍候再试", "知道了", new NormalDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View v) {
                            finish();
                        }
                    }))
                    .show();
        }
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("订单详情");
        titleBar.getRightImageButton().setImageResource(R.mipmap.ic_service);
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxCustomerService.openCustomerService(RGPhotoRepairOrderDetailsActivity.this);
            }
        });
        return super.initTitleBar(titleBar);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // Supplies the layout whose view ids the binding class looks up.
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only stores the extra. No check runs here, so a missing value leaves orderNo null for
        // every later request.
        orderNo = getIntent().getStringExtra("orderNo");
    }
}
