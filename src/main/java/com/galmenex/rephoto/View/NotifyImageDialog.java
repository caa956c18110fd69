/*
 * Shows a centered popup with an image and a close button. Glide loads the image from a fixed
 * remote base address joined with imagePath.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

public class NotifyImageDialog extends CenterPopupView {

    private String imagePath;

    public NotifyImageDialog(@NonNull Context context) {
        super(context);
    }

    public NotifyImageDialog(@NonNull Context context, String imagePath) {
        super(context);
        // imagePath is appended to the base address as given. The one-argument constructor leaves
        // it null, and string concatenation turns that into the text "null".
        this.imagePath = imagePath;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_image;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        // The close button is the only control that dismisses the popup.
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());

        ImageView imageView = findViewById(R.id.iv_image);
        // 使用 Glide 加载图片
        Glide.with(this)
                .load("https://oss.images.example/" + imagePath)
                .into(imageView);
        // 点击图片暂无操作
        imageView.setOnClickListener(v -> {
        });

    }


    public interface OnImageClickListener {
    }

}
