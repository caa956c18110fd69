package com.galmenex.rephoto.View;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.galmenex.rephoto.R;

public class RGPhotoDynamicPreviewDialog extends CenterPopupView {

    private String videoUrl;

private ExoPlayer player;
    private Context context;

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.player_view)
    StyledPlayerView playerView;

    public RGPhotoDynamicPreviewDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets videoUrl. onCreate() passes it to Uri.parse, which throws on null, so
     * videoUrl must be non-null by then.
     */
    public RGPhotoDynamicPreviewDialog(@NonNull Context context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_preview_rggif;
    }


    @Override
    protected int getMaxWidth() {
        // A zero popupInfo.maxWidth falls back to 95% of XPopupUtils.getAppWidth(getContext()), truncated. For example, 1080
        // gives 1026.
        int maxWidth = popupInfo.maxWidth;
        if(maxWidth==0){
            int toolbarHeight = (int) (XPopupUtils.getAppWidth(  getContext()) * 0.95f);
            maxWidth = toolbarHeight;
        }

        return maxWidth ;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        //初始化播放器
        player = new SimpleExoPlayer.Builder(getContext()).build();
        // The cast needs the built player to be a SimpleExoPlayer. The field keeps the ExoPlayer type for the
        // calls below.
        playerView.setPlayer((SimpleExoPlayer) player);

        //设置视频
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        player.seekTo(0L);
        player.prepare();


        tvClose.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * player stays null if onCreate() never ran, hence the check. super.doAfterDismiss() runs last either way.
     */
    @Override
    protected void doAfterDismiss() {
        // 释放播放器资源
        if (player != null) {
            player.release();
        }
        super.doAfterDismiss();
    }

}
