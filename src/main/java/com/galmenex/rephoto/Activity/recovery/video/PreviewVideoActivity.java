/*
 * Plays a recovered video and limits non-members to a short preview, and lets members save it.
 * initIntent loads the video path from the intent, and initView wires the buttons, works out the
 * preview length and starts playback. Each onResume asks the server for membership data. The
 * answer sets the shared vip flag and feeds playLimit into timerObserver. That observer either
 * attaches full playback controls or schedules a pause that reveals the recharge panel. The save
 * and recharge buttons read the same vip flag and the vipShow preference to choose between saving,
 * opening VipV2Activity or showing a toast.
 */
package com.galmenex.rephoto.Activity.recovery.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import app.net.api.VipDataApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.galmenex.rephoto.Activity.VipV2Activity;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.VideoInfoModel;
import com.galmenex.rephoto.Model.VipDataModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import prefs.SpUtils;

import app.net.response.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PreviewVideoActivity extends BaseActivity {
    /**
     * Video passed in through the "video" extra; used both as the playback source and as the item
     * to save.
     */
    private VideoInfoModel videoInfo;
    @BindView(R.id.vv_preview)
    VideoView vvPreview;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;

    /**
     * Membership flag, false until a successful server reply says otherwise; a failed request
     * leaves its previous value unchanged.
     */
    private boolean vip = false;

    /**
     * Preview length in milliseconds, set in initView: a 20000 ms video gives 6000, and a 5000 ms
     * video gives 1500, which is raised to 2000. VideoView.getDuration returns -1 before the media
     * is prepared, which also yields 2000. It is 0 only until initView assigns it.
     */
    private long playLimit;

    /**
     * Receives playLimit once per membership check and decides between full controls and a timed
     * preview stop.
     */
    private Observer timerObserver;

    @Override
    public void initData() {

    }

    /**
     * Videos handed to MediaSaver; grows by at most one entry because of the contains check.
     */
    List selectedVideos = new ArrayList<>();


    @Override
    public void initView() {
        timerObserver = new Observer() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores the subscription in the inherited disposable field, replacing whatever
                // subscription was stored there before.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                onTick((Long) o);
            }

            // The emitted value is playLimit. Members get a MediaController bound to the video
            // view. Everyone else gets a one-shot timer of that many milliseconds, and every
            // membership check while not a member schedules a fresh timer.
            public void onTick(Long aLong) {
                if (vip) {
                    MediaController mediaController = new MediaController(getContext());
                    mediaController.setMediaPlayer(vvPreview);
                    vvPreview.setMediaController(mediaController);
                } else {
                    // Non-members only get a limited preview before playback stops
                    Observable.timer(aLong, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            onTimeout((Long) o);
                        }

                        // Runs on the main thread because of observeOn, so the video view and the
                        // recharge panel can be changed directly.
                        public void onTimeout(Long aLong) {
                            vvPreview.pause();
                            llRecharge.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
            }
        };

        // Debounced so that quick repeated taps do not start several saves.
        btnCommit.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (vip) {
                    // Only the current video is ever saved; the check keeps repeated taps from
                    // listing it twice.
                    if (!selectedVideos.contains(videoInfo))
                        selectedVideos.add(videoInfo);
                    // All listener callbacks are empty, so the screen gives no feedback on the
                    // outcome of the save.
                    MediaSaver.saveVideos(getContext(), selectedVideos, new MediaSaver.SaveListener() {
                        @Override
                        public void onProgress(int progress, int total) {
                        }

                        @Override
                        public void onError(String message) {
                        }

                        @Override
                        public void onSuccess(int successCount) {
                        }
                    });
                } else {
                    // A vipShow value of 0 (also the default) opens the membership purchase
                    // screen; any other value only shows a toast saying non-members cannot recover
                    // yet.
                    if (SpUtils.getInt("vipShow", 0) == 0)
                        ActivityUtils.startActivity(VipV2Activity.class);
                    else
                        ToastHelper.showShort("你还不是会员，暂时无法恢复！");
                }
            }
        });
        // Same decision as the non-member branch of the save button, offered from the panel shown
        // when the preview ends.
        btnRecharge.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (SpUtils.getInt("vipShow", 0) == 0)
                    ActivityUtils.startActivity(VipV2Activity.class);
                else
                    ToastHelper.showShort("你还不是会员，暂时无法恢复！");
            }
        });
        // Preview length: 30% of the video, but at least two seconds
        playLimit = (long) (vvPreview.getDuration() * 0.3) >= 2000L ? (long) (vvPreview.getDuration() * 0.3) : 2000L;
        // Playback starts right away; the preview cut-off is only scheduled later, when a
        // membership check delivers playLimit.
        vvPreview.start();
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        // The cast assumes the starting intent carries a VideoInfoModel under "video"; without it
        // videoInfo is null and the next line throws.
        videoInfo = (VideoInfoModel) getIntent().getSerializableExtra("video");
        vvPreview.setVideoPath(videoInfo.getPath());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        // Centre title of the title bar; the text reads "video details".
        titleBar.getCenterTextView().setText("视频详情");
        return super.initTitleBar(titleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Membership is checked again on every return to the foreground, for example after
        // VipV2Activity closes, so a fresh purchase unlocks controls and saving.
        checkVip();
    }

    private void checkVip() {

        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // the vip flag and views are updated.
        ApiClient.getInstance()
                .create(VipDataApi.class)
                .fetchVipData(SpUtils.getString("appId"), SpUtils.getString("userNo"), AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites the same inherited disposable field that timerObserver uses.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the preview logic still runs with the current vip
                        // value, so a first failed check treats the user as a non-member.
                        Observable.just(playLimit).subscribe(timerObserver);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(ApiResponse response) {
                        // Replies with any other code are ignored: the flag is left as it was and
                        // no timer is scheduled.
                        if (response.getCode() == 200) {
                            // A missing longTime or a timeLevel of 0 both count as no membership.
                            if (((VipDataModel) response.getData()).getLongTime() == null
                                    || ((VipDataModel) response.getData()).getLongTime().getTimeLevel() == 0) {
                                vip = false;
                                // Skips the timer when initView has not yet set playLimit, because
                                // a 0 ms timer would stop playback at once.
                                if (playLimit == 0) {
                                    return;
                                }
                            } else {
                                vip = true;
                            }
                            // just emits synchronously, so onTick runs before this call returns.
                            Observable.just(playLimit).subscribe(timerObserver);
                        }
                    }
                });
    }

}
