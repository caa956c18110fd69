/*
 * Shows a booking screen for a manual dynamic-photo job and submits it as an order. The screen
 * plays a bundled video with a play/pause overlay, fetches a price, lets the user pick images into
 * a grid, and collects a name, a contact and remarks. initData attaches the service buttons,
 * builds the grid and requests the price, and setListeners wires the video, the labels and the
 * submit button. Submitting runs two requests in sequence: it uploads the first grid image, and
 * only if the upload returns a URL does it create the order and open the success screen.
 * selectedPaths, the adapter items, playTimer and loadingPopup are the state that these callbacks
 * share.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.ConfigModel;
import com.galmenex.rephoto.Model.ImageModel;
import com.galmenex.rephoto.Model.PlaceOrderResultModel;
import com.galmenex.rephoto.Model.PriceRuleModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.FullyGridLayoutManager;
import com.galmenex.rephoto.Utils.LinesEditView;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.WxCustomerService;
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.ui.adapter.ImageGridAdapter;

import app.net.api.BillingRulesApi;
import app.net.api.CreateOrderApi;
import app.net.api.UploadFileApi;

import com.bramerel.picker.OnMediaPickedListener;

import common.FileNameEncoder;
import prefs.SpUtils;

import io.reactivex.disposables.Disposable;

import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mainthread.MainScheduler;

import app.net.response.ApiResponse;
import network.ProgressRequestBody;
import network.UploadObserver;

import observer.BaseObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import retrofit2.HttpException;

import schedulers.IoScheduler;

/**
 * One activity holds every listener and network callback, so all UI updates below rely on results
 * arriving on the main scheduler.
 */
public class RGPhotoDynamicPlaceActivity extends BaseActivity {

    /**
     * Each pick appends a file path here. The submit button refuses to continue while this list is
     * empty, and the whole list is handed to the adapter through setItems.
     */
    private List selectedPaths = new ArrayList<>();
    /**
     * Rebuilt from the adapter items each time a thumbnail is tapped, so the viewer always pages
     * over the grid's current contents.
     */
    private List previewPaths = new ArrayList<>();
    /**
     * Column count passed to the grid layout manager in initData.
     */
    private int spanCount = 3;
    private ImageGridAdapter imageAdapter;

    /**
     * Created in uploadAndOrder before the upload starts. Every callback that ends the submit
     * flow, whether it fails or succeeds, dismisses this popup.
     */
    private BasePopupView loadingPopup;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.vpVideo)
    VideoView vpVideo;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.textView39)
    TextView textView39;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.tvImage)
    TextView tvImage;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edContact)
    EditText edContact;
    @BindView(R.id.tvPhonetips)
    TextView tvPhonetips;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.tvConnect)
    TextView tvConnect;
    @BindView(R.id.linearLayout9)
    ConstraintLayout linearLayout9;
    @BindView(R.id.llRepairphotos)
    LinearLayout llRepairphotos;
    @BindView(R.id.imageView15)
    ImageView imageView15;
    @BindView(R.id.textView51)
    TextView textView51;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.linearLayout10)
    LinearLayout linearLayout10;
    @BindView(R.id.edRemarks)
    LinesEditView edRemarks;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPricetitle)
    TextView tvPricetitle;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.textView20)
    TextView textView20;
    //播放位置
    private int videoPosition;
    /**
     * Holds at most one pending task that hides ivPlay after 3000 ms. Both click handlers cancel
     * and null the old timer before scheduling a new one, so repeated taps restart the
     * three-second countdown instead of stacking hide tasks.
     */
    private Timer playTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_rgphoto_dynamic_place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the cached config JSON stored under "config" as ApiResponse<ConfigModel>. If nothing
     * parses or the data is null, it returns before attaching listeners, and the phone and Wx
     * labels then do nothing when tapped.
     */
    private void setupServiceButtons() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Type type = new TypeToken<ApiResponse<ConfigModel>>(){}.getType();
        ApiResponse<ConfigModel> response = gson.fromJson(SpUtils.getString("config"), type);
        if (response == null || response.getData() == null) {
            return;
        }
        // Debounced, so a burst of taps dials once. The number is read from the parsed config
        // captured by this closure at tap time.
        tvPhone.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                PhoneUtils.dial(response.getData().getPhone());
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four checks must pass: a null or empty Wx id or URL shows a short toast and
                // opens no chat.
                if (response.getData().getCustomerWxId() == null ||
                        response.getData().getCustomerWxId().isEmpty() ||
                        response.getData().getCustomerUrl() == null ||
                        response.getData().getCustomerUrl().isEmpty()) {
                    ToastUtils.showShort("客服功能暂不可用，请稍后再试~");
                    return;
                }
                WxCustomerService.openChat(RGPhotoDynamicPlaceActivity.this, response.getData().getCustomerWxId(),response.getData().getCustomerUrl());

            }
        });
    }

    @Override
    protected boolean onTitleBarClick(CommonTitleBar commonTitleBar) {
        return false;
    }

    /**
     * Order matters here: the service buttons are wired first, then the grid adapter and its
     * layout manager, and the price request goes out last.
     */
    @Override
    public void initData() {

        setupServiceButtons();
        //初始化图片选择适配器
        imageAdapter = new ImageGridAdapter(RGPhotoDynamicPlaceActivity.this, new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Copies the adapter's list rather than selectedPaths, so the preview matches what
                // the grid shows after deletions.
                previewPaths.clear();
                for (int i = 0; i < imageAdapter.getItems().size(); i++) {
                    previewPaths.add(imageAdapter.getItems().get(i));
                }
                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                        .asImageViewer((ImageView) view, position,previewPaths, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // When the viewer pages, it retargets its source view to the grid
                                // cell's image_preview. This lets the viewer's close animation
                                // return to the thumbnail that matches the current page.
                                popupView.updateSrcView((ImageView) rvImage.getChildAt(position).findViewById(R.id.image_preview));
                            }
                        }, new SmartGlideImageLoader())
                        .show();
            }

            @Override
            public void onItemDelete(int position, View view) {
                // Removes the item from the adapter's own list. notifyItemRemoved animates the
                // removal, and notifyItemRangeChanged then rebinds the following cells so that
                // their stored positions shift down by one.
                imageAdapter.getItems().remove(position);
                imageAdapter.notifyItemRemoved(position);
                imageAdapter.notifyItemRangeChanged(position, selectedPaths.size());
            }
            @Override
            public void onAddClick() {
                //打开相册选择图片
                GalleryPickerHelper
                        .getInstance()
                        .setMaxCount(1) //最大选择数
                        .pick(RGPhotoDynamicPlaceActivity.this, com.bramerel.picker.MediaType.IMAGE, new OnMediaPickedListener() {
                            @Override
                            public void onPicked(List list) {
                                // The picker is capped at one item per call, so only the first
                                // entry is read. Picking again appends another path, so the list
                                // can still grow beyond one image.
                                if (list != null && !list.isEmpty()) {
                                    String filePath = ((MediaData) list.get(0)).getFilePath();
                                    selectedPaths.add(filePath);
                                    // Passes the full path list to the adapter and refreshes every
                                    // cell, because a pick can follow earlier deletions.
                                    imageAdapter.setItems(selectedPaths);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        rvImage.setAdapter(imageAdapter);
        rvImage.setLayoutManager(new FullyGridLayoutManager(RGPhotoDynamicPlaceActivity.this, spanCount));

        fetchPrice();
    }

    /**
     * Sends appId, userNo and makeType 211 as text/plain multipart parts. The request runs on the
     * IO scheduler and the result is handled on the main thread by handlePrice.
     */
    private void fetchPrice() {
        BillingRulesApi api = ApiClient.getInstance().create(BillingRulesApi.class);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("appId", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId")));
        params.put("userNo", RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo")));
        params.put("makeType", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(211)));
        api.getBillingRules(params)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver<ApiResponse<PriceRuleModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the same toast. For HTTP errors the response body is
                        // also read and logged, and a failure while reading that body is only
                        // printed.
                        ToastHelper.showShort("获取定价失败~请稍候再试！");
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                String errorString = errorBody.string();
                                LogUtils.e(errorString);
                            } catch (Exception o) {
                                o.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The order request assigns this same field later, so it keeps only the
                        // most recent subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse<PriceRuleModel> priceRuleModelApiResponse) {
                        handlePrice(priceRuleModelApiResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only code 200 renders a price. Any other code shows the server message as a toast and leaves
     * tvPrice unchanged.
     */
    public void handlePrice(ApiResponse<PriceRuleModel>  response) {
        if (response.getCode() == 200) {
            // Builds two spans in the asset font: "¥" plus the price in red, followed by "起/张".
            // For a price of 9.9 the label reads "¥9.9起/张".
            SpanUtils.with(tvPrice).append(String.format("¥%s",response.getData().getPrice())).setForegroundColor(Color.parseColor("#FFE02020")).setTypeface(Typeface.createFromAsset(RGPhotoDynamicPlaceActivity.this.getAssets(), "jiagebiaotihei.ttf"))
                    .append("起/张").setTypeface(Typeface.createFromAsset(RGPhotoDynamicPlaceActivity.this.getAssets(), "jiagebiaotihei.ttf")).create();

        } else {
            ToastHelper.showShort(response.getMessage());
        }
    }


    @Override
    public void setListeners() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // bundled video plays without any file access.
        String path = "android.resource://" + AppInfo.getPackageName(getApplicationContext()) + "/" + R.raw.rl_ggbfhs;
        vpVideo.setVideoURI(Uri.parse(path));
        // Playback starts as soon as listeners are set. onResume also calls start and seeks to the
        // saved position.
        vpVideo.start();
        vpVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes, ivPlay is switched to the lc_bf image, the same one used
                // whenever the video is not playing.
                Glide.with(getContext()).load(R.mipmap.lc_bf).into(ivPlay);
            }
        });
        vpVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the video toggles the overlay. Hiding it cancels any pending hide task.
                // Showing it schedules a new hide after 3000 ms.
                if (ivPlay.getVisibility() == View.VISIBLE) {
                    ivPlay.setVisibility(View.GONE);
                    if (playTimer != null) {
                        playTimer.cancel();
                        playTimer = null;
                    }
                } else {
                    ivPlay.setVisibility(View.VISIBLE);
                    if (playTimer != null) {
                        playTimer.cancel();
                        playTimer = null;
                    }
                    playTimer = new Timer();
                    playTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread, so the visibility change
                            // is posted to the UI thread.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivPlay.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, 3000);
                }
                //刷新ivPlay的属性
                if (vpVideo.isPlaying()) {
                    // Refreshes the overlay image to match the current state: lc_zt while playing
                    // and lc_bf while paused or stopped.
                    Glide.with(getContext()).load(R.mipmap.lc_zt).into(ivPlay);
                } else {
                    Glide.with(getContext()).load(R.mipmap.lc_bf).into(ivPlay);
                }
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the overlay keeps it on screen for another three seconds from this tap,
                // then toggles playback.
                if (playTimer != null) {
                    playTimer.cancel();
                    playTimer = null;
                }
                playTimer = new Timer();
                playTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivPlay.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 3000);

                // The image set after toggling follows the same mapping as the video tap: pausing
                // shows lc_bf and starting shows lc_zt.
                if (vpVideo.isPlaying()) {
                    vpVideo.pause();
                    Glide.with(getContext()).load(R.mipmap.lc_bf).into(ivPlay);
                } else {
                    vpVideo.start();
                    Glide.with(getContext()).load(R.mipmap.lc_zt).into(ivPlay);
                }
            }
        });

        // Prefixes the contact label with a red asterisk to mark the field as required.
        SpanUtils.with(tvPhonetips).append("*").setForegroundColor(Color.parseColor("#FFE02020")).append("联系方式：").create();

        // Only the "10分钟内" span is coloured red, and the surrounding text stays in the default
        // colour.
        SpanUtils.with(textView8).append("需求提交后，动态照片将在，").append("10分钟内").setForegroundColor(Color.parseColor("#FFE02020")).append("制作好，并与您联系").create();


        SpanUtils.with(tvPricetitle).append("动态老照片生成").setTypeface(Typeface.createFromAsset(RGPhotoDynamicPlaceActivity.this.getAssets(), "jiagebiaotihei.ttf")).create();

        // The debounced submit checks, in order, that at least one image is selected and that the
        // contact field is not empty. It then uploads only the first adapter item, even if more
        // than one image was picked.
        btnCommit.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {

                if (selectedPaths.size() == 0) {
                    ToastHelper.showShort("请上传要处理的图片");
                    return;
                }
                if (edContact.getText().toString().isEmpty()) {
                    ToastHelper.showShort("请填写联系方式，以便我们能够及时联系到您！");
                } else {
                    if (selectedPaths.size() == 0) {
                        ToastHelper.showShort("请选择要修复的照片！");
                    } else {
                        uploadAndOrder((String) imageAdapter.getItems().get(0));
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText("预约制作");
    }
    /**
     * Saves the playback position before pausing, so that onResume can seek back to it.
     */
    @Override
    public void onPause() {
        //获取播放位置
        videoPosition = vpVideo.getCurrentPosition();
        vpVideo.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts playback and jumps to the position saved in onPause, which holds zero before
        // the first pause.
        vpVideo.start();
        LogUtils.e(videoPosition);
        vpVideo.seekTo(videoPosition);
        super.onResume();
    }

    /**
     * Uploads the file with appId and userNo parts. Only an upload response with code 200 and a
     * non-null URL leads to the createOrder request. Every failure branch dismisses loadingPopup
     * and shows the same failure dialog.
     */
    private void uploadAndOrder(String file) {
        // Repeats the contact check, so this method stops with a toast before showing the popup if
        // it is reached with an empty contact.
        if (edContact.getText().toString().isEmpty()) {
            ToastHelper.showShort("请输入联系方式，以便我们能够及时联系到您！");
            return;
        }
        // Shown before any network work starts, so every exit path below must dismiss it.
        loadingPopup = new ConfirmPopup.ConfirmPopupBuilder(getContext())
                .setMessage("正在提交预约")
                .show();

        ProgressRequestBody progressRequestBody;
        // Created before the request body because ProgressRequestBody takes this observer.
        // Progress callbacks are ignored, and only the error and success callbacks act.
        UploadObserver<ApiResponse<ImageModel>> uploadObserver = new UploadObserver<ApiResponse<ImageModel>>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onUploadError(Throwable e) {
                loadingPopup.dismiss();
                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                        .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了"))
                        .show();
            }

            @Override
            public void onUploadSuccess(ApiResponse<ImageModel> imageModelApiResponse) {
                handleUpload(imageModelApiResponse);
            }

            public void handleUpload(ApiResponse<ImageModel> response) {
                // Two nested checks: a non-200 code and a 200 code with a null URL each fall
                // through to the same dismiss-and-dialog branch.
                if (response.getCode() == 200) {
                    if (response.getData().getUrl() != null) {
                        // 提交预约
                        Map<String, String> orderParams = new HashMap<>();
                        orderParams.put("appId", SpUtils.getString("appId"));
                        orderParams.put("userNo", SpUtils.getString("userNo"));
                        // When the name field is empty, the order is sent with "未知" as the contact
                        // name.
                        orderParams.put("contacts", edName.getText().toString().isEmpty() ? "未知" : edName.getText().toString());
                        orderParams.put("phone", edContact.getText().toString());
                        orderParams.put("inputUrl", response.getData().getUrl());
                        // Sends the MD5 of the local file along with the uploaded URL, computed
                        // from the same path that was uploaded.
                        orderParams.put("inputMd5", FileUtils.getFileMD5ToString(file));
                        orderParams.put("remark", edRemarks.getContentText());
                        // Sent as the string "0211" here, while fetchPrice sends the integer 211
                        // as text.
                        orderParams.put("makeType", "0211");
                        orderParams.put("orderName", " 人工动态老照片");


                        CreateOrderApi createOrderApi = ApiClient.getInstance().create(CreateOrderApi.class);
                        createOrderApi.createOrder(orderParams)
                                .subscribeOn(IoScheduler.io())
                                .observeOn(MainScheduler.main())
                                .subscribe(new BaseObserver<ApiResponse<PlaceOrderResultModel>>() {
                                    // For HTTP errors the body is logged first, then the popup is
                                    // dismissed and the failure dialog shown. onComplete does not
                                    // follow an error, so the dismiss call has to be made here.
                                    @Override
                                    public void onError(Throwable e) {
                                        if (e instanceof HttpException) {
                                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                            try {
                                                String errorString = errorBody.string();
                                                LogUtils.e(errorString);
                                            } catch (Exception o) {
                                                o.printStackTrace();
                                            }
                                        }
                                        loadingPopup.dismiss();
                                        new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                                .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了"))
                                                .show();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNext(ApiResponse<PlaceOrderResultModel> placeOrderResultModelApiResponse) {
                                        handleOrder(placeOrderResultModelApiResponse);
                                    }

                                    public void handleOrder(ApiResponse<PlaceOrderResultModel> orderResponse) {
                                        // Success needs code 200, non-null data and a non-null
                                        // order number. The success screen is started without
                                        // finishing this activity, so pressing back returns here.
                                        if (orderResponse.getCode() == 200 && orderResponse.getData() != null && orderResponse.getData().getOrderNo()!= null) {
                                            Intent intent = new Intent(RGPhotoDynamicPlaceActivity.this, RGPhotoDynamicPlaceSuccessActivity.class);
                                            startActivity(intent);
                                        } else {
                                            new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                                    .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了")).show();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        // onComplete follows onNext, so the popup closes on both
                                        // the success path and the rejected-order path of
                                        // handleOrder.
                                        loadingPopup.dismiss();
                                    }
                                });
                    } else {
                        loadingPopup.dismiss();
                        new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了"))
                                .show();
                    }
                } else {
                    loadingPopup.dismiss();
                    new ConfirmPopup.ConfirmPopupBuilder(getContext())
                            .asCustom(new NormalDialog(getContext(), "提交失败", "预约提交失败，请稍候再试~", "知道了"))
                            .show();
                }
            }
        };
        // Wraps the file so that upload progress is reported to uploadObserver while the body is
        // written.
        progressRequestBody = new ProgressRequestBody(new File(file), uploadObserver);
        // Sends the file under the form field "file", with its name passed through FileNameEncoder
        // before it goes into the part header.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", FileNameEncoder.encode(new File(file).getName()), progressRequestBody);
        UploadFileApi uploadFileApi = ApiClient.getInstance().create(UploadFileApi.class);
        // Plain-text parts sent alongside the file, keyed by field name, as the fetchPrice request
        // also does.
        Map map = new HashMap();
        //RequestBody
        RequestBody appId = RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("appId"));
        RequestBody userNo = RequestBody.create(MediaType.parse("text/plain"), SpUtils.getString("userNo"));
        map.put("appId", appId);
        map.put("userNo", userNo);
        // uploadObserver receives the upload result on the main scheduler, so its success handler
        // can read the edit texts and start the order request directly.
        uploadFileApi.uploadFile(map, body)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(uploadObserver);
    }
}
