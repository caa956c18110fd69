/*
 * Plays a video bundled in the app's resources inside a centered popup. The two-argument
 * constructor stores the resource id and the context. onCreate binds the views, builds an
 * android.resource URI, attaches playback controls and starts playing. onDismiss stops playback
 * when the popup closes, and a debounced close label dismisses it.
 */
package com.galmenex.rephoto.View;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.AppInfo;
import com.lxj.xpopup.util.XPopupUtils;

//弹出播放视频资源的窗口
public class VideoDialog extends CenterPopupView {

    private int resourceId;
    private Context hostContext;

    @BindView(R.id.vp_dialog)
    VideoView vpDialog;
    @BindView(R.id.tv_close)
    TextView tvClose;

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        //通过资源 id 播放应用内的视频
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                AppInfo.getPackageName(getContext()) + "/" + resourceId;
        vpDialog.setVideoURI(Uri.parse(uriPath));
        // The controller is built on the context passed to the two-argument constructor and is
        // linked to the VideoView in both directions, so its buttons drive playback.
        MediaController mediaController = new MediaController(hostContext);
        mediaController.setMediaPlayer(vpDialog);
        vpDialog.setMediaController(mediaController);
        vpDialog.start();

        // The debouncing listener turns several quick taps into one dismiss.
        tvClose.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public VideoDialog(@NonNull Context context) {
        super(context);
    }

    public VideoDialog(@NonNull Context context, int id) {
        super(context);
        resourceId = id;
        hostContext = context;
    }

    @Override
    protected int getMaxWidth() {
        // A maxWidth of 0 means none was set, so the popup takes 95% of the app width; for
        // example, a width of 1080 px gives 1026 px.
        return popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.95f) : popupInfo.maxWidth;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The null check covers a dismiss that comes before onCreate has bound the views. Stopping
        // playback keeps the video from playing on after the popup has closed.
        if (vpDialog != null) {
            vpDialog.stopPlayback();
        }
    }
}
