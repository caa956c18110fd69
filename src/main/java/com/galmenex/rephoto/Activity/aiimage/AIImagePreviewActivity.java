/*
 * Shows the result of one AI photo-repair task, named by the intent's taskId, and lets the user
 * compare, save or delete it. loadData fetches the result; when it is ready, the code fills a
 * four-column thumbnail grid with the output image plus any extra images listed in the result,
 * shows the output in the main image, and lets the user press and hold ivDuibi to see the before
 * version. Tapping a thumbnail swaps both the main image and what ivDuibi shows. The save button
 * saves the selected thumbnail's URL, and the title-bar delete text asks for confirmation, deletes
 * the task and closes the screen. A failed load ends in a dialog whose button closes the screen.
 */
package com.galmenex.rephoto.Activity.aiimage;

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

import app.net.api.AiRephotoResultApi;
import app.net.api.DeleteAiRephotoApi;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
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

import app.net.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import io.reactivex.disposables.Disposable;

import prefs.SpUtils;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
修复预览界面
 */
public class AIImagePreviewActivity extends BaseActivity {
    /**
     * Container of the main image; it is passed as the view argument when the selected image is
     * saved.
     */
    @BindView(R.id.clImage)
    ConstraintLayout clImage;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivDuibi)
    ImageView ivDuibi;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.rvImages)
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
     * Created in setupTitleBar and given its click listener in bindListeners, so it must exist
     * before bindListeners runs.
     */
    private TextView deleteView;
    /**
     * Stays null until a result with phase 7 arrives. The save button checks for this, and the
     * item-click and touch listeners are only installed once it exists.
     */
    private AIRepairPreviewAdapter previewAdapter;
    private String taskId;
    private String makeName;
    private int makeType;

    @Override
    protected void initIntent() {
        super.initIntent();
        // A missing extra leaves taskId null and makeName null, and that null is passed on to both
        // API calls and the title text.
        taskId = getIntent().getStringExtra("taskId");
        makeType = getIntent().getIntExtra("makeType", 0);
        makeName = getIntent().getStringExtra("makeName");
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        // The screen title is the makeName extra. The delete label is a plain TextView with
        // trailing spaces that pad it away from the right edge.
        titleBar.getCenterTextView().setText(makeName);
        deleteView = new TextView(this);
        deleteView.setText("删除     ");
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setTextColor(Color.parseColor("#3D7373"));
        titleBar.setRightView(deleteView);
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aiimage_preview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        // The only data request on entry. Nothing is shown in the grid or main image until it
        // succeeds.
        loadRepairResult(taskId);
    }

    @Override
    public void bindListeners() {
        btnSave.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Before the result loads, or after a failed load, taps on save do nothing.
                if (previewAdapter == null) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // Saves one URL, the one at the adapter's selected position. For example, with
                // urls [out, a, b] and position 2 selected, it saves b. For any position above 0
                // this is the whole stacked image, not the half being shown.
                list.add(previewAdapter.getImageUrls().get(previewAdapter.getSelectedPosition()));
                MediaSaver.saveImagesWithView(clImage, getContext(), list, null);
            }
        });
        deleteView.setOnClickListener(new OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Only the confirm button triggers the delete request. The cancel listener does
                // nothing, so the popup just closes.
                new XPopup.Builder(getContext())
                        .asConfirm("提示", "修复记录一旦删除将无法还原，是否确认删除？", "再想想", "确定删除", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestDelete(taskId);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false, R.layout.delete_personal_popup_view)
                        .show();
            }
        });
    }

    private void requestDelete(String taskId) {
        // The app id and user number come from stored preferences and are sent with the task id on
        // an IO thread. Results are delivered on the main thread so the toast and finish can touch
        // the UI.
        final DeleteAiRephotoApi getCouponListApi =
                ApiClient.getInstance().create(DeleteAiRephotoApi.class);
        getCouponListApi.deleteAiRephoto(SpUtils.getString("appId"), SpUtils.getString("userNo"), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Stores the subscription in the inherited disposable field.
                                // Whichever request subscribes last, this or the result load,
                                // overwrites the other.
                                disposable = d;
                            }

                            @Override
                            public void onNext(Object o) {
                                ApiResponse<Object> resp = (ApiResponse<Object>) o;
                                // Only code 200 closes the screen; any other code leaves it open
                                // with no message, and an error leaves it open with a toast.
                                if (resp.getCode() == 200) {
                                    ToastHelper.showShort("删除订单成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.showShort("删除失败，请稍后再试");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    private void loadRepairResult(String taskId) {
        final AiRephotoResultApi getCouponListApi =
                ApiClient.getInstance().create(AiRephotoResultApi.class);
        // Same request pattern as the delete: stored app id and user number plus the task id,
        // fetched on IO and handled on the main thread.
        getCouponListApi.getAiRephotoResult(SpUtils.getString("appId"), SpUtils.getString("userNo"), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Object o) {
                                // The raw Observer receives Object, so the response is cast to the
                                // result-model type. Its data is read repeatedly later by the
                                // listeners that capture resp.
                                ApiResponse<RepairResultModel> resp = (ApiResponse<RepairResultModel>) o;
                                if (resp.getCode() == 200) {
                                    // Only phase 7 builds the preview. A 200 response with any
                                    // other phase shows the same failure dialog as an error.
                                    if (resp.getData().getPhase() == 7) {
                                        List<String> urls = new ArrayList<>();
                                        // Index 0 is always the output URL, even when it is null.
                                        // This is why item 0 is handled separately from the
                                        // stacked images at later indexes.
                                        urls.add(resp.getData().getOutUrl());
                                        // diffUrl must be a JSON array of objects with a url key.
                                        // For example, [{"url":"a"},{"url":"b"}] gives urls [out,
                                        // a, b]. A null or empty string adds nothing.
                                        if (resp.getData().getDiffUrl() != null && !resp.getData().getDiffUrl().isEmpty()) {
                                            JSONArray arr = null;
                                            try {
                                                arr = new JSONArray(resp.getData().getDiffUrl());
                                                for (int i = 0; i < arr.length(); i++) {
                                                    urls.add(arr.getJSONObject(i).getString("url"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        previewAdapter = new AIRepairPreviewAdapter(urls);
                                        // Stable ids must be set before setAdapter, because
                                        // RecyclerView rejects this change once the adapter has
                                        // observers.
                                        previewAdapter.setHasStableIds(true);
                                        rvImages.setAdapter(previewAdapter);
                                        // Four thumbnails per row.
                                        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
                                        // Turning off change animations lets a selection change
                                        // redraw thumbnails without the default cross-fade.
                                        RecyclerView.ItemAnimator animator = rvImages.getItemAnimator();
                                        if (animator instanceof SimpleItemAnimator) {
                                            ((SimpleItemAnimator) animator)
                                                    .setSupportsChangeAnimations(false);
                                        }
                                        // The main image starts on the output, which matches the
                                        // first item.
                                        Glide.with(getContext())
                                                .load(resp.getData().getOutUrl())
                                                .into(ivImage);

                                        // Compare behaviour for the output image: pressing shows
                                        // the input URL and releasing restores the output, with
                                        // the caption switched to match.
                                        ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                // Only DOWN and UP are handled. Other actions, such
                                                // as MOVE, change nothing.
                                                switch (event.getAction()) {
                                                    case MotionEvent.ACTION_DOWN:
                                                        Glide.with(getContext())
                                                                .load(resp.getData().getInputUrl())
                                                                .into(ivImage);
                                                        tvDuibitips.setText("修复前");
                                                        break;
                                                    case MotionEvent.ACTION_UP:
                                                        Glide.with(getContext())
                                                                .load(resp.getData().getOutUrl())
                                                                .into(ivImage);
                                                        tvDuibitips.setText("修复后");
                                                        break;
                                                }
                                                // Returning true consumes DOWN, which is what makes
                                                // this view receive the later UP event.
                                                return true;
                                            }
                                        });

                                        previewAdapter.setListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Marks the item as selected first, so the save
                                                // button picks it even while the image is still
                                                // loading.
                                                previewAdapter.setSelectedPosition(position);
                                                RequestManager requestManager = Glide.with(getContext());
                                                if (position == 0) {
                                                    // The current drawable is used as the placeholder,
                                                    // so the old image stays visible instead of blanking
                                                    // while the new one loads.
                                                    requestManager.load(resp.getData().getOutUrl())
                                                            .placeholder(ivImage.getDrawable())
                                                            .into(ivImage);
                                                    // Reinstalls the input/output listener, because
                                                    // tapping a stacked item earlier replaced it with
                                                    // one bound to that item's halves.
                                                    ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                                        @Override
                                                        public boolean onTouch(View v, MotionEvent event) {
                                                            switch (event.getAction()) {
                                                                case MotionEvent.ACTION_DOWN:
                                                                    Glide.with(getContext())
                                                                            .load(resp.getData().getInputUrl())
                                                                            .into(ivImage);
                                                                    tvDuibitips.setText("修复前");
                                                                    break;
                                                                case MotionEvent.ACTION_UP:
                                                                    Glide.with(getContext())
                                                                            .load(resp.getData().getOutUrl())
                                                                            .into(ivImage);
                                                                    tvDuibitips.setText("修复后");
                                                                    break;
                                                            }
                                                            return true;
                                                        }
                                                    });
                                                } else {
                                                    // The image holds the "before" version in its top half and the "after" version in its bottom half
                                                    requestManager.asBitmap().load(urls.get(position)).addListener(new RequestListener<Bitmap>() {
                                                        // Returning false leaves failure to Glide's usual
                                                        // handling. The main image and the ivDuibi listener
                                                        // keep their previous state.
                                                        @Override
                                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                            // For example, a 1000×1001 bitmap gives halfHeight
                                                            // 500: the first half is rows 0–499 and the second
                                                            // half is rows 500–999. With an odd height, the last
                                                            // row is dropped.
                                                            int width = resource.getWidth();
                                                            int height = resource.getHeight();
                                                            int halfHeight = height / 2;
                                                            Bitmap firstHalf = ImageUtils.clip(resource, 0, 0, width, halfHeight);
                                                            Bitmap secondHalf = ImageUtils.clip(resource, 0, halfHeight, width, halfHeight);
                                                            // The request was submitted, so this runs on a Glide thread:
                                                            // the views are only touched on the UI thread.
                                                            runOnUiThread(() -> {
                                                                // The bottom half becomes the main image, and the
                                                                // current drawable is kept as placeholder while it
                                                                // loads.
                                                                Glide.with(getContext())
                                                                        .load(secondHalf)
                                                                        .placeholder(ivImage.getDrawable())
                                                                        .into(ivImage);

                                                                // Replaces the compare listener with one that swaps
                                                                // between the two clipped bitmaps, so pressing shows
                                                                // the top half and releasing shows the bottom half.
                                                                ivDuibi.setOnTouchListener(new View.OnTouchListener() {
                                                                    @Override
                                                                    public boolean onTouch(View v, MotionEvent event) {
                                                                        switch (event.getAction()) {
                                                                            case MotionEvent.ACTION_DOWN:
                                                                                Glide.with(getContext())
                                                                                        .load(firstHalf)
                                                                                        .into(ivImage);
                                                                                tvDuibitips.setText("修复前");
                                                                                break;
                                                                            case MotionEvent.ACTION_UP:
                                                                                Glide.with(getContext())
                                                                                        .load(secondHalf)
                                                                                        .into(ivImage);
                                                                                tvDuibitips.setText("修复后");
                                                                                break;
                                                                        }
                                                                        return true;
                                                                    }
                                                                });
                                                            });

                                                            // Returning false lets the submitted request's
                                                            // future receive the bitmap as normal. Nothing here
                                                            // reads that future.
                                                            return false;
                                                        }

                                                    }).submit();

                                                }
                                            }
                                        });


                                    } else {
                                        // Reached for a 200 response whose phase is not 7. The
                                        // only way out of the dialog is a button that closes the
                                        // screen.
                                        new XPopup.Builder(getContext())
                                                .asCustom(new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        finish();
                                                    }
                                                }))
                                                .show();
                                    }
                                } else {
                                    // Any response code other than 200 ends the same way as an
                                    // unfinished task.
                                    new XPopup.Builder(getContext())
                                            .asCustom(new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    finish();
                                                }
                                            }))
                                            .show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or conversion errors show the same dialog, so the screen
                                // closes without a retry.
                                new XPopup.Builder(getContext())
                                        .asCustom(new NormalDialog(getContext(), "提示", "AI处理失败，请稍后再试!", "知道了", new NormalDialog.OnButtonClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        }))
                                        .show();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

}
