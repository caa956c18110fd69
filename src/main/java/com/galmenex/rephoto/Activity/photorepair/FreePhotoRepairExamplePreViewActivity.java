/*
 * Shows the result of the sample repair: the "after" drawable fills ivImage, and holding ivDuibi
 * swaps in the "before" drawable until the finger lifts. Both ids come from the "imageold" and
 * "imagenew" extras set by the confirm screen. On press, a submitted Glide request decodes the
 * original as a bitmap and its callback posts to the UI thread to show it. On release, the new
 * image is decoded with ImageUtils.getBitmap and loaded back. showingOriginal decides whether
 * either bitmap is rotated by -90 degrees first.
 */
package com.galmenex.rephoto.Activity.photorepair;

import com.galmenex.rephoto.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmenex.rephoto.Base.BaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FreePhotoRepairExamplePreViewActivity extends BaseActivity {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.ivDuibi)
    ImageView ivDuibi;

    private int oldImageId, newImageId;
    /**
     * Starts false; when true, both the pressed and released bitmaps are rotated -90 degrees about
     * (0,0) before display.
     */
    private boolean showingOriginal = false;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        oldImageId = intent.getIntExtra("imageold", -1);
        newImageId = intent.getIntExtra("imagenew", -1);
    }

    @Override
    protected boolean setupTitleBar(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("处理结果");
        return super.setupTitleBar(titleBar);
    }

    @Override
    public int getLayoutId() {
        return 2131558464;
    }

    @Override
    public void initContent() {

    }

    @Override
    public void bindListeners() {

        ImageUtils.getBitmap(oldImageId);

        Glide.with(getContext())
                .load(newImageId)
                .into(ivImage);

        // 按下时显示原图，抬起时恢复修复后的图
        ivDuibi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press and release are handled; other actions, including ACTION_CANCEL,
                // leave ivImage as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Glide.with(getContext())
                                .asBitmap()
                                .load(oldImageId)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        // Returning false keeps Glide's default failure handling,
                                        // and ivImage keeps showing the repaired image.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                        // The decoded original is shown through a second request
                                        // into ivImage.
                                        // The request was submitted, so this runs on a Glide thread:
                                        // the views are only touched on the UI thread.
                                        runOnUiThread(() -> {
                                            if (showingOriginal) {
                                                Glide.with(getContext())
                                                        .load(ImageUtils.rotate(resource, -90, 0, 0))
                                                        .into(ivImage);
                                            } else {
                                                Glide.with(getContext())
                                                        .load(resource)
                                                        .into(ivImage);
                                            }
                                        });

                                        // Returning false lets Glide also complete the submitted
                                        // target, whose result nothing reads.
                                        return false;
                                    }
                                }).submit();

                        break;

                    case MotionEvent.ACTION_UP:

                        // On release the repaired bitmap is decoded synchronously on the UI thread
                        // by ImageUtils.getBitmap, then handed to Glide.
                        if (showingOriginal) {
                            Glide.with(getContext())
                                    .load(ImageUtils.rotate(ImageUtils.getBitmap(newImageId), -90, 0, 0))
                                    .into(ivImage);
                        } else {
                            Glide.with(getContext())
                                    .load(ImageUtils.getBitmap(newImageId))
                                    .into(ivImage);
                        }

                        break;
                }
                // Consuming ACTION_DOWN makes the view receive the rest of the gesture, including
                // the ACTION_UP that restores the image.
                return true;
            }
        });
    }
}
