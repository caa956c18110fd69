/*
 * Runs a VideoScanTask on an IO thread and shows the VideoInfoModel list it reports in a
 * four-column grid. Three drop-down filters (type, time, size) narrow that list, and the user can
 * select videos and export them through MediaSaver. initData builds the grid adapter and starts
 * the scan; progress streams into the adapter, and the final result replaces allVideos, which
 * every filter reads from. Export depends on membership: isVipMember is refreshed from the server
 * on each resume, and a non-member tap asks the server again, saves only free videos and routes to
 * the membership screen. Network subscriptions are collected in requestDisposables, and onDestroy
 * stops the scanner and disposes them.
 */
package com.galmenex.rephoto.Activity.recovery.video;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BasePopupView;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Adapter.ScreenPhotoAdapter;
import com.galmenex.rephoto.Adapter.VIdeoViewAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.VideoInfoModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.Utils.VideoScanCallback;
import com.galmenex.rephoto.Utils.VideoScanTask;
import com.galmenex.rephoto.View.HolderView;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sunfusheng.marqueeview.MarqueeView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.api.TipRollApi;
import app.net.api.VipDataApi;

import app.net.response.ApiResponse;
import app.net.response.ListResponse;

import observer.BaseObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import schedulers.IoScheduler;

import mainthread.MainScheduler;

import popup.ConfirmPopup;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.sss.simpleDropMenu.bean.TabMenuBean;

/**
 * Scan-and-export screen for videos; its view fields are bound by id through the BindView
 * annotations.
 */
public class ScanVideoActivity extends BaseActivity {

   
    @BindView(R.id.mqTips)
    MarqueeView mqTips;
    @BindView(R.id.btnRephoto)
    Button btnRephoto;
    @BindView(R.id.llTips)
    LinearLayout llTips;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.imageView10)
    ImageView imageView10;
    @BindView(R.id.tvTipspreview)
    TextView tvTipspreview;
    @BindView(R.id.llChoose)
    LinearLayout llChoose;
    @BindView(R.id.tvChoosed)
    TextView tvChoosed;
    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    /**
     * Holder around the grid that shows or hides the empty-state view; onResult adds 40dp of top
     * padding to it.
     */
    @BindView(R.id.hvImage)
    HolderView hvImage;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    /**
     * Completion bar with the final scan count, made visible by onResult.
     */
    @BindView(R.id.llComplete)
    LinearLayout llComplete;
    @BindView(R.id.tvCountstips)
    TextView tvCountstips;
    @BindView(R.id.ivAllcheck)
    ImageView ivAllcheck;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.linearLayout5)
    LinearLayout linearLayout5;
    @BindView(R.id.textView18)
    TextView textView18;
    @BindView(R.id.tvScanning)
    TextView tvScanning;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    /**
     * Scanning panel, hidden once onResult delivers the final list.
     */
    @BindView(R.id.csScan)
    LinearLayout csScan;
    @BindView(R.id.textView36)
    TextView textView36;
    /**
     * Scanning animation; tapping it toggles pause on the scanner.
     */
    @BindView(R.id.lavScanning)
    LottieAnimationView lavScanning;


    /**
     * Selected positions in the type, time and size drop-down lists. filterVideos compares them
     * directly with each video's getType, getTimeType and getSizeType, and 0 (the first title in
     * each list) means no filtering on that dimension.
     */
    private int typeIndex = 0;
    private int timeIndex = 0;
    private int sizeIndex = 0;

    /**
     * Parallel lists handed to dropDownMenu: tab i in menuItems opens the RecyclerView at index i
     * in menuViews. Type is therefore tab 0, time tab 1 and size tab 2, the same indices the
     * filter listeners pass to setMenuTabText.
     */
    List menuItems = new ArrayList<>();
    List menuViews = new ArrayList<>();

    /**
     * Full scan result that every filter starts from. It begins empty and is bound to the adapter
     * in initData, then replaced by the list passed to onResult; when all filter indices are 0
     * this same list object goes back to the adapter.
     */
    List allVideos = new ArrayList<>();

    /**
     * Background scan, assigned when scanVideos has permission; the pause button, both export
     * paths and onDestroy check it for null before using it.
     */
    private VideoScanTask scanner;
    private VIdeoViewAdapter videoAdapter;
    private RecyclerView sizeRecycler;
    private ScreenPhotoAdapter sizeAdapter;
    private RecyclerView timeRecycler;
    private ScreenPhotoAdapter timeAdapter;
    private RecyclerView typeRecycler;
    private ScreenPhotoAdapter typeAdapter;
    private List typeTitles;
    private List sizeTitles;
    private List timeTitles;
    private TextView reScanText;

    
    /**
     * Sets every model in list to checked, then refreshes the selected-count label and redraws the
     * whole grid. The loop runs over a CopyOnWriteArrayList snapshot, so it is not disturbed by
     * changes to the source list, while the models are shared and the originals change too. Filter
     * listeners call it with false and allVideos to clear selections the new filter would hide;
     * select-all calls it with only the visible items.
     */
    private void setItemsSelected(boolean checked, List list) {
        List newList = new CopyOnWriteArrayList(list);

        for (VideoInfoModel model : (List<VideoInfoModel>) newList) {
            model.setSelected(checked);
        }
        updateSelectedCount(newList);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for membership when a non-member taps export, then saves what it can or
     * routes to membership. A response with no long-term record, or a time level of 0, counts as
     * non-member: only the free selected videos are saved, and after saving a dialog reports how
     * many. Otherwise the same export flow as btnRephoto's member branch runs. A code other than
     * 200 does nothing; a network error shows a retry toast.
     */
    private void checkMembershipAndRestore() {
        ((VipDataApi) ApiClient.getInstance().create(VipDataApi.class))
                .fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver() {
                    public void onError(Throwable th) {
                        ToastHelper.showShort("获取会员状态失败，请重试~");
                    }

                    public void onSubscribe(Disposable disposable) {
                        // Each subscription goes into requestDisposables so onDestroy can cancel
                        // it; the inherited disposable field ends up holding only the most recent
                        // one.
                        ScanVideoActivity.this.disposable = disposable;
                        requestDisposables.add(disposable);
                    }

                    public void onNext(Object obj) {
                        handleResponse((ApiResponse) obj);
                    }

                    public void handleResponse(ApiResponse<VipDataModel> apiResponse) {
                        if (apiResponse.getCode() == 200) {
                            // Non-member rule, shared with checkVipStatus: a null long-term record
                            // or a time level of 0. The stored isVip flag is cleared to match.
                            if (apiResponse.getData().getLongTime() == null || apiResponse.getData().getLongTime().getTimeLevel() == 0) {
                               isVipMember=false;
                                SpUtils.putBoolean("isVip", false);
                                // Reset before the partition loop, which sets it when any selected
                                // video is not free; the onSuccess dialog reads it after the loop
                                // has finished. Example: 5 selected with 2 free gives a freeVideos
                                // list of 2 and hasNonFreeVideos true, so the dialog reports 2
                                // saved and its second line says the rest need payment.
                                hasNonFreeVideos = false;
                                List freeVideos = new ArrayList();
                                for (VideoInfoModel video : (List<VideoInfoModel>) filterSelected(videoAdapter.getItems())) {
                                    if (!video.isFree()) {
                                        hasNonFreeVideos = true;
                                    } else {
                                        freeVideos.add(video);
                                    }
                                }
                                // When no selected video is free, including when nothing is
                                // selected, nothing is saved and the user goes straight to the
                                // membership route below.
                                if (freeVideos.size() != 0) {
                                    MediaSaver.saveVideos(getContext(), freeVideos, new MediaSaver.SaveListener() {
                                        @Override
                                        public void onSuccess(int size) {

                                            new ConfirmPopup.ConfirmPopupBuilder(getContext()).configure(String.format("%s部免费视频已保存成功！", freeVideos.size())
                                                    , hasNonFreeVideos ? "剩余视频需付费保存，建议尽快恢复" : "购买会员即可恢复所有的视频了，快去恢复吧～"
                                                    , "取消", "立即恢复", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // A stored vipShow of 0, which is also the default
                                                            // when the key is unset, opens VipV2Activity; any
                                                            // other value only shows a toast saying the user is
                                                            // not a member.
                                                            if (SpUtils.getInt("vipShow", 0) == 0) {
                                                                ActivityUtils.startActivity(VipV2Activity.class);
                                                            } else {
                                                                ToastHelper.showShort("你还不是会员，暂时无法恢复！");
                                                            }
                                                        }
                                                    }, new OnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    }, false, R.layout.pop_recharge_tip_layout).show();
                                        }

                                        @Override
                                        public void onProgress(int current, int total) {

                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }
                                    });
                                } else {
                                    if (SpUtils.getInt("vipShow", 0) == 0) {
                                        ActivityUtils.startActivity(VipV2Activity.class);
                                        return;
                                    } else {
                                        ToastHelper.showShort("你还不是会员，暂时无法恢复！");
                                        return;
                                    }
                                }
                            } else {
                                //保存视频
                                if (scanner != null && !scanner.isPaused()) {
                                    // While a scan is running (scanner set and not paused), a
                                    // dialog asks first, because confirming stops the scan; the
                                    // cancel callback is empty, so choosing to keep scanning
                                    // exports nothing.
                                    popup = new ConfirmPopup.ConfirmPopupBuilder(getContext()).setCancelable(true).configure("温馨提示", "扫描中导出视频将中断扫描，是否仍要导出？", "继续扫描", "确认导出", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            if (scanner != null) {
                                                // The scan is stopped before the selection is read,
                                                // as the dialog warns.
                                                scanner.stop();
                                            }
                                            // The selection is read from the adapter's current
                                            // items, which is the filtered view; an empty
                                            // selection gives a toast and nothing is saved.
                                            if (filterSelected(videoAdapter.getItems()).size() == 0) {
                                                ToastHelper.showShort("请选择要恢复的视频");
                                            } else {


                                                MediaSaver.saveVideos(getContext(), filterSelected(videoAdapter.getItems()), new MediaSaver.SaveListener() {
                                                    @Override
                                                    public void onSuccess(int size) {

                                                    }

                                                    @Override
                                                    public void onProgress(int current, int total) {

                                                    }

                                                    @Override
                                                    public void onError(String msg) {

                                                    }
                                                });
                                            }
                                            // The popup field holds the dialog returned by show(),
                                            // so this closes the dialog whose confirm button fired
                                            // this callback.
                                            popup.dismiss();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false, R.layout.pop_recharge_tip_layout).show();
                                } else {

                                    if (filterSelected(videoAdapter.getItems()).size() == 0) {
                                        ToastHelper.showShort("请选择要恢复的视频");
                                    } else {


                                        MediaSaver.saveVideos(getContext(), filterSelected(videoAdapter.getItems()), new MediaSaver.SaveListener() {
                                            @Override
                                            public void onSuccess(int size) {

                                            }

                                            @Override
                                            public void onProgress(int current, int total) {

                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Last export-confirmation dialog shown; kept so that its own confirm callback can dismiss it.
     */
    private BasePopupView popup;

    /**
     * Collects every network subscription made by this screen; disposed once, in onDestroy.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    /**
     * Mirrors the select-all icon; each filter change resets it to false.
     */
    private boolean allChecked = false;

    /**
     * Cached membership result from checkVipStatus. btnRephoto relies on it for members and asks
     * the server again for non-members.
     */
    private boolean isVipMember = false;

    /**
     * Fetches the rolling tip strings and, when the list is non-empty, shows llTips and starts the
     * marquee with them. An empty list, a code other than 200 or a network error leaves the tip
     * bar as it was. Called from onResume, so each resume sends a new request.
     */
    private void loadTips() {

        ((TipRollApi) ApiClient.getInstance().create(TipRollApi.class)).getTipRoll(SpUtils.getString("appId"), SpUtils.getString("userNo"), 0)
                .subscribeOn(IoScheduler.io()).observeOn(MainScheduler.main()).subscribe(new BaseObserver() {
                    @Override
                    public void onError(Throwable th) {
                        // 网络错误
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ScanVideoActivity.this.disposable = disposable;
                        requestDisposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleResponse((ApiResponse<ListResponse<String>>) obj);
                    }

                    public void handleResponse(ApiResponse<ListResponse<String>> apiResponse) {
                        if (apiResponse.getCode() == 200) {
                            // An empty list returns before llTips is made visible.
                            if (apiResponse.getData().getData().size()==0){
                                return;
                            }
                            llTips.setVisibility(android.view.View.VISIBLE);
                            mqTips.startWithList(apiResponse.getData().getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Refreshes isVipMember and the stored isVip flag on each resume, using the same non-member
     * rule as checkMembershipAndRestore, so membership is read again after coming back from
     * VipV2Activity. Network errors and codes other than 200 keep the previous values.
     */
    private void checkVipStatus() {

        ((VipDataApi) ApiClient.getInstance().create(VipDataApi.class))
                .fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"),AppInfo.getUuid())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new BaseObserver() {
                    public void onError(Throwable th) {


                    }

                    public void onSubscribe(Disposable disposable) {
                        ScanVideoActivity.this.disposable = disposable;
                        requestDisposables.add(disposable);
                    }

                    public void onNext(Object obj) {
                        handleResponse((ApiResponse) obj);
                    }

                    public void handleResponse(ApiResponse<VipDataModel> apiResponse) {
                        if (apiResponse.getCode() == 200) {
                            if (apiResponse.getData().getLongTime() == null || apiResponse.getData().getLongTime().getTimeLevel() == 0) {
                                isVipMember = false;
                                SpUtils.putBoolean("isVip", false);
                            } else {
                                SpUtils.putBoolean("isVip", true);
                                isVipMember = true;
                            }
                        }
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the centre title, adds the hidden rescan label on the right, and makes the left text
     * action open the same leave dialog as onBackPressed.
     */
    @Override
    protected boolean initTitleBar(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("扫描恢复");
        reScanText = new TextView(this);
        reScanText.setText("重新扫描   ");
        reScanText.setGravity(Gravity.CENTER);
        reScanText.setTextColor(Color.parseColor("#3D7373"));
        reScanText.setVisibility(View.GONE);
        commonTitleBar.setRightView(reScanText);

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                    // Leaving is tied to the cancel callback, which calls finish(); the confirm
                    // callback is empty, so the other button keeps the activity open.
                    ConfirmPopup popup = new ConfirmPopup.ConfirmPopupBuilder(getContext()).configure("温馨提示", "确定要离开吗？\n下次进入要重新扫描数据哦！", "离开",
                            "取消", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }, false, R.layout.pop_recharge_tip_layout);
                    popup.show();
                }
            }
        });


        return true;
    }

    @Override
    public void initData() {

        // Builds the grid adapter over the still-empty allVideos, then starts the scan. The
        // adapter has to exist first, because the scan callbacks and the listener setup in
        // initView dereference videoAdapter.
        videoAdapter = new VIdeoViewAdapter(this, allVideos, rvImage);
        rvImage.setAdapter(videoAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvImage.setLayoutManager(gridLayoutManager);


        scanVideos();
    }

    /**
     * Returns the videos that match the selected type, time and size positions, treating 0 as any
     * value. Each of the eight zero/non-zero combinations has its own branch; the final else
     * covers type and size set with time 0. Example: type 1, time 0, size 3 falls to the else and
     * keeps videos whose getType() is 1 and getSizeType() is 3. Only the all-zero case returns
     * allVideos itself; every other case builds a new list.
     */
    private List filterVideos(int type, int time, int size) {
        List filtered = new ArrayList();

        if (type == 0 && time == 0 && size == 0) {
            return allVideos;
        } else if (type == 0 && time == 0 && size != 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getSizeType() == size) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else if (type == 0 && time != 0 && size != 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getTimeType() == time && video.getSizeType() == size) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else if (type != 0 && time != 0 && size != 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getSizeType() == size && video.getTimeType() == time && video.getType() == type) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else if (type == 0 && time != 0 && size == 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getTimeType() == time) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else if (type != 0 && time == 0 && size == 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getType() == type) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else if (type != 0 && time != 0 && size == 0) {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getType() == type && video.getTimeType() == time) {
                    filtered.add(video);
                }
            }
            return filtered;
        } else {
            for (VideoInfoModel video : (List<VideoInfoModel>) allVideos) {
                if (video.getSizeType() == size && video.getType() == type) {
                    filtered.add(video);
                }
            }
            return filtered;
        }
    }

    /**
     * Starts the scan only when write storage permission is held. Otherwise it requests the
     * STORAGE group and calls itself again once access is granted, so the second call takes the
     * first branch. Denial shows a toast and no scan starts.
     */
    private void scanVideos() {

        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            scanner = new VideoScanTask(new VideoScanCallback() {
                // The task runs on an IO thread through executeByIo, so view and adapter updates
                // are posted with runOnUiThread. i is shown as the running count, and the whole
                // list goes to replaceItems together with its last index.
                public void onProgress(int i, List list) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tvScanning.setText(String.format("扫描出%s部视频", i));
                            videoAdapter.replaceItems(list, list.size() - 1);
                        }
                    });
                }

                // The final list replaces allVideos, so filters chosen afterwards work on the
                // complete result. The grid gets 40dp of top padding to sit below the drop-down
                // menu, which becomes visible, the scanning panel is hidden and the completion bar
                // shows the count. For example, 12 videos puts 12, coloured #3D7373, between the
                // two text parts.
                public void onResult(List list) {

                    allVideos = list;
                    videoAdapter.setItems(allVideos);
                    hvImage.setPadding(0, SizeUtils.dp2px(40f), 0, 0);
                    dropDownMenu.setVisibility(android.view.View.VISIBLE);
                    if (list.size() == 0) {
                        hvImage.showEmptyView(R.mipmap.ic_empty, "尚未发现您有被删除的视频");
                    } else {
                        hvImage.hideEmptyView();
                    }
                    csScan.setVisibility(android.view.View.GONE);
                    SpanUtils.with(tvCountstips).append("已成功扫描出").append(String.valueOf(allVideos.size())).setForegroundColor(Color.parseColor("#3D7373")).append("部视频").create();
                    llComplete.setVisibility(android.view.View.VISIBLE);
                }
            }, this);
            ThreadUtils.executeByIo(scanner);
        } else {
            PermissionUtils.permission("STORAGE")
                    .callback(new PermissionUtils.SimpleCallback() {
                        public void onGranted() {
                            scanVideos();
                        }

                        public void onDenied() {
                            ToastHelper.showShort("您拒绝了权限，将无法扫描视频！");
                        }
                    }).request();
        }
    }

    /**
     * Wires the interactive views: keeps the screen on, builds the three filter lists inside the
     * drop-down menu, and sets listeners for grid taps, select-all, scan pause and export. It
     * dereferences videoAdapter, so initData must have run first.
     */
    @Override
    public void initView() {

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvTipspreview.setText("长按可预览视频");
        tvTips.setText("长按可预览视频");

        // Type filter: positions 0 to 2 become typeIndex and are compared with getType.
        typeRecycler = new RecyclerView(this);
        typeTitles = new ArrayList<>();
        typeTitles.add("所有视频");
        typeTitles.add("相册视频");
        typeTitles.add("其他视频");

        typeAdapter = new ScreenPhotoAdapter(this, typeTitles);
        typeAdapter.setSelectedPosition(0);
        typeRecycler.setAdapter(typeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        typeRecycler.setLayoutManager(layoutManager);

        // Each filter listener follows the same order: record the position, clear every selection
        // in allVideos and reset the select-all icon, then reload the adapter from filterVideos.
        // Clearing first means no item hidden by the new filter stays selected.
        typeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onItemClick(int position, View view) {
                typeAdapter.setSelectedPosition(position);
                dropDownMenu.closeAllMenu();
                dropDownMenu.setMenuTabText(0, (String) typeAdapter.getItems().get(position));
                typeIndex = position;
                setItemsSelected(false, allVideos);
                allChecked = false;
                Glide.with(getContext()).load(R.mipmap.check_none).into(ivAllcheck);
                VIdeoViewAdapter videoViewAdapter = videoAdapter;
                List filtered = filterVideos(typeIndex, timeIndex, sizeIndex);

                videoViewAdapter.setItems(filtered);
                if (videoAdapter.getItems().size() == 0) {

                    hvImage.showEmptyView(R.mipmap.ic_empty, "尚未发现您有被删除的视频");
                } else {
                    hvImage.hideEmptyView();
                    llChoose.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
        timeRecycler = new RecyclerView(this);

        // Time filter: the six positions become timeIndex and are compared with getTimeType.
        timeTitles = new ArrayList<>();

        timeTitles.add("所有时间");
        timeTitles.add("一个月以内");
        timeTitles.add("1-3个月");
        timeTitles.add("3-6个月");
        timeTitles.add("6-12个月");
        timeTitles.add("1年前");

        timeAdapter = new ScreenPhotoAdapter(this, timeTitles);
        timeAdapter.setSelectedPosition(0);
        timeRecycler.setAdapter(timeAdapter);
        LinearLayoutManager timelayoutManager = new LinearLayoutManager(this);
        timeRecycler.setLayoutManager(timelayoutManager);

        timeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onItemClick(int position, View view) {
                timeAdapter.setSelectedPosition(position);
                dropDownMenu.closeAllMenu();
                dropDownMenu.setMenuTabText(1, (String) timeAdapter.getItems().get(position));
                timeIndex = position;
                setItemsSelected(false, allVideos);
                allChecked = false;
                Glide.with(getContext()).load(R.mipmap.check_none).into(ivAllcheck);
                VIdeoViewAdapter videoViewAdapter = videoAdapter;
                List filtered = filterVideos(typeIndex, timeIndex, sizeIndex);

                videoViewAdapter.setItems(filtered);
                if (videoAdapter.getItems().size() == 0) {
                    hvImage.showEmptyView(R.mipmap.ic_empty, "尚未发现您有被删除的视频");
                } else {
                    hvImage.hideEmptyView();
                    llChoose.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
        sizeRecycler = new RecyclerView(this);

        // Size filter: the four positions become sizeIndex and are compared with getSizeType.
        sizeTitles = new ArrayList<>();

        sizeTitles.add("所有大小");
        sizeTitles.add("10kb以下");
        sizeTitles.add("10kb-1MB");
        sizeTitles.add("1MB以上");

        sizeAdapter = new ScreenPhotoAdapter(this, sizeTitles);
        sizeAdapter.setSelectedPosition(0);
        sizeRecycler.setAdapter(sizeAdapter);
        LinearLayoutManager sizelayoutManager = new LinearLayoutManager(this);
        sizeRecycler.setLayoutManager(sizelayoutManager);

        sizeAdapter.setListener(new ScreenPhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onItemClick(int position, View view) {
                sizeAdapter.setSelectedPosition(position);
                dropDownMenu.closeAllMenu();
                dropDownMenu.setMenuTabText(2, (String) sizeAdapter.getItems().get(position));
                sizeIndex = position;

                setItemsSelected(false, allVideos);
                allChecked = false;
                Glide.with(getContext()).load(R.mipmap.check_none).into(ivAllcheck);

                VIdeoViewAdapter videoViewAdapter = videoAdapter;
                List<VideoInfoModel> filtered = filterVideos(typeIndex, timeIndex, sizeIndex);

                videoViewAdapter.setItems(filtered);
                if (videoAdapter.getItems().size() == 0) {
                    hvImage.showEmptyView(R.mipmap.ic_empty, "尚未发现您有被删除的视频");
                } else {
                    hvImage.hideEmptyView();
                    llChoose.setVisibility(android.view.View.VISIBLE);
                }

            }
        });
        // Each tab title starts at its list's position 0, which matches the initial indices of 0.
        menuItems.add(new TabMenuBean("所有视频", true));
        menuItems.add(new TabMenuBean("所有时间", true));
        menuItems.add(new TabMenuBean("所有大小", true));
        menuViews.add(typeRecycler);
        menuViews.add(timeRecycler);
        menuViews.add(sizeRecycler);
        dropDownMenu.setDropDownMenu(menuItems, menuViews,null);
        videoAdapter.setClickListener(new VIdeoViewAdapter.VideoClickListener() {
            @Override
            public void onItemLongClick(int position, View view) {

                // A long press opens PreviewVideoActivity, passing the tapped model as a
                // Serializable extra under "video". position indexes the adapter's current list,
                // which may be filtered.
                Intent intent = new Intent(getContext(), PreviewVideoActivity.class);
                intent.putExtra("video", (Serializable) videoAdapter.getItems().get(position));
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, View view) {

                ((VideoInfoModel) videoAdapter.getItems().get(position)).setSelected(!((VideoInfoModel) videoAdapter.getItems().get(position)).isSelected());

                // Only the tapped cell is redrawn; change animations are switched off on the next
                // statement, so this redraw is not animated. The count is then recomputed over the
                // visible items.
                videoAdapter.notifyItemChanged(position);

                updateSelectedCount(videoAdapter.getItems());
            }
        });

        ((SimpleItemAnimator) rvImage.getItemAnimator()).setSupportsChangeAnimations(false);
        // Select-all toggles only the items currently shown, then flips allChecked and its icon.
        // The debouncing listener ignores rapid repeated taps.
        ivAllcheck.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                setItemsSelected(!allChecked, videoAdapter.getItems());
                allChecked = !allChecked;
                Glide.with(getContext()).load(allChecked ? R.mipmap.checked : R.mipmap.check_none).into(ivAllcheck);
            }
        });
        // The label and icon are read from isPaused after togglePause, so they show the new state.
        lavScanning.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {

                if (scanner != null) {
                    scanner.togglePause();


                    textView18.setText(scanner.isPaused() ? "已暂停" : "扫描中");

                    Glide.with(getContext()).load(scanner.isPaused() ? R.mipmap.ic_pause : R.mipmap.ic_start).into(ivStatus);
                }
            }
        });
        // Export entry point. Members export directly, or after a confirm dialog while a scan is
        // running. Non-members go through checkMembershipAndRestore, which asks the server again
        // instead of relying on the cached flag.
        btnRephoto.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (isVipMember) {
                    if (scanner != null && !scanner.isPaused()) {
                        popup=new ConfirmPopup.ConfirmPopupBuilder(getContext()).setCancelable(true).configure("温馨提示", "扫描中导出视频将中断扫描，是否仍要导出？", "继续扫描", "确认导出", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (scanner != null) {
                                    scanner.stop();
                                }
                                if (filterSelected(videoAdapter.getItems()).size() == 0) {
                                    ToastHelper.showShort("请选择要恢复的视频");
                                } else {


                                    MediaSaver.saveVideos(getContext(), filterSelected(videoAdapter.getItems()), new MediaSaver.SaveListener() {
                                        @Override
                                        public void onSuccess(int size) {

                                        }

                                        @Override
                                        public void onProgress(int current, int total) {

                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }
                                    });
                                }
                                popup.dismiss();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false, R.layout.pop_recharge_tip_layout).show();
                    } else {
                        // With the scanner null or paused, the selection is exported at once, with
                        // no dialog.
                        if (filterSelected(videoAdapter.getItems()).size() == 0) {
                            ToastHelper.showShort("请选择要恢复的视频");
                        } else {


                            MediaSaver.saveVideos(getContext(), filterSelected(videoAdapter.getItems()), new MediaSaver.SaveListener() {
                                @Override
                                public void onSuccess(int size) {

                                }

                                @Override
                                public void onProgress(int current, int total) {

                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                        }
                    }
                } else {
                    checkMembershipAndRestore();

                }



            }
        });

    }

    /**
     * Returns a new list of only the selected models, in their original order, read from a
     * CopyOnWriteArrayList snapshot of list; an empty input gives an empty list.
     */
    private List filterSelected(List list) {

        List result = new ArrayList();
        List newList = new CopyOnWriteArrayList(list);

        for (VideoInfoModel model : (List<VideoInfoModel>) newList) {

            if (model.isSelected()) {
                result.add(model);
            }
        }

        return result;
    }

    /**
     * Counts the selected models in list and writes the count into tvChoosed; for example, 3
     * selected puts 3, coloured, between the two text parts. For an empty list the label and the
     * choose bar are left unchanged, so they keep their last state.
     */
    private void updateSelectedCount(List list) {

        int count = 0;
        List newList = new CopyOnWriteArrayList(list);


        for (VideoInfoModel model : (List<VideoInfoModel>) newList) {
            if (model.isSelected()) {
                count++;
            }
        }


        if (newList.size() != 0) {

            llChoose.setVisibility(android.view.View.VISIBLE);
            SpanUtils.with(tvChoosed).append("已选").append("" + count).setForegroundColor(Color.parseColor("#FF3D7373")).append("部").create();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanvideo_layout;
    }


    /**
     * Back never calls super: the activity closes only when the user picks leave in the dialog,
     * through the same cancel-callback wiring as the title bar.
     */
    @Override
    public void onBackPressed() {
        ConfirmPopup popup = new ConfirmPopup.ConfirmPopupBuilder(getContext()).configure("温馨提示", "确定要离开吗？\n" + "下次进入要重新扫描数据哦！", "离开",
                "取消", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, false, R.layout.pop_recharge_tip_layout);
        popup.show();
    }

    /**
     * Set by the partition loop in checkMembershipAndRestore and read later in its save callback
     * to choose the dialog's second line.
     */
    boolean hasNonFreeVideos = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both requests run on every resume, so membership and tips are fetched again after returning
     * from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkVipStatus();
        loadTips();
    }

    /**
     * Stops any scan task and cancels pending network requests before the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.stop();
        }
        requestDisposables.dispose();
        super.onDestroy();
    }
}
