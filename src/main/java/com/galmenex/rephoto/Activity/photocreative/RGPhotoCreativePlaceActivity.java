/*
 * Collects one photo, a contact and remarks for a manual creative-repair booking, then submits it
 * in two network steps. initViews reads the cached config for the phone and WeChat actions and
 * builds the image grid, whose add action appends picked file paths to imagePaths. initListeners
 * wires the commit button, which passes the first grid item to submitOrder. submitOrder uploads
 * that file, and only an upload that returns a URL leads to the createOrder call, whose order
 * number opens RGPhotoCreativePlaceSuccessActivity. loadingPopup is shown once per submit and
 * shared by both steps' callbacks, which dismiss it on failure or completion.
 */
package com.galmenex.rephoto.Activity.photocreative;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.Model.ImageModel;
import com.galmenex.rephoto.Model.PlaceOrderResultModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.FullyGridLayoutManager;
import com.galmenex.rephoto.Utils.LinesEditView;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.ui.adapter.ImageGridAdapter;
import app.net.api.CreateOrderApi;
import app.net.api.UploadFileApi;

import schedulers.IoScheduler;

import common.FileNameEncoder;
import prefs.SpUtils;

import mainthread.MainScheduler;

import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.response.ApiResponse;
import network.ProgressRequestBody;
import network.UploadObserver;

import observer.BaseObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.bramerel.picker.OnMediaPickedListener;

import popup.ConfirmPopup;

import retrofit2.HttpException;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class RGPhotoCreativePlaceActivity extends BaseActivity {

    @BindView(R.id.imageView13)
    ImageView imageView13;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.imageView15)
    ImageView imageView15;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_contact)
    EditText edContact;
    @BindView(R.id.textView39) TextView textView39;
    @BindView(R.id.ed_remarks) LinesEditView edRemarks;
    @BindView(R.id.ll_repairphotos) LinearLayout llRepairphotos;
    @BindView(R.id.NestedScrollView) NestedScrollView nestedScrollView;
    @BindView(R.id.textView8) TextView textView8;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.linearLayout10) LinearLayout linearLayout10;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linearLayout9) ConstraintLayout linearLayout9;
    @BindView(R.id.tv_phonetips)
    TextView tvPhonetips;

    /**
     * Holds the grid items; its getItems() list is what the delete action edits, the preview
     * copies and the commit button reads, so its first item is the one uploaded.
     */
    private ImageGridAdapter adapter;
    /**
     * File paths from the picker, appended to on each successful pick and handed whole to
     * adapter.setItems.
     */
    private List imagePaths = new ArrayList();
    /**
     * Scratch list rebuilt from the adapter items on each preview tap, so the viewer always gets
     * the current items, for example three paths after three picks.
     */
    private List previewPaths = new ArrayList();
    /**
     * Created in submitOrder and dismissed by the failure callbacks and by the order call's
     * onComplete; it is null until the first submit.
     */
    private BasePopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Leaves the passed title bar untouched and returns false, unlike the success page, which
     * calls super; back navigation on this page goes through ivBack in initListeners.
     */
    @Override
    protected boolean setupTitleBar(CommonTitleBar rg_commontitlebar) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgphoto_creative_place;
    }

    @Override
    public void initViews() {

        // Parses the config JSON cached under the "config" preference key; the TypeToken carries
        // the generic ApiResponse<ConfigModel> type so Gson builds data as a ConfigModel rather
        // than a map.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Type configT = new TypeToken<ApiResponse<ConfigModel>>(){}.getType();
        String json = SpUtils.getString("config");
        ApiResponse<ConfigModel> o = gson.fromJson(json, configT);

        // The phone and WeChat listeners are attached only when the cached config parsed to a
        // response with data; otherwise this code sets no click listener on tvPhone or tvWx. The
        // anonymous classes capture o and read its fields at click time.
        if ((o != null) && (o.getData() != null)) {
            tvPhone.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // PhoneUtils.dial opens the dialer with the number filled in rather than
                    // placing the call.
                    PhoneUtils.dial(o.getData().getPhone());
                }
            });

            tvWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All four checks must pass, both the WeChat id and the URL non-null and
                    // non-empty; if either is missing, a short toast is shown instead.
                    if (o.getData().getCustomerWxId() != null
                            && !o.getData().getCustomerWxId().isEmpty()
                            && o.getData().getCustomerUrl() != null
                            && !o.getData().getCustomerUrl().isEmpty()) {
                        // 跳转到微信客服
                        WxCustomerService.openChat(
                                RGPhotoCreativePlaceActivity.this,
                                o.getData().getCustomerWxId(),
                                o.getData().getCustomerUrl()
                        );
                    } else {
                        ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
                    }
                }

            });
        }

        // The listener's three callbacks drive the grid: tapping an item opens a preview, the
        // delete action removes the item, and the add tile opens the picker.
        adapter = new ImageGridAdapter(this, new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // The viewer opens at pos within previewPaths, so the copy keeps adapter order;
                // tapping the second of three items opens index 1.
                previewPaths.clear();
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    previewPaths.add(adapter.getItems().get(i));
                }
                new ConfirmPopup.Builder(getPopupContext())
                        .asImageViewer((ImageView) view, pos, previewPaths, new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                        // As the viewer pages, it is given the grid child at that
                                        // position, found by its R.id.image view, so the view it
                                        // animates back to follows the current page.
                                        popupView.updateSrcView(rvImage.getChildAt(position).findViewById(R.id.image));
                                    }
                                }
                                , new SmartGlideImageLoader())
                        .show();
            }

            @Override
            public void onItemDelete(int pos, View view) {
                // Removes from the adapter's own list, then notifies the removal and a range
                // change starting at pos so later cells rebind with their new positions.
                adapter.getItems().remove(pos);
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, imagePaths.size());
            }

            @Override
            public void onAddClick() {
                // maxCount(1) limits each pick to one image; more can still be added by tapping
                // the add tile again.
                GalleryPickerHelper.getInstance()
                        .maxCount(1)
                        .pick(
                                RGPhotoCreativePlaceActivity.this,
                                com.bramerel.picker.MediaType.IMAGE,
                                new OnMediaPickedListener() {
                                    @Override
                                    public void onPicked(List result) {
                                        // A cancelled or empty pick returns here and leaves the
                                        // grid as it was.
                                        if (result == null || result.isEmpty()) return;
                                        MediaData mediaData = (MediaData) result.get(0);
                                        String filePath = mediaData.getFilePath();
                                        // Only the first result is read, matching maxCount(1); the
                                        // whole imagePaths list is then set and the grid fully
                                        // refreshed.
                                        imagePaths.add(filePath);
                                        adapter.setItems(imagePaths);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
            }
        });
        rvImage.setAdapter(adapter);
        rvImage.setLayoutManager(new FullyGridLayoutManager(this, 3));
    }

    @Override
    public void initListeners() {

        // Puts a red asterisk before the contact label to mark the field as required, which
        // submitOrder enforces.
        SpanUtils spanUtils = SpanUtils.with(tvPhonetips);
        spanUtils.append("*").setForegroundColor(Color.parseColor("#FFE02020")).append("联系方式：").create();

        btnCommit.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // An empty grid stops the submit with a toast; otherwise only item 0 is uploaded,
                // even if several photos were added.
                if (adapter.getItems().size() == 0) {
                    ToastHelper.showShort("请选择要修复的照片！");
                    return;
                }

                submitOrder((String) adapter.getItems().get(0));
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this page directly, since setupTitleBar wires no back action here.
                RGPhotoCreativePlaceActivity.this.finish();
            }
        });

    }

    /**
     * Only the contact field is required: the name falls back to a fixed placeholder when the
     * order is built, and remarks may be empty.
     */
    private void submitOrder(String filePath) {
        //提交预约订单
        if (edContact.getText().toString().isEmpty()) {
            ToastHelper.showShort("请输入联系方式，以便我们能够及时联系到您！");
            return;
        }

        // Shown before the upload starts. loadingPopup.dismiss() is called on the failure paths and when
        // the order call completes.
        loadingPopup = new ConfirmPopup.Builder(getPopupContext())
                .asLoading("正在提交预约")
                .show();

        // The observer is built before the request because ProgressRequestBody takes it at
        // construction, and the same object then receives the upload result; onProgress is empty,
        // so no progress is shown.
        UploadObserver<ApiResponse<ImageModel>> observer
                = new UploadObserver<ApiResponse<ImageModel>>() {
            @Override
            public void onSuccess(ApiResponse<ImageModel> response) {
                handleUploadResponse(response);
            }

            @Override
            public void onProgress(int progress) {
            }

            public void handleUploadResponse(ApiResponse<ImageModel> imageModelApiResponse) {
                // The order is placed only if the upload returned code 200 and a non-null URL; any
                // other response dismisses the loading popup and shows the failure dialog.
                if ((imageModelApiResponse.getCode() == 200)
                        && (imageModelApiResponse.getData().getUrl() != null)) {
                    // appId and userNo come from the same preference keys as the upload, and phone
                    // was already checked non-empty before the upload started.
                    Map<String, String> map = new HashMap<>();
                    map.put("appId", SpUtils.getString("appId"));
                    map.put("userNo", SpUtils.getString("userNo"));
                    map.put(
                            "contacts",
                            edName.getText().toString().isEmpty() ? "未知"
                                    : edName.getText().toString()
                    );
                    map.put("phone", edContact.getText().toString());
                    map.put("inputUrl", imageModelApiResponse.getData().getUrl());
                    // The MD5 is computed from the local file at filePath, not taken from the
                    // upload response.
                    map.put("inputMd5", FileUtils.getFileMD5ToString(filePath));
                    map.put("remark", edRemarks.getContentText());
                    // makeType and orderName are fixed values for this booking type.
                    map.put("makeType", "0112");
                    map.put("orderName", "人工创意修复");


                    ApiClient.getInstance().create(CreateOrderApi.class)
                            .createOrder(map)
                            .subscribeOn(IoScheduler.get())
                            .observeOn(MainScheduler.get())
                            .subscribe(new BaseObserver<ApiResponse<PlaceOrderResultModel>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The subscription is stored in a disposable field declared
                                    // outside this class.
                                    RGPhotoCreativePlaceActivity.this.disposable = d;
                                }

                                @Override
                                public void onNext(ApiResponse<PlaceOrderResultModel> orderImgsApiResponse) {
                                    handleOrderResponse(orderImgsApiResponse);
                                }

                                @Override
                                public void onComplete() {
                                    // onComplete follows onNext here, so this dismissal covers
                                    // both outcomes of handleOrderResponse, which does not dismiss
                                    // the popup itself.
                                    loadingPopup.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error ends the stream without onComplete, so the popup is
                                    // dismissed here as well.
                                    loadingPopup.dismiss();

                                    // 如果是HttpException，尝试获取并打印响应体内容
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        // For an HTTP error status the server's error body is read
                                        // and logged; a failure while reading it is only printed,
                                        // and the failure dialog is shown either way.
                                        ResponseBody errorBody = httpException.response().errorBody();
                                        try {
                                            String errorResponse = errorBody.string();
                                            LogUtils.e(errorResponse);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    new ConfirmPopup.Builder(getPopupContext())
                                            .asCustom(new NormalDialog(
                                                    getPopupContext(),
                                                    "提交失败",
                                                    "预约提交失败，请稍候再试~",
                                                    "知道了"
                                            ))
                                            .show();
                                }

                                public void handleOrderResponse(
                                        ApiResponse<PlaceOrderResultModel> orderImgsApiResponse
                                ) {
                                    // Success needs code 200, non-null data and a non-null order
                                    // number; the order number itself is not passed to the success
                                    // page.
                                    if ((orderImgsApiResponse.getCode() == 200)
                                            && (orderImgsApiResponse.getData() != null)
                                            && (orderImgsApiResponse.getData().getOrderNo() != null)) {
                                        Intent intent = new Intent(
                                                RGPhotoCreativePlaceActivity.this,
                                                RGPhotoCreativePlaceSuccessActivity.class
                                        );
                                        // This page is not finished here; the success page's exits
                                        // return to PWNewMainActivity through finishToActivity.
                                        startActivity(intent);
                                    } else {
                                        new ConfirmPopup.Builder(getPopupContext())
                                                .asCustom(new NormalDialog(
                                                        getPopupContext(),
                                                        "提交失败",
                                                        "预约提交失败，请稍候再试~",
                                                        "知道了"
                                                ))
                                                .show();
                                    }
                                }
                            });
                } else {
                    loadingPopup.dismiss();
                    new ConfirmPopup.Builder(getPopupContext())
                            .asCustom(new NormalDialog(
                                    getPopupContext(),
                                    "提交失败",
                                    "预约提交失败，请稍候再试~",
                                    "知道了"
                            ))
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any upload error ends here, before createOrder is called.
                loadingPopup.dismiss();
                new ConfirmPopup.Builder(getPopupContext())
                        .asCustom(new NormalDialog(
                                getPopupContext(),
                                "提交失败",
                                "预约提交失败，请稍候再试~",
                                "知道了"
                        ))
                        .show();
            }
        };

        // The file body is built with observer so ProgressRequestBody can call back into it during
        // the upload; the form part is named "file" and its filename goes through FileNameEncoder.
        RequestBody requestBody = new ProgressRequestBody(new File(filePath), observer);
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file",
                FileNameEncoder.encode(new File(filePath).getName()),
                requestBody
        );
        UploadFileApi uploadFileApi = ApiClient.getInstance().create(UploadFileApi.class);

        // appId and userNo are sent as separate text/plain parts alongside the file.
        Map<String, RequestBody> map = new HashMap<>();
        map.put(
                "appId",
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        SpUtils.getString("appId")
                )
        );
        map.put(
                "userNo",
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        SpUtils.getString("userNo")
                )
        );

        // Subscribing starts the upload, and every later step continues from the observer
        // callbacks above.
        uploadFileApi.uploadFile(map, part)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(observer);
    }
}
