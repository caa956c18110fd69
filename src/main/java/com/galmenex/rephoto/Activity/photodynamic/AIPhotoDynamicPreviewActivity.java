/*
 * Shows the finished result of one animated-photo task, identified by the "taskId" intent extra,
 * and lets the user save or delete it. initView first looks in the "videocache" preferences for a
 * URL stored under the task id. If one is found, it plays and saves from that URL; otherwise
 * queryRepairResult asks the server for the task's result. A finished result is cached through
 * MediaSaver, and whether caching succeeds decides what the confirm button saves. The title bar's
 * right-hand label opens a confirmation popup that leads to deleteTask, and initPlayer builds the
 * single player that onPause pauses and onDestroy releases.
 */
package com.galmenex.rephoto.Activity.photodynamic;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.AiAnimatorPhotoResultApi;
import app.net.api.DeleteAiRephotoApi;

import com.blankj.utilcode.util.SPUtils;
import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import app.net.response.ApiResponse;
import observer.BaseObserver;
import popup.ConfirmPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import mainthread.MainScheduler;
import schedulers.IoScheduler;

public class AIPhotoDynamicPreviewActivity extends BaseActivity {

    @BindView(R.id.playerView)
    StyledPlayerView playerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Built at most once, by initPlayer; it stays null on paths where no video URL reached
     * initPlayer, which is why the lifecycle methods null-check it.
     */
    private ExoPlayer player;

    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;

    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    /**
     * Key into the "videocache" preferences and the task id sent with both server calls; null if
     * the launcher omitted the extra.
     */
    private String taskId;
    /**
     * Created in initTitleBar; initView sets its click listener, so initView needs initTitleBar to
     * have created it first.
     */
    private TextView deleteView;

    /**
     * Deletes the task on the server. The screen closes only on code 200; any other code shows the
     * server's message. An error shows a toast and the screen stays open.
     */
    private void deleteTask(String taskId){
        ((DeleteAiRephotoApi) ApiClient.getInstance().create(DeleteAiRephotoApi.class))
                .deleteAiRephoto(SpUtils.getString("appId"), SpUtils.getString("userNo"), taskId)
                .subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showShort("删除订单失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription handle is kept in disposable, which is declared outside
                        // this class.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        // Only code 200 counts as success; finish then closes the screen after the
                        // toast is shown.
                        if (response.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            finish();
                        } else {
                            ToastHelper.showShort(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any phase other than 7, and any non-200 code, shows the same failure dialog, and dismissing
     * it finishes the screen. Network errors show the same dialog.
     */
    private void queryRepairResult(String taskId) {
        ((AiAnimatorPhotoResultApi) ApiClient.getInstance().create(AiAnimatorPhotoResultApi.class))
                .getAiAnimatorPhotoResult(SpUtils.getString("appId"), SpUtils.getString("userNo"), taskId)
                .subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
                .subscribe(new BaseObserver<ApiResponse<RepairResultModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                .asCustom(
                                        new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick(View view) {
                                                finish();
                                            }
                                        })
                                ).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }


                    @Override
                    public void onNext(ApiResponse<RepairResultModel> response) {
                        // Only phase 7 goes on to caching; this branch reads the phase from
                        // response data, which it expects to be present whenever the code is 200.
                        if (response.getCode() == 200) {
                            //已处理
                            if (response.getData().getPhase() == 7) {

                                // The result URL is handed to MediaSaver.cacheVideo along with the
                                // task id, and whichever callback fires decides how the confirm
                                // button saves. Until then, this class sets no listener on the
                                // button in this path.
                                MediaSaver.cacheVideo(getContext(),
                                        response.getData().getOutUrl(), taskId, new MediaSaver.CacheListener() {
                                            @Override
                                            public void onCacheSuccess(String url) {
                                                // The callback's thread is not assumed:
                                                // runOnUiThread runs the body at once if already on
                                                // the main thread and otherwise posts it there,
                                                // where the player and button views must be used.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A screen left while the video was cached has
                                                        // released its player already: none is built.
                                                        if (isDestroyed()) return;
                                                        // Plays the local copy passed to the callback; if a
                                                        // player already exists, initPlayer leaves it
                                                        // unchanged.
                                                        initPlayer(url);
                                                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Saves from the local copy; every SaveListener
                                                                // callback is empty, so this class shows no
                                                                // progress, success or error for the save.
                                                                MediaSaver.saveVideo(getContext(), url, new MediaSaver.SaveListener() {
                                                                    @Override
                                                                    public void onProgress(int percent, int total) {
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(int count) {
                                                                    }

                                                                    @Override
                                                                    public void onError(String message) {
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });

                                            }

                                            // Without a local copy, save straight from the remote URL.
                                            @Override
                                            public void onCacheFailed() {

                                                // No player is built in this path, so nothing plays,
                                                // but the button still saves the remote file; the
                                                // debouncing listener ignores taps that follow too
                                                // soon after the previous one.
                                                btnConfirm.setOnClickListener(new OnDebouncingClickListener() {
                                                    @Override
                                                    public void onDebouncingClick(View view) {
                                                        List<String> videos = new ArrayList<String>();
                                                        // The list holds only the server's outUrl, and
                                                        // llVideo is passed along with a null listener.
                                                        videos.add(response.getData().getOutUrl());
                                                        MediaSaver.saveVideosWithView(llVideo, getContext(), videos, null);
                                                    }
                                                });
                                            }
                                        });

                            } else {
                                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                        .asCustom(
                                                new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                                    @Override
                                                    public void onButtonClick(View view) {
                                                        finish();
                                                    }
                                                })
                                        ).show();
                            }
                        } else {
                            new ConfirmPopup.ConfirmPopupBuilder(getContext())
                                    .asCustom(
                                            new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                                @Override
                                                public void onButtonClick(View view) {
                                                    finish();
                                                }
                                            })
                                    ).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void initParams() {
        super.initParams();
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    protected boolean initTitleBar(CommonTitleBar titleBar) {
        TextView centerTextView = titleBar.getCenterTextView();
        centerTextView.setText("动态老照片");

        // A plain text label set as the title bar's right view acts as the delete button; the
        // trailing spaces widen it on its right side.
        deleteView = new TextView(this);
        deleteView.setText("删除     ");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.parseColor("#3D7373"));

        titleBar.setRightView(deleteView);
        return super.initTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Play the locally cached video if this task was already downloaded.
        if (SPUtils.getInstance("videocache").contains(taskId)) {
            // The stored string serves both as the URL that initPlayer plays and as the source for
            // saving.
            String url = SPUtils.getInstance("videocache").getString(taskId);
            initPlayer(url);
            // This is the same save call as the cached path in queryRepairResult, with empty
            // callbacks, so this class gives no feedback on the save.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaSaver.saveVideo(getContext(), url, new MediaSaver.SaveListener() {
                        @Override
                        public void onProgress(int percent, int total) {
                        }

                        @Override
                        public void onSuccess(int count) {
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                }
            });
        } else {
            // With no cached copy, the server result decides between caching with playback and the
            // failure dialog.
            queryRepairResult(taskId);
        }

        // Deleting goes through a confirmation popup: only its confirm action calls deleteTask,
        // and cancelling does nothing further.
        deleteView.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                new ConfirmPopup.ConfirmPopupBuilder(getContext())
                        .asConfirm(
                                "提示", "修复记录一旦删除将无法还原，是否确认删除？",
                                "再想想", "确定删除", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteTask(taskId);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false, R.layout.layout_tip_lg
                        ).show();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_aiphotodynamic_preview;
    }


    /**
     * Builds the player only on the first call; later calls return without change whatever URL
     * they pass, so the first URL given is the one that plays.
     */
    protected void initPlayer(String url) {


        if (player != null) {
        } else {
            player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer((SimpleExoPlayer) player);
            // Build the media item.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            // Set the media item to be played.
            player.setMediaItem(mediaItem);
            // Playback starts from position zero as soon as preparation finishes.
            player.setPlayWhenReady(true);
            player.seekTo(0L);
            player.prepare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released but the field is not cleared, so a later initPlayer call finds it
        // non-null and builds nothing.
        if (player != null) player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is in the background; nothing in this class resumes it.
        if (player != null) player.pause();
    }


}
