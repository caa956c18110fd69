/*
 * Full-screen popup that plays a video from the app's resources with playback controls and closes
 * when tvClose is tapped. onCreate binds the views, builds an android.resource URI from the
 * package name and videoResId, attaches a MediaController and starts playback.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.galmenex.rephoto.Utils.AppInfo;

public class FirstGuideView extends FullScreenPopupView {

    private Context context;
    @BindView(2131362914)
    VideoView vpDialog;
    @BindView(2131362739)
    TextView tvClose;
    @BindView(2131362291)
    ConstraintLayout linearLayout6;
    private int videoResId;


    public FirstGuideView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The given id becomes the last segment of the resource URI built in onCreate.
     */
    public FirstGuideView(@NonNull Context context, int videoResId) {
        super(context);
        this.videoResId = videoResId;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558685;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        String uri = "android.resource://" + AppInfo.getPackageName(getContext()) + "/" + videoResId;
        //调用VideoView 的setVideoURI()方法
        vpDialog.setVideoURI(Uri.parse(uri));

        //得到MediaController对象
        MediaController controller = new MediaController(context);
        controller.setMediaPlayer(vpDialog);
        //关联VideoView
        vpDialog.setMediaController(controller);
        //播放
        vpDialog.start();
        // The debouncing listener drops taps that follow one another too closely, so a double tap
        // does not call dismiss twice.
        tvClose.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                FirstGuideView.this.dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }



}
