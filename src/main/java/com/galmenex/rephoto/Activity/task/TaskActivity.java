/*
 * Runs one coin task from load to payout. initView shows the reward passed in by the caller, and
 * initData fetches the praise setting. A usable reply replaces that reward, becomes the adapter's
 * single TaskModel and starts a second request whose review text is stored on that same task
 * object. A row tap opens the dialog: its confirm button copies the text, opens the market page
 * and flags the task as started, while its action button picks one image and posts it through
 * giveCoin. Every request subscribes on the io scheduler, delivers on the main thread and adds its
 * Disposable to one shared container that onDestroy disposes.
 */
package com.galmenex.rephoto.Activity.task;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bramerel.picker.GalleryPickerHelper;
import com.bramerel.picker.MediaData;
import com.bramerel.picker.MediaType;
import com.bramerel.picker.OnMediaPickedListener;
import com.galmenex.rephoto.Adapter.TaskAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.PraiseConfigModel;
import com.galmenex.rephoto.Model.PraiseContentModel;
import com.galmenex.rephoto.Model.TaskModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.AppInfo;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.DoTaskDialog;
import com.lxj.xpopup.XPopup;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.api.GiveCoinApi;
import app.net.api.PraiseMsgApi;
import app.net.api.PraiseSettingApi;
import app.net.response.ApiResponse;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.SpUtils;

/**
 * Earn-coins screen, opened from the recharge screen's promo with the reward in extra "coin". The
 * praise setting (niceType "10") makes the task: praise the app in the app market with the text
 * from niceMsg, then upload a screenshot of the review; a 200 reply to giveCoin credits the
 * task's coins and marks it finished. DoTaskDialog walks the user through it.
 */
public class TaskActivity extends BaseActivity {

    /**
     * The praise task type the recharge screen's promo is configured with.
     */
    private static final String NICE_TYPE = "10";

    private TextView tipsView;
    private RecyclerView taskList;
    private TaskAdapter adapter;
    /**
     * The reward shown in the tips line; it starts as the launch extra and is overwritten by the
     * setting's giveCoin once that reply arrives.
     */
    private int coin;
    /**
     * Collects the Disposable of every request so that onDestroy can cancel any still in flight
     * before their callbacks reach views of a closed screen.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected boolean setupTitleBar(CommonTitleBar bar) {
        bar.getCenterTextView().setText("做任务赚金币");
        return super.setupTitleBar(bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        tipsView = findViewById(R.id.tv_task_tips);
        taskList = findViewById(R.id.rv_task);
        adapter = new TaskAdapter();
        taskList.setAdapter(adapter);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        // Falls back to 0 when the caller passes no "coin" extra, so the tips then show a maximum
        // of 0 coins until the setting replies.
        coin = getIntent().getIntExtra("coin", 0);
        // Called before any request, so the screen has tips text while the setting loads.
        showTips();
    }

    private void showTips() {
        // %d takes the int as is; for example, coin 50 puts 50 into the sentence.
        tipsView.setText(String.format("完成任务最高可得%d金币", coin));
    }

    @Override
    public void initData() {
        // Only the setting is requested here; the review-text request is chained from its reply
        // because it needs the task id.
        loadPraiseSetting();
    }

    @Override
    public void initListener() {
        adapter.setOnTaskClickListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(TaskModel task, int position) {
                showTaskDialog(task, position);
            }
        });
    }

    private void loadPraiseSetting() {
        PraiseSettingApi api = (PraiseSettingApi) ApiClient.getInstance().create(PraiseSettingApi.class);
        // Sends the app id and user number from preferences, the lower-cased device model, the
        // version name, a device uuid and the fixed task type.
        api.getPraiseSetting(SpUtils.getString("appId"), SpUtils.getString("userNo"),
                        DeviceUtils.getModel().toLowerCase(), AppInfo.getVersionName(getApplicationContext()),
                        AppInfo.getUuid(), NICE_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<PraiseConfigModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<PraiseConfigModel> response) {
                        // Needs both code 200 and non-null data. Any other code, or a 200 reply
                        // with no data, shows the no-task text together with the server's message.
                        if (response.getCode() == 200 && response.getData() != null) {
                            PraiseConfigModel setting = response.getData();
                            // The server's reward replaces the launch extra, so the tips line and
                            // the row show the same number.
                            coin = setting.getGiveCoin();
                            showTips();
                            TaskModel task = new TaskModel();
                            // The task id comes from the reply's niceType, and the later requests
                            // send it back as String.valueOf of that id.
                            task.setId(setting.getNiceType());
                            task.setTaskType("应用市场好评");
                            task.setCoin(setting.getGiveCoin());
                            // Each load starts the task unfinished; no finished state is read from
                            // this reply.
                            task.setFinish(0);
                            List<TaskModel> tasks = new ArrayList<>();
                            tasks.add(task);
                            // setTasks replaces the whole list, so a repeated load never
                            // duplicates the row.
                            adapter.setTasks(tasks);
                            // Started only after the row is shown. A dialog opened before this
                            // reply arrives therefore shows no review text.
                            loadPraiseMsg(task);
                        } else {
                            tipsView.setText("暂无可做的任务");
                            ToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parse failures only change the tips; the list stays empty, so
                        // there is nothing to tap.
                        tipsView.setText("任务加载失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The review text to copy; without it the task still works, the user writes their own.
     */
    private void loadPraiseMsg(TaskModel task) {
        PraiseMsgApi api = (PraiseMsgApi) ApiClient.getInstance().create(PraiseMsgApi.class);
        api.getPraiseMsg(SpUtils.getString("appId"), SpUtils.getString("userNo"), String.valueOf(task.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<PraiseContentModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<PraiseContentModel> response) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            // The text is set on the object without refreshing the adapter,
                            // because the row never displays desc; only showTaskDialog and
                            // goPraise read it.
                            task.setDesc(response.getData().getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the dialog then leaves out the copy prompt.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showTaskDialog(final TaskModel task, final int position) {
        String desc = task.getDesc();
        // The copy prompt, the text and a blank line are prepended only when desc is non-empty;
        // the reward line is always there. For example, a null desc and coin 20 give just the
        // upload sentence with 20.
        String message = (desc != null && !desc.isEmpty() ? "复制以下文案，到应用市场发表好评：\n" + desc + "\n\n" : "")
                + String.format("好评后上传评价截图，即可获得%d金币", task.getCoin());
        // The three button texts map in order to onCancel, onConfirm and onAction, and each
        // handler dismisses the dialog first.
        DoTaskDialog dialog = new DoTaskDialog(this, task.getTaskType(), message, new DoTaskDialog.TaskListener() {
            @Override
            public void onCancel(DoTaskDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(DoTaskDialog dialog) {
                dialog.dismiss();
                goPraise(task);
                // Set after the market is launched, so the row shows the claim label on return;
                // the flag lives only in memory and is lost when the task list is rebuilt.
                task.setDo(true);
                // The position captured when the dialog opened is reused here, which matches
                // because the list holds a single row.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onAction(DoTaskDialog dialog) {
                dialog.dismiss();
                pickProof(task, position);
            }
        }).setButtonTexts("取消", "去好评", "已好评，上传截图领取");
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    /**
     * Copies the review text and opens this app's page in the app market.
     */
    private void goPraise(TaskModel task) {
        // Copies only when review text exists; the market is opened either way.
        if (task.getDesc() != null && !task.getDesc().isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("praise", task.getDesc()));
            ToastHelper.showShort("好评文案已复制");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showShort("未找到应用市场");
        }
    }

    private void pickProof(final TaskModel task, final int position) {
        // Limited to one image, and only the first path is used.
        GalleryPickerHelper.getInstance().setMaxCount(1).pick(TaskActivity.this, MediaType.IMAGE, new OnMediaPickedListener() {
            @Override
            public void onPicked(List<MediaData> list) {
                // A cancelled pick leaves the task as it was.
                if (list != null && !list.isEmpty()) {
                    // Only a non-empty pick continues; an empty or null list sends nothing.
                    giveCoin(task, position, list.get(0).getFilePath());
                }
            }
        });
    }

    /**
     * Uploads the screenshot as the proof; a 200 reply credits the task's coins.
     */
    private void giveCoin(final TaskModel task, final int position, String path) {
        File file = new File(path);
        // Every text field is sent as a text/plain part.
        okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("appId", RequestBody.create(text, SpUtils.getString("appId")));
        fields.put("userNo", RequestBody.create(text, SpUtils.getString("userNo")));
        fields.put("deviceId", RequestBody.create(text, SpUtils.getString("userNo")));
        fields.put("niceType", RequestBody.create(text, String.valueOf(task.getId())));
        // Hashes the file's bytes before the upload is built, on the thread running the picker
        // callback rather than the io scheduler.
        fields.put("imgMd5", RequestBody.create(text, EncryptUtils.encryptMD5File2String(file)));
        // The image is sent as the part named "file" with its own file name, declared as
        // image/jpeg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file));
        GiveCoinApi api = (GiveCoinApi) ApiClient.getInstance().create(GiveCoinApi.class);
        // Shown before subscribing, so it appears even when the request fails at once.
        ToastHelper.showShort("正在提交...");
        api.giveCoin(fields, filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        if (response.getCode() == 200) {
                            // finish 1 makes TaskAdapter show the done label and ignore further
                            // taps on the row.
                            task.setFinish(1);
                            adapter.notifyItemChanged(position);
                            ToastHelper.showShort(String.format("领取成功，获得%d金币", task.getCoin()));
                        } else {
                            // A non-200 reply leaves the task unfinished, so the user can pick and
                            // upload again.
                            ToastHelper.showShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastHelper.showShort("提交失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so no pending reply can update the adapter or the tips
        // afterwards.
        requests.dispose();
        super.onDestroy();
    }
}
