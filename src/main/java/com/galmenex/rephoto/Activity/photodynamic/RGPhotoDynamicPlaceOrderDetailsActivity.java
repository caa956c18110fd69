/*
 * Shows the details of one photo-dynamic order, identified by the "orderNo" intent extra, and lets
 * the user delete the order, submit a contact phone, copy the order number, go to payment, preview
 * the result video and save it. initData stores the order number, initTitleBar creates the delete
 * label and initListener attaches the click handlers, so the label must exist before listeners are
 * wired. onResume calls loadOrderDetails every time the screen comes back, and that method fills
 * the views and picks which sections to show from the order and pay status. submitPhone reloads
 * the details after a successful update, and deleteOrder closes the screen after a 200 reply. The
 * three requests share orderNo and the inherited disposable field, and the phone flow also uses
 * popupView.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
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
import com.galmenex.rephoto.View.InputDialog;
import com.galmenex.rephoto.View.NormalDialog;
import com.galmenex.rephoto.View.RGPhotoDynamicPreviewDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.DeleteOrderApi;
import app.net.api.OrderDetailApi;
import app.net.api.UpdateContactInfoApi;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.lxj.xpopup.util.SmartGlideImageLoader;

import mainthread.MainScheduler;

import observer.BaseObserver;

import popup.ConfirmPopup;

import app.net.response.ApiResponse;

import schedulers.IoScheduler;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Each request builds its API from ApiClient and passes appId and userNo from SpUtils with this
 * screen's order number. Requests run on the IO scheduler and deliver results on the main
 * scheduler, so their callbacks can touch views directly.
 */
public class RGPhotoDynamicPlaceOrderDetailsActivity extends BaseActivity {
    /**
     * Set once in initData from the intent and never changed afterwards. It is null when the extra
     * is absent. It is sent in all three requests, used as the key into the "videocache"
     * preferences, and copied to the clipboard.
     */
    private String orderNo;
    /**
     * Created in initTitleBar and read in initListener, so it stays null if listeners are wired
     * before the title bar is set up.
     */
    private TextView deleteView;
    /**
     * Holds the phone input popup opened from ivEdit, so a successful submitPhone can dismiss it.
     * It stays null until the edit icon is first tapped, and each tap replaces it with a new
     * popup.
     */
    private BasePopupView popupView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_make_time)
    TextView tvMakeTime;
    @BindView(R.id.tv_huashi)
    TextView tvHuashi;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.imageView19)
    ImageView imageView19;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_pricefront)
    TextView tvPricefront;
    @BindView(R.id.tv_pricetail)
    TextView tvPricetail;
    @BindView(R.id.tv_orderpay1)
    TextView tvOrderpay1;
    @BindView(R.id.tv_orderpay2)
    TextView tvOrderpay2;
    @BindView(R.id.v_orderpay1)
    View vOrderpay1;
    @BindView(R.id.v_orderpay2)
    View vOrderpay2;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_assessment)
    LinearLayout llAssessment;
    @BindView(R.id.tv_pricetotal)
    TextView tvPricetotal;
    @BindView(R.id.iv_repair_img)
    ImageView ivRepairImg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_assessment)
    TextView tvAssessment;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra returns null when the extra is missing. Only the phone-edit path checks
        // for that case; the other paths pass the value through as it is.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar headView) {
        headView.getCenterTextView().setText("制作详情");
        // The right-hand title bar view is a plain TextView. The trailing spaces in its text keep
        // the label away from the screen edge.
        deleteView = new TextView(this);
        deleteView.setText("删除     ");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.parseColor("#FF3D7373"));
        headView.setRightView(deleteView);
        return super.initTitleBar(headView);
    }
    @Override
    public void initView() {

    }
    @Override
    public void initListener() {
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens only one
        // confirmation popup. Confirming calls deleteOrder with the field orderNo, and cancelling
        // does nothing.
        deleteView.setOnClickListener(new OnDebouncingClickListener () {
            @Override
            public void onDebouncingClick(View v) {
                new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                        .asConfirm("提示", "制作记录一旦删除将无法还原，是否确认删除？", "再想想", "确定删除",new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteOrder(orderNo);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false, R.layout.confirm_popup_view)
                        .show();

            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The popup is kept in popupView so it stays open if the submit fails and
                        // closes only on a 200 reply.
                        popupView = new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                .asCustom(new InputDialog(getActivityContext(), new InputDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(View view, String content) {
                                        // Only orderNo is checked here. The typed content goes to
                                        // submitPhone unchanged, so empty input is still sent to
                                        // the server.
                                        if (orderNo != null && !orderNo.isEmpty()) {
                                            submitPhone(content);
                                        }
                                    }
                                }))
                                .show();

                }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts orderNo on the primary clip under a fixed label and then confirms with a
                // toast.
                ClipboardManager cm= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData= ClipData.newPlainText("订单号",orderNo);
                cm.setPrimaryClip(mClipData);
                ToastHelper.showShort("订单号已复制到粘贴板");
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay screen gets the same order number. When the user returns, onResume
                    // reloads the details, so the pay section shows the new status.
                    Intent intent = new Intent(RGPhotoDynamicPlaceOrderDetailsActivity.this, PlacePayActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.rg_photo_dynamic_place_order_details_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Fetches the order and redraws the screen. It is called from onResume and after a successful
     * phone submit, so handlers and images are set again on each call, replacing the earlier ones.
     */
    private void loadOrderDetails() {
        OrderDetailApi sSubmitPhoneNumApi = ApiClient.getInstance().create(OrderDetailApi.class);
        sSubmitPhoneNumApi.getOrderDetail(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // For HTTP errors the server's error body is read and passed to LogUtils.e
                        // before the dialog is shown.
                        if (e instanceof HttpException) {
                            // For an HttpException the error body is read inside the try, so an
                            // exception while reading it is only printed and the failure dialog
                            // still appears.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                LogUtils.e(body.string());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The dialog cannot be closed with back or an outside touch, so its
                        // button, which finishes the activity, is the only way out of a failed
                        // load.
                        new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new NormalDialog(getActivityContext(),
                                        "提示",
                                        "获取订单信息失败，请稍候再试",
                                        "知道了",
                                        new NormalDialog.OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick(View view) {
                                                finish();
                                            }
                                        }))
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // All three requests write the same inherited field, so it holds only the
                        // most recently started subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object response) {
                        // The cast assumes every emission is an ApiResponse; any other type throws
                        // here.
                        ApiResponse r = (ApiResponse) response;
                        handleResponse(r);
                    }

                    public void handleResponse(ApiResponse r) {
                        // Both conditions must hold. A 200 reply with null data takes the same
                        // blocking failure path as a network error.
                        if (r.getCode() == 200 && r.getData() != null) {
                            OrderDetailsModel orderDetails = (OrderDetailsModel) r.getData();
                            tvTitle.setText(orderDetails.getOrderName());
                            tvUsername.setText(orderDetails.getContacts());
                            // A null phone shows a prompt to fill in a number instead of an empty
                            // field.
                            tvPhone.setText(orderDetails.getPhone() == null ? "请填写手机号" : orderDetails.getPhone());
                            tvOrderNum.setText(orderDetails.getOrderNo());
                            // Each price shows the amount behind a yuan sign, for example "99"
                            // becomes "¥99". A null amount shows a pricing-in-progress placeholder
                            // after the sign.
                            tvPricetotal.setText(String.format("¥%s", orderDetails.getOrderAmount() == null ? " 定价中" : orderDetails.getOrderAmount()));
                            tvPricefront.setText(String.format("¥%s", orderDetails.getBeginPrice() == null ? "定价中" : orderDetails.getBeginPrice()));
                            tvPricetail.setText(String.format("¥%s", orderDetails.getEndPrice() == null ? "定价中" : orderDetails.getEndPrice()));
                            // Show the assessment dialog only the first time this order is opened
                            if (CacheDiskUtils.getInstance("orderread").getString(orderDetails.getOrderNo()) == null && orderDetails.getAssessment() != null && !orderDetails.getAssessment().isEmpty()) {
                                new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                        .asCustom(new NormalDialog(getActivityContext(),
                                                "修复师意见",
                                                orderDetails.getAssessment(),
                                                "知道了"))
                                        .show();
                                // Only the presence of the key matters; the stored value is a
                                // fixed marker. The key is the order number from the reply, and
                                // the cache is on disk, so later reloads and later visits skip the
                                // dialog.
                                CacheDiskUtils.getInstance("orderread").put(orderDetails.getOrderNo(), "orderread");
                            }

                            Glide.with(getActivityContext()).load(orderDetails.getInputUrl()).into(ivUploadImg);
                            // The viewer opens on the input URL captured from this reply, not from
                            // the image currently shown.
                            ivUploadImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                            .asImageViewer(ivUploadImg,
                                                    orderDetails.getInputUrl(),
                                                    new SmartGlideImageLoader())
                                            .show();
                                }
                            });
                            // When there is no output URL, the repair image is not loaded and gets
                            // no click handler on this reload.
                            if (orderDetails.getOutputUrl() != null) {
                                Glide.with(getActivityContext()).load(orderDetails.getOutputUrl()).into(ivRepairImg);
                                ivRepairImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A stored path under this order number is previewed
                                        // directly. Otherwise MediaSaver.cacheVideo is asked for a
                                        // local copy. On success the preview plays the local path,
                                        // and on failure it falls back to the remote output URL.
                                        if (SPUtils.getInstance("videocache").contains(orderNo)) {
                                            String cachedPath = SPUtils
                                                    .getInstance("videocache")
                                                    .getString(orderNo);
                                            new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                                    .asCustom(new RGPhotoDynamicPreviewDialog(getActivityContext(),cachedPath)).show();
                                        } else {
                                            List<String> videosToSave = new ArrayList<>();
                                            videosToSave.add(orderDetails.getOutputUrl());
                                            MediaSaver.cacheVideo(getActivityContext(), orderDetails.getOutputUrl(), orderNo, new MediaSaver.CacheListener() {
                                                @Override
                                                public void onCacheSuccess(String localPath) {
                                                    new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                                            .asCustom(new RGPhotoDynamicPreviewDialog(getActivityContext(),localPath)).show();
                                                }

                                                @Override
                                                public void onCacheFailed() {
                                                    new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                                            .asCustom(new RGPhotoDynamicPreviewDialog(getActivityContext(),orderDetails.getOutputUrl())).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                            // Order status picks the sections. With 0 both pay and assessment are
                            // hidden. With 1 both are shown and the pay status refines them. Any
                            // other value, for example 2, hides pay and shows the assessment,
                            // using a default cannot-be-repaired line when it is null.
                            if (orderDetails.getOrderStatus() == 0) {
                                llPay.setVisibility(View.GONE);
                                llAssessment.setVisibility(View.GONE);
                            } else if (orderDetails.getOrderStatus() != 1) {
                                llPay.setVisibility(View.GONE);
                                llAssessment.setVisibility(View.VISIBLE);
                                tvAssessment.setText(orderDetails.getAssessment() == null ? "修复师意见：很抱歉，该照片无法修复" : orderDetails.getAssessment());
                            } else {
                                llPay.setVisibility(View.VISIBLE);
                                llAssessment.setVisibility(View.VISIBLE);
                                tvAssessment.setText(orderDetails.getAssessment() == null ? "修复师意见：已完成评估" :  "修复师意见：" + orderDetails.getAssessment());
                                // Pay status 0 shows the price to pay. Status 1 or 2 hides v1 and
                                // the pay block and reveals the save button. Any other value
                                // relabels the tips and shows the price.
                                if (orderDetails.getPayStatus() == 0) {
                                    tvPrice.setText(orderDetails.getOrderAmount() == null ? "定价中" :  String.format("¥%s", orderDetails.getOrderAmount()));
                                }else  if (orderDetails.getPayStatus() == 1 || orderDetails.getPayStatus() == 2) {
                                    v1.setVisibility(View.GONE);
                                    llPay.setVisibility(View.GONE);
                                    btnSave.setVisibility(View.VISIBLE);
                                    btnSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The output URL is read from the captured order when
                                            // the button is tapped. A null URL gives a not-ready
                                            // toast and nothing is saved.
                                            if (orderDetails.getOutputUrl()  != null) {
                                                List<String> videosToSave = new ArrayList<>();
                                                videosToSave.add(orderDetails.getOutputUrl());
                                                // The single output URL is saved through MediaSaver
                                                // with llVideo as the view argument and no
                                                // completion listener.
                                                MediaSaver.saveVideosWithView(llVideo, getActivityContext(), videosToSave, null);
                                            } else {
                                                ToastHelper.showShort("照片暂未处理好，请稍候再试！");
                                            }
                                        }
                                    });
                                }  else {
                                    tvTips.setText("价格：");
                                    tvPrice.setText(orderDetails.getOrderAmount() == null ? "定价中" :  String.format("¥%s", orderDetails.getOrderAmount()));
                                }
                            }
                        } else {
                            // A reply that is not a 200 with data ends the same way as a request
                            // error: a dialog that can only close the screen.
                            new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new NormalDialog(getActivityContext(),
                                            "提示",
                                            "获取订单信息失败，请稍候再试",
                                            "知道了",
                                            new NormalDialog.OnButtonClickListener() {
                                                @Override
                                                public void onButtonClick(View view) {
                                                    finish();
                                                }
                                            }))
                                    .show();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends the phone number for this order. A 200 reply shows a confirmation, hides the keyboard,
     * reloads the details so tvPhone shows the new number, and closes the input popup.
     */
    private void submitPhone(String phone) {
        UpdateContactInfoApi sSubmitPhoneNumApi = ApiClient.getInstance().create(UpdateContactInfoApi.class);
        sSubmitPhoneNumApi.updateContactInfo(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo, phone).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("提交手机号失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        ApiResponse r = (ApiResponse) o;
                        handleResponse(r);
                    }

                    public void handleResponse(ApiResponse r) {
                        if (r.getCode() == 200) {
                            new ConfirmPopup.ConfirmPopupBuilder(getActivityContext())
                                    .asCustom(new NormalDialog(getActivityContext(),
                                            "提示",
                                            "我们已经成功收到您的联系方式~",
                                            "知道了"))
                                    .show();
                            KeyboardUtils.hideSoftInput(RGPhotoDynamicPlaceOrderDetailsActivity.this);
                            loadOrderDetails();
                            if (popupView != null) {
                                popupView.dismiss();
                            }

                        } else {
                            // On a non-200 reply the message and code are logged together and a
                            // failure toast is shown, leaving the input popup open for another
                            // try.
                            LogUtils.e(r.getMessage() + r.getCode());
                            ToastHelper.showShort("提交手机号失败");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field. The only caller passes the field, so both hold the same
     * value.
     */
    private void deleteOrder(String orderNo) {
        DeleteOrderApi DeleteOrderApi = ApiClient.getInstance().create(DeleteOrderApi.class);
        DeleteOrderApi.deleteOrder(SpUtils.getString("appId"), SpUtils.getString("userNo"), orderNo).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("删除订单失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        ApiResponse r = (ApiResponse) o;
                        handleResponse(r);
                    }

                    public void handleResponse(ApiResponse r) {
                        // Only a 200 reply closes the screen. Any other reply leaves it open with
                        // no message, and an error leaves it open with a toast.
                        if (r.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            // Only a 200 reply closes the screen. Any other reply leaves it
                            // open with no message; an error leaves it open with a toast.
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loading here rather than in onCreate means details are fetched on first show and again after
     * each return, for example from the pay screen. Each load starts a new request and replaces
     * the stored subscription.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetails();
    }
}
