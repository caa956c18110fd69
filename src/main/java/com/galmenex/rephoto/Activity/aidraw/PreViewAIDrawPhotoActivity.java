/*
 * Shows the result of one AI image task, named by the taskId the launching intent carries, and
 * lets the user delete that task. loadResult fetches the result on an IO thread and, back on the
 * main thread, fills the description, the large preview and a four-column grid of image URLs. A
 * grid tap changes the selected position, and the share button saves the image at that position.
 * The adapter field is shared state: it stays null until a successful load, and the share handler
 * checks it first. initViews sets a listener on deleteView, which only initTitleBar creates, so
 * the title bar must be set up before the views.
 */
package com.galmenex.rephoto.Activity.aidraw;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ui.adapter.ImagePreviewAdapter;
import app.net.api.AiRephotoResultApi;
import app.net.api.DeleteAiRephotoApi;
import app.net.response.ApiResponse;
import prefs.SpUtils;

import com.bumptech.glide.Glide;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.OnItemClickListener;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.ConfirmDialog;
import com.galmenex.rephoto.View.NotifyDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.lxj.xpopup.XPopup;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen that previews AI drawing results and can delete the task behind them.
 */
public class PreViewAIDrawPhotoActivity extends BaseActivity {

    private ConstraintLayout contentLayout;
    private ImageView photoView;
    private LinearLayout bottomLayout;
    private TextView headerView;
    private SwipeRecyclerView recyclerView;
    /**
     * Built only inside a successful phase-7 load, so it is null before that and after any failed
     * load.
     */
    private ImagePreviewAdapter adapter;
    /**
     * Read once from the intent and passed unchanged to both the result and delete requests; null
     * if the extra is absent.
     */
    private String taskId;
    private int makeType;
    private String makeName;
    private Button shareButton;
    private TextView deleteView;
    private TextView descView;
    private TextView copyView;

    @Override
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        makeType = intent.getIntExtra("makeType", 0);
        makeName = intent.getStringExtra("makeName");
    }

    @Override
    protected boolean initTitleBar(com.wuhenzhizao.titlebar.widget.CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText(makeName);
        // The delete control is built in code rather than found in the layout; initViews attaches
        // its click handler later.
        deleteView = new TextView(this);
        deleteView.setText("删除     ");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.parseColor("#3D7373"));
        titleBar.setRightView(deleteView);
        return super.initTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public void loadData() {
        loadResult(taskId);
    }

    @Override
    public void initViews() {
        contentLayout = findViewById(R.id.cl_root);
        photoView = findViewById(R.id.iv_result);
        bottomLayout = findViewById(R.id.ll_bottom);
        headerView = findViewById(R.id.tv_hint);
        recyclerView = findViewById(R.id.rv);
        shareButton = findViewById(R.id.btn_share);
        descView = findViewById(R.id.tv_content);
        copyView = findViewById(R.id.tv_copy);
        // The debouncing listener drops rapid repeat taps, so one burst of clicks starts a single
        // save.
        shareButton.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Until loadResult has built the adapter there is nothing to save, so the tap is
                // ignored.
                if (adapter == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // The saver takes a list, so the single selected URL is wrapped in one; with
                // selected position 2 it saves the third grid image.
                list.add((String) adapter.getImages().get(adapter.getSelectedPosition()));
                MediaSaver.saveImagesWithView(contentLayout, getContext(), list, null);
            }
        });
        deleteView.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Deletion only runs from the dialog's confirm callback; the cancel callback is
                // empty, so dismissing it keeps the record.
                new XPopup.Builder(getContext())
                        .asCustom(new ConfirmDialog(getContext(), "提示", "记录一旦删除将无法还原，是否确认删除？",
                                "再想想", "确定删除", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onCancel(View contentView) {

                            }

                            @Override
                            public void onConfirm(View contentView) {
                                deleteOrder(taskId);

                            }
                        }))
                        .show();
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies whatever descView currently shows, which is the description loadResult
                // wrote or the layout's initial text if loading has not finished.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("微信号", descView.getText());
                cm.setPrimaryClip(clipData);
                ToastHelper.showLong("已复制");
            }
        });

    }

    /**
     * Sends the stored appId and userNo with the task id; the request runs on an IO thread and its
     * callbacks run on the main thread, so they can touch views and finish.
     */
    private void deleteOrder(String taskId) {
        ((DeleteAiRephotoApi) ApiClient.getInstance().create(DeleteAiRephotoApi.class))
                .deleteAiRephoto(SpUtils.getString("appId"),
                        SpUtils.getString("userNo"),
                        taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable t) {
                        ToastHelper.showShort("删除订单失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Writes the inherited disposable field, the same one loadResult writes,
                        // so it holds whichever request subscribed last.
                        PreViewAIDrawPhotoActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(ApiResponse response) {
                        // Any other code shows nothing and leaves the screen open; an error shows
                        // a toast.
                        if (response.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            // Closes the screen only after the server confirms deletion.
                            finish();
                        }
                    }
                });
    }

    /**
     * Each of the three failure cases (request error, non-200 code, phase other than 7) shows the
     * same notice, and confirming it closes the screen.
     */
    private void loadResult(String taskId) {
        ((AiRephotoResultApi) ApiClient.getInstance().create(AiRephotoResultApi.class))
                .getAiRephotoResult(SpUtils.getString("appId"),
                        SpUtils.getString("userNo"),
                        taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onError(Throwable t) {
                        // Reached on transport or conversion failures, before any response code
                        // can be checked.
                        new XPopup.Builder(getContext())
                                .asCustom(new NotifyDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NotifyDialog.OnNotifyConfirmListener() {
                                    @Override
                                    public void onConfirm(View v) {
                                        finish();
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Replaces any disposable stored by an earlier request in the same field.
                        PreViewAIDrawPhotoActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResponse(ApiResponse response) {
                        if (response.getCode() == 200) {
                            // The description is shown for every 200 response, even when the phase
                            // check below then reports a failure.
                            descView.setText(((RepairResultModel) response.getData()).getWordDesc());
                            // Phase 7 shows the results; any other phase is reported as a failure
                            if (((RepairResultModel) response.getData()).getPhase() == 7) {

                                // The main output goes first, so grid position 0 always matches
                                // the image loaded into photoView below.
                                List<String> list = new ArrayList<>();
                                list.add(((RepairResultModel) response.getData()).getOutUrl());
                                adapter = new ImagePreviewAdapter(list);
                                // Marks the grid items as selectable, so the selected position
                                // shown in the grid can change on a tap.
                                adapter.setSelectable(true);
                                // diffUrl holds a JSON array of objects with a "url" field
                                if (((RepairResultModel) response.getData()).getDiffUrl() != null
                                        && !((RepairResultModel) response.getData()).getDiffUrl().isEmpty()) {
                                    try {
                                        // With two array entries the list grows to three URLs and
                                        // grid positions 0 to 2.
                                        JSONArray array = new JSONArray(((RepairResultModel) response.getData()).getDiffUrl());
                                        for (int i = 0; i < array.length(); i++) {
                                            list.add(array.getJSONObject(i).getString("url"));
                                        }
                                    } catch (JSONException e) {
                                        // A malformed entry stops the loop, but URLs added before
                                        // it stay, and the screen still shows at least the main
                                        // output.
                                        e.printStackTrace();
                                    }
                                }
                                // The list was already handed to the constructor and has grown
                                // since, so it is passed again after the extra URLs are appended.
                                adapter.setImages(list);
                                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                                // Turning off change animations stops items from cross-fading when
                                // only their selected state changes.
                                if (itemAnimator instanceof SimpleItemAnimator) {
                                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                                }
                                // The large preview starts on the main output, in step with the
                                // adapter's starting selection.
                                Glide.with(getContext()).load(((RepairResultModel) response.getData()).getOutUrl()).into(photoView);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The selection is updated before the image loads, so a
                                        // share tap right after this saves the image now being
                                        // shown.
                                        adapter.setSelectedPosition(position);
                                        Glide.with(getContext()).load((String) adapter.getImages().get(position)).into(photoView);
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                // Four images per row; the extra URLs wrap onto later rows.
                                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

                            } else {
                                // A 200 response whose phase is not 7 is treated the same as a
                                // failed request.
                                new XPopup.Builder(getContext())
                                        .asCustom(new NotifyDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NotifyDialog.OnNotifyConfirmListener() {
                                            @Override
                                            public void onConfirm(View v) {
                                                finish();
                                            }
                                        }))
                                        .show();
                            }
                        } else {
                            // A non-200 code gets the same closing notice as a transport error.
                            new XPopup.Builder(getContext())
                                    .asCustom(new NotifyDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NotifyDialog.OnNotifyConfirmListener() {
                                        @Override
                                        public void onConfirm(View v) {
                                            finish();
                                        }
                                    }))
                                    .show();
                        }
                    }
                });
    }
}
