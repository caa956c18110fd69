/*
 * Runs a booking screen where the user picks photos, enters a name, a contact and remarks, and
 * submits one photo for manual repair. On submit, the first picked image is uploaded as a
 * multipart file together with appId and userNo from SpUtils. A 200 response that carries a URL
 * then triggers an order request built from that URL, an MD5 of the local file and the form
 * fields. A returned order number opens RGPlaceSuccessActivity. The field loadingPopup is shared
 * by the upload and order callbacks: it is shown before the upload and dismissed on every failure
 * branch or when the order request completes.
 */
package com.galmenex.rephoto.Activity.photorepair;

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

import app.ui.adapter.ImageGridAdapter;

import app.net.api.CreateOrderApi;
import app.net.api.UploadFileApi;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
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

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.response.ApiResponse;
import network.ProgressRequestBody;
import network.UploadObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.bramerel.picker.OnMediaPickedListener;

import retrofit2.HttpException;

import common.FileNameEncoder;
import prefs.SpUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RGPhotoRepairPlaceActivity extends BaseActivity {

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
    @BindView(R.id.textView39)
    TextView textView39;
    @BindView(R.id.ed_remarks)
    LinesEditView edRemarks;

    @BindView(R.id.ll_repairphotos)
    LinearLayout llRepairphotos;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.linearLayout10)
    LinearLayout linearLayout10;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.linearLayout9)
    ConstraintLayout linearLayout9;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phonetips)
    TextView tvPhonetips;


    /**
     * Preview, delete and submit all read the adapter's item list rather than imagePaths, and
     * submit sends only item 0.
     */
    private ImageGridAdapter imageAdapter;  // 图片适配器
    /**
     * Each pick appends one path here, and the whole list is then handed back to the adapter
     * through setItems.
     */
    private List<String> imagePaths = new ArrayList<>();  // 存储图片路径
    /**
     * Rebuilt from the adapter items on every tap, so the viewer gets a List<Object> in the
     * current grid order.
     */
    private List<Object> previewPaths = new ArrayList<>();  // 存储预览图片路径
    /**
     * Created on each submit and dismissed from whichever upload or order callback ends the flow.
     */
    private BasePopupView loadingPopup;


    @Override
    protected boolean initTitleBar(CommonTitleBar titlebar) {
        // Returns false without touching titlebar; this layout has its own back image, ivBack,
        // which initListener wires to finish().
        return false;
    }

    @Override
    public void initView() {
        // Contact listeners depend only on the stored config, not on the image list, so they are
        // attached before the adapter exists.
        setupContactClicks();
        // 初始化 RecyclerView
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Cleared and refilled on each click so that removed or added images from earlier
                // edits are not previewed.
                previewPaths.clear();
                for (int i = 0; i < imageAdapter.getItems().size(); i++) {
                    previewPaths.add(imageAdapter.getItems().get(i));
                }
                // 预览逻辑
                new XPopup.Builder(getContext()).asImageViewer((ImageView) view, position, previewPaths,
                        new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // 更新srcView为当前Pager的imageView
                                ImageView imageView = (ImageView) rvImage.getChildAt(position).findViewById(R.id.ivImage);
                                popupView.updateSrcView(imageView);
                            }
                        }, new SmartGlideImageLoader()).show();

            }

            @Override
            public void onItemDelete(int position, View view) {
                // Removes the entry from the adapter's own list; imagePaths is not edited here.
                imageAdapter.getItems().remove(position);
                imageAdapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one so that the positions they pass to these
                // callbacks shift down by one.
                imageAdapter.notifyItemRangeChanged(position, imagePaths.size());
            }

            @Override
            public void onAddClick() {
                // A max count of 1 returns one image per pick, but repeated taps on the add cell
                // keep appending more.
                GalleryPickerHelper.getInstance().setMaxCount(1).pick(RGPhotoRepairPlaceActivity.this, com.bramerel.picker.MediaType.IMAGE, new OnMediaPickedListener() {
                    @Override
                    public void onPicked(List mediaDataList) {
                        // A null or empty result, such as a cancelled pick, leaves the list
                        // unchanged.
                        if (mediaDataList != null && !mediaDataList.isEmpty()) {
                            // The raw List is cast per element; only the first MediaData is used.
                            MediaData mediaData = (MediaData) mediaDataList.get(0); // 获取选择的第一个媒体数据
                            String selectedMediaPath = mediaData.getFilePath();
                            imagePaths.add(selectedMediaPath); // 将新图片路径添加到 imagePaths 列表
                            imageAdapter.setItems(imagePaths); // 更新适配器的数据
                            imageAdapter.notifyDataSetChanged(); // 通知适配器更新视图
                        }
                    }
                });
            }
        });

        // 设置适配器
        rvImage.setAdapter(imageAdapter);
        // The grid shows three thumbnails per row.
        rvImage.setLayoutManager(new FullyGridLayoutManager(this, 3));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rgphoto_repair_place;
    }

    @Override
    public void initListener() {
        // Builds the label with a red asterisk (colour FFE02020) in front of the contact prompt;
        // uploadAndSubmit rejects an empty contact field.
        SpanUtils.with(tvPhonetips)
                .append("*").setForegroundColor(Color.parseColor("#FFE02020"))
                .append("联系方式：")
                .create();

        // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
        // uploads.
        btnCommit.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // With no images, a toast is shown and no request is sent.
                if (imageAdapter.getItems().size() == 0) {
                    ToastHelper.showShort("请选择要修复的照片！");
                } else {
                    // Only the first grid item is submitted, even when several images were picked.
                    uploadAndSubmit((String) imageAdapter.getItems().get(0));
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    private void setupContactClicks() {
        // The config JSON saved under "config" is parsed at setup time, so later changes to it are
        // not seen by these listeners.
        Gson gson2 = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // The TypeToken keeps the generic ApiResponse<ConfigModel> type, so Gson builds data as a
        // ConfigModel.
        Type type = new TypeToken<ApiResponse<ConfigModel>>() {
        }.getType();
        ApiResponse<ConfigModel> configResponse = (ApiResponse<ConfigModel>) gson2.fromJson(SpUtils.getString("config"), type);
        // If parsing gives null or its data is null, neither tvPhone nor tvWx gets a listener and
        // taps on them do nothing.
        if (configResponse != null && configResponse.getData() != null) {
            tvPhone.setOnClickListener(new OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Dials the phone value held in the parsed config captured by this listener.
                    PhoneUtils.dial(configResponse.getData().getPhone());
                }
            });
            tvWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The WeChat chat opens only when both the customer id and the URL are
                    // non-null and non-empty; otherwise a toast reports that the service is
                    // unavailable.
                    if (configResponse.getData().getCustomerWxId() != null && !configResponse.getData().getCustomerWxId().isEmpty() && configResponse.getData().getCustomerUrl() != null && !configResponse.getData().getCustomerUrl().isEmpty()) {
                        WxCustomerService.openChat(RGPhotoRepairPlaceActivity.this, configResponse.getData().getCustomerWxId(), configResponse.getData().getCustomerUrl());
                    } else {
                        ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
                    }
                }
            });
        }
    }

    private void uploadAndSubmit(String imagePath) {
        // Contact is the only required field; an empty name is replaced later by a placeholder.
        if (edContact.getText().toString().isEmpty()) {
            ToastHelper.showShort("请输入联系方式，以便我们能够及时联系到您！");
        } else {
            // Kept in a field so the order callback's onComplete and the upload onFailure can call
            // dismiss() on it.
            loadingPopup = new XPopup.Builder(getContext()).asLoading("正在提交预约").show();
            // 创建上传进度观察者
            UploadObserver uploadObserver = new UploadObserver() {
                // Upload results arrive untyped, so onSuccess casts them to
                // ApiResponse<ImageModel> before handling.
                @Override
                public void onSuccess(Object apiResponse) {
                    handleUploadResult((ApiResponse<ImageModel>) apiResponse);
                }

                @Override
                public void onProgress(int progress) {}

                public void handleUploadResult(ApiResponse<ImageModel> uploadingResult) {
                    // The order is created only when the code is 200 and the uploaded file's URL
                    // is present.
                    if (uploadingResult.getCode() == 200 && uploadingResult.getData().getUrl() != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("appId", SpUtils.getString("appId"));
                        params.put("userNo", SpUtils.getString("userNo"));
                        // An empty name field sends the fixed placeholder "未知" instead of an empty
                        // string.
                        params.put("contacts", edName.getText().toString().isEmpty() ? "未知" : edName.getText().toString());
                        params.put("phone", edContact.getText().toString());
                        params.put("inputUrl", uploadingResult.getData().getUrl());
                        // inputMd5 is FileUtils.getFileMD5ToString applied to the local path, not to the uploaded URL.
                        params.put("inputMd5", FileUtils.getFileMD5ToString(imagePath));
                        // Remarks come from LinesEditView.getContentText and may be empty.
                        params.put("remark", edRemarks.getContentText());
                        // makeType and orderName are sent as fixed values for this screen's order
                        // kind.
                        params.put("makeType", "0111");
                        params.put("orderName", "人工老照片修复");


                        ((CreateOrderApi) ApiClient.getInstance().create(CreateOrderApi.class))
                                .createOrder(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ApiResponse<PlaceOrderResultModel>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Stored in the disposable field inherited from
                                        // BaseActivity, replacing any value it held before.
                                        RGPhotoRepairPlaceActivity.this.disposable = d;
                                    }

                                    @Override
                                    public void onNext(ApiResponse<PlaceOrderResultModel> stringApiResponse) {
                                        // Success needs code 200, non-null data and a non-null
                                        // orderNo; this activity is not finished when the success
                                        // screen starts.
                                        if (stringApiResponse.getCode() == 200 && stringApiResponse.getData() != null && stringApiResponse.getData().getOrderNo() != null) {
                                            Intent i = new Intent(RGPhotoRepairPlaceActivity.this, RGPlaceSuccessActivity.class);
                                            startActivity(i);
                                        } else {
                                            // The loading popup is not dismissed here; onComplete
                                            // does that after onNext returns.
                                            new XPopup.Builder(getContext())
                                                    .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了")).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // For HTTP errors the error body is read and passed to
                                        // LogUtils.e. A failure while reading it is caught so the
                                        // failure dialog still appears.
                                        if (e instanceof HttpException) {
                                            // Reads the HTTP error body only to pass it to
                                            // LogUtils.e.
                                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                            try {
                                                LogUtils.e(errorBody.string());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        // Dismissed before the failure dialog appears, because
                                        // onComplete does not run after onError.
                                        loadingPopup.dismiss();
                                        new XPopup.Builder(getContext())
                                                .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了")).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Runs after onNext, so the loading popup closes after
                                        // either a success or a failure result.
                                        loadingPopup.dismiss();
                                    }
                                });
                    } else {
                        // A non-200 code or a missing URL ends the flow here, and no order request
                        // is sent.
                        loadingPopup.dismiss();
                        new XPopup.Builder(getContext()).asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了")).show();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // Upload errors close the loading popup and show the same failure dialog as a
                    // failed order.
                    loadingPopup.dismiss();
                    new XPopup.Builder(getContext()).asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了")).show();
                }
            };
            // The body wraps the file and reports progress to uploadObserver, whose onProgress
            // ignores it.
            RequestBody requestFile = new ProgressRequestBody(new File(imagePath), uploadObserver);
            // The form part is named "file" and its filename is passed through
            // FileNameEncoder.encode.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(new File(imagePath).getName()), requestFile);
            UploadFileApi uploadFileApi = (UploadFileApi) ApiClient.getInstance().create(UploadFileApi.class);
            // 参数的 Map
            Map<String, RequestBody> paramsMap = new HashMap<>();
            // appId and userNo go as text/plain parts alongside the file.
            paramsMap.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
            paramsMap.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));

            // The upload runs on the io scheduler and delivers results on the main thread; the
            // order request starts from onSuccess, so the two requests run one after the other.
            uploadFileApi.uploadFile(paramsMap, filePart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadObserver);
        }
    }

}
