/*
 * Shows the outcome of one photo repair task whose taskId comes from the launching intent.
 * loadData fetches the result. When it succeeds and is finished, the response becomes a thumbnail
 * grid: the first entry is the repaired output and later entries come from a JSON list. The main
 * image and a press-and-hold comparison on ivDuibi follow the chosen thumbnail. The save button
 * and the title-bar delete button act on that same state: save reads the adapter's selected URL,
 * and delete asks for confirmation and then asks the server to remove the task. bindListeners
 * needs setupTitleBar to have created deleteButton, and saving needs loadResult to have built
 * previewAdapter.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenex.rephoto.Adapter.AIRepairPreviewAdapter;
import com.galmenex.rephoto.Base.BaseActivity;
import com.galmenex.rephoto.Model.RepairResultModel;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.ApiClient;
import com.galmenex.rephoto.Utils.MediaSaver;
import com.galmenex.rephoto.Utils.OnItemClickListener;
import com.galmenex.rephoto.Utils.ToastHelper;
import com.galmenex.rephoto.View.NormalDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import app.net.api.AiRephotoResultApi;
import app.net.api.DeleteAiRephotoApi;

import prefs.SpUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.response.ApiResponse;

import io.reactivex.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AIPhotoRepairPreViewActivity extends BaseActivity{
    @BindView(R.id.cl_image)
    ConstraintLayout clImage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_duibi)
    ImageView ivDuibi;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.llRx)
    LinearLayout llRx;
    @BindView(R.id.tvDuibitips)
    TextView tvDuibitips;
    @BindView(R.id.textView48)
    TextView textView48;

    /**
     * Created only in loadResult's success path, and replaced if that path runs again; it holds
     * the URL list and the selected position that save reads.
     */
    private AIRepairPreviewAdapter previewAdapter;

    private int makeType;

    private String makeName;
    /**
     * Built in setupTitleBar and given its click handler in bindListeners, so it must exist before
     * bindListeners runs.
     */
    private TextView deleteButton;
    /**
     * Sends the delete request for taskId off the main thread and handles the reply on it; the
     * Disposable replaces whatever the result request stored in the same field.
     */
    private void deleteOrder(String taskId) {
        ApiClient.getInstance().create(DeleteAiRephotoApi.class)
                .deleteAiRephoto(SpUtils.getString("appId"),SpUtils.getString("userNo"),taskId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AIPhotoRepairPreViewActivity.this.disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ApiResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the screen stays open, so the user
                        // can try again from the title bar.
                        ToastHelper.showShort("删除订单失败");
                    }

                    public void handleResult(ApiResponse result) {
                        // Only code 200 shows the toast and closes the screen. Other codes leave
                        // the screen open with no message; request errors with a toast.
                        if (result.getCode() == 200) {
                            ToastHelper.showShort("删除订单成功");
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Set from the intent in initIntentData and read both by loadData and by the delete
     * confirmation; a missing extra leaves it null, and that null is passed to both requests.
     */
    String taskId;
    /**
     * Fetches the task's result and either builds the preview or shows a dialog whose only button
     * closes the screen; the dialog appears on a request error, on a code other than 200, and on
     * any phase other than 7.
     */
    private void loadResult(String taskId) {
        ApiClient.getInstance().create(AiRephotoResultApi.class)
                .getAiRephotoResult(SpUtils.getString("appId"),SpUtils.getString("userNo"),taskId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AIPhotoRepairPreViewActivity.this.disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ApiResponse<RepairResultModel>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same dialog as the non-200 and other-phase branches, so every failure
                        // path ends the screen the same way.
                        new XPopup.Builder(getContext()).asCustom(
                                new NormalDialog(getContext(),"提示",
                                "AI处理失败，请稍后再试!","知道了",
                                new NormalDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick(View view) {
                                        finish();
                                    }
                                })).show();
                    }

                    public void handleResult(ApiResponse<RepairResultModel>  result) {
                        if (result.getCode() == 200) {
                            // Only phase 7 builds the preview; every other phase value falls
                            // through to the failure dialog below.
                            if (result.getData().getPhase()==7){
                                List<String> imageUrls= new ArrayList<>();
                                //imageUrls添加OutUrl
                                imageUrls.add(result.getData().getOutUrl());
                                // diffUrl holds a JSON array of objects, and each one is read for
                                // its "url"; for example '[{"url":"a"},{"url":"b"}]' gives the
                                // list [output, a, b], so thumbnail 1 is a and thumbnail 2 is b.
                                if(result.getData().getDiffUrl() != null && !result.getData().getDiffUrl().isEmpty()) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(result.getData().getDiffUrl());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            imageUrls.add(jsonArray.getJSONObject(i).getString("url"));
                                        }
                                    } catch (JSONException e) {
                                        // A malformed array keeps the entries added before the
                                        // failing element, and the output URL at index 0 is still
                                        // present.
                                        e.printStackTrace();
                                    }
                                }
                                // 初始化图片预览数据
                                previewAdapter = new AIRepairPreviewAdapter(imageUrls);
                                // RecyclerView refuses a change to stable ids once an attached
                                // adapter has observers, so this must come before setAdapter.
                                previewAdapter.setHasStableIds(true);
                                rvImages.setAdapter(previewAdapter);
                                // Four columns, so five URLs fill one row of four and start a
                                // second row.
                                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
                                RecyclerView.ItemAnimator itemAnimator = rvImages.getItemAnimator();
                                // Turning off change animations stops the cross-fade flicker when
                                // a selection change rebinds a thumbnail.
                                if (itemAnimator instanceof SimpleItemAnimator) {
                                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                                }
                                // Index 0 is the output image, so the screen opens on the repaired
                                // picture with thumbnail 0 matching it.
                                com.bumptech.glide.Glide.with(getContext())
                                        .load(result.getData().getOutUrl()).into(ivImage);
                                // 设置触摸事件监听器
                                ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                com.bumptech.glide.Glide.with(getContext()).load(result.getData().getInputUrl()).into(ivImage);
                                                tvDuibitips.setText("修复前");
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                com.bumptech.glide.Glide.with(getContext()).load(result.getData().getOutUrl()).into(ivImage);
                                                tvDuibitips.setText("修复后");
                                                break;
                                        }
                                        return true;
                                    }
                                });
                                // Each tap replaces ivDuibi's touch listener, so the comparison
                                // always matches the last tapped thumbnail.
                                previewAdapter.setListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        previewAdapter.setSelectedPosition(position);
                                        // Position 0 compares the separate input and output URLs,
                                        // the same pairing as the initial setup.
                                        if (position == 0) {

                                            com.bumptech.glide.Glide.with(getContext()).
                                                    load(result.getData().getOutUrl())
                                                    .placeholder(ivImage.getDrawable()).
                                                    into(ivImage);
                                            ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {
                                                    switch (event.getAction()) {
                                                        case MotionEvent.ACTION_DOWN:
                                                            com.bumptech.glide.Glide.with(getContext()).
                                                                    load(result.getData().getInputUrl()).
                                                                    into(ivImage);
                                                            tvDuibitips.setText("修复前");
                                                            break;
                                                        case MotionEvent.ACTION_UP:
                                                            com.bumptech.glide.Glide.with(getContext())
                                                                    .load(result.getData().getOutUrl()).into(ivImage);
                                                            tvDuibitips.setText("修复后");
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            });
                                        } else {

                                            // Every later entry is one image holding both versions
                                            // stacked vertically. It is fetched as a Bitmap with
                                            // submit(), so no view is the target and the listener
                                            // does all the display work.
                                            com.bumptech.glide.Glide.with(getContext())
                                                    .asBitmap().load(imageUrls.get(position))

                                                    .addListener(new RequestListener<Bitmap>() {

                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                            // Returning false on failure leaves the previous
                                                            // picture and comparison listener untouched.
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                            // 分割图像为两部分
                                                            int width = resource.getWidth();
                                                            int height = resource.getHeight();

                                                            // Integer division splits the height: for a
                                                            // 1001-pixel image partHeight is 500, the top part
                                                            // covers rows 0 to 499, the bottom part covers rows
                                                            // 500 to 999, and the last row is in neither.
                                                            int partHeight = height / 2;

                                                            // 第一部分
                                                            Bitmap bitmap1 = ImageUtils.clip(resource, 0, 0, width, partHeight);

                                                            // 第二部分
                                                            Bitmap bitmap2 = ImageUtils.clip(resource, 0, partHeight, width, partHeight);
                                                            // The request was submitted, so this runs on a Glide thread:
                                                            // the views are only touched on the UI thread.
                                                            runOnUiThread(() -> {
                                                                // The bottom half is shown by default and after
                                                                // release, and the top half only while pressed, with
                                                                // the label set to match each.
                                                                com.bumptech.glide.Glide.with(getContext()).load(bitmap2).placeholder(ivImage.getDrawable()).into(ivImage);

                                                                ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                                                    @Override
                                                                    public boolean onTouch(View v, MotionEvent event) {
                                                                        switch (event.getAction()) {
                                                                            case MotionEvent.ACTION_DOWN:
                                                                                com.bumptech.glide.Glide.with(getContext())
                                                                                        .load(bitmap1).
                                                                                        into(ivImage);
                                                                                tvDuibitips.setText("修复前");
                                                                                break;
                                                                            case MotionEvent.ACTION_UP:
                                                                                com.bumptech.glide.Glide.with(getContext()).load(bitmap2).
                                                                                        into(ivImage);
                                                                                tvDuibitips.setText("修复后");
                                                                                break;
                                                                        }
                                                                        return true;
                                                                    }
                                                                });
                                                            });
                                                            // Returning false lets Glide complete the submitted
                                                            // request as usual.
                                                            return false;
                                                        }
                                                    }).
                                                    submit();
                                        }
                                    }
                                });
                            }else{
                                // Reached when the code is 200 but the phase is anything other
                                // than 7.
                                new XPopup.Builder(getContext()).asCustom(
                                        new NormalDialog(getContext(),"提示",
                                        "AI处理失败，请稍后再试!","知道了",
                                        new NormalDialog.OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick(View view) {
                                                finish();
                                            }
                                        })).show();
                            }
                        } else {
                            new XPopup.Builder(getContext()).asCustom(
                                    new NormalDialog(getContext(),"提示",
                                    "AI处理失败，请稍后再试!","知道了",
                                    new NormalDialog.OnButtonClickListener() {
                                        @Override
                                        public void onButtonClick(View view) {
                                            finish();
                                        }
                                    })).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * loadData reads taskId, so this must have run first; missing extras give null for the strings
     * and 0 for makeType.
     */
    @Override
    protected void initIntentData() {
        super.initIntentData();
        Intent intent = getIntent();
        // 从Intent中获取数据
        taskId = intent.getStringExtra("taskId");
        makeType = intent.getIntExtra("makeType", 0);
        makeName = intent.getStringExtra("makeName");
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // The title shows makeName from the intent. The delete label is created here rather than
        // bound from the layout, which is why bindListeners can only wire it after this call.
        titleBar.getCenterTextView().setText(makeName);
        deleteButton = new TextView(this);
        deleteButton.setText("删除     ");
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setTextColor(Color.parseColor("#3D7373"));
        titleBar.setRightView(deleteButton);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_photo_repair_pre_view;
    }

    @Override
    public void loadData() {
        loadResult(taskId);
    }

    @Override
    public void bindListeners() {
        // Debounced, so rapid repeated taps do not start several saves.
        btnSave.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Nothing to save until a finished result has built the thumbnails.
                if (previewAdapter == null) return;
                List<String> imgUrls=new ArrayList<>();
                // Saves only the selected thumbnail's URL; for example, selected position 2 picks
                // the second diff entry. clImage is passed along with the one-element list.
                String imageUrl = previewAdapter.getImageUrls().get(previewAdapter.getSelectedPosition());
                imgUrls.add(imageUrl);
                MediaSaver.saveImagesWithView(clImage,getContext(),imgUrls,null);
            }
        });
        deleteButton.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                // Deletion starts only from the confirm button; the cancel listener does nothing
                // further.
                builder.asConfirm("提示", "修复记录一旦删除将无法还原，是否确认删除？", "再想想", "确定删除", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteOrder(taskId);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false,R.layout.popup_confirm).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
