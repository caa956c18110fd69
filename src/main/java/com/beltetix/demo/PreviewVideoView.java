/*
 * Plays a looping video from a URI string inside a TextureView that this layout adds as its child,
 * and sizes that view to the video's aspect ratio. setVideoUri builds the MediaPlayer and
 * TextureView once, then attaches the view. When the view's surface becomes available, openVideo
 * resets the player, wraps the surface in a Surface and prepares asynchronously. The prepared
 * callback then resizes the view and starts playback. release stops and frees the player and
 * clears the field, so a later setVideoUri builds a fresh one.
 */
package com.beltetix.demo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewVideoView extends FrameLayout implements TextureView.SurfaceTextureListener{

	/**
	 * Null until setVideoUri runs and again after release; every public control method checks for
	 * null, so calls made before setup are ignored.
	 */
	private MediaPlayer mediaPlayer;
	private TextureView textureView;
	/**
	 * Kept so openVideo can load the source again whenever a new surface appears, since each call
	 * resets the player first.
	 */
	private String videoUri = "";
	/**
	 * Wraps the TextureView's SurfaceTexture. openVideo replaces it and onSurfaceTextureDestroyed
	 * releases it, so at most one is live.
	 */
	private Surface videoSurface;

	private final MediaPlayer.OnPreparedListener preparedListener  = (mediaPlayer) -> {
		onPrepared(PreviewVideoView.this,mediaPlayer);
	};

	private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (player, width, height) -> {
		onVideoSizeChanged(player,width,height);
	};

	private final MediaPlayer.OnCompletionListener completionListener = PreviewVideoView::onCompletion;

	private final MediaPlayer.OnErrorListener errorListener = (player, what, extra) -> {
		return onError(player,what,extra);
	};

	private final MediaPlayer.OnInfoListener infoListener = (player, what, extra) -> {
		return onInfo(player,what,extra);
	};

	//------------------------------------------------------------------------------
	// Constructors
	//------------------------------------------------------------------------------

	public PreviewVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public PreviewVideoView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public PreviewVideoView(Context context) {
		this(context, null, 0);
	}


	//------------------------------------------------------------------------------
	// Functions
	//------------------------------------------------------------------------------

	public final int getCurrentPosition(){
		// Returns 0 while no player exists, for example before setVideoUri or after release.
		if (mediaPlayer!=null)
			return mediaPlayer.getCurrentPosition();
		else return 0;
	}

	public final boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	public final void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public final void play() {
		if(mediaPlayer!=null)
			mediaPlayer.start();
	}

	/**
	 * A null argument throws NullPointerException through the Kotlin check. A second call reuses
	 * the existing player and view. If the view is already attached with a ready surface, the
	 * video reopens at once; otherwise loading waits for onSurfaceTextureAvailable.
	 */
	public final void setVideoUri(String uriString) {
		Intrinsics.checkNotNullParameter(uriString, "uriString");
		videoUri = uriString;
		createMediaPlayer();
		initTextureView();
		addTextureView();
	}

	public final void release() {
		// stop comes before release, and the field is nulled afterwards so later play or pause
		// calls do nothing.
		if(mediaPlayer!=null)
			mediaPlayer.stop();

		if(mediaPlayer!=null)
			mediaPlayer.release();

		mediaPlayer = null;
	}

//   region Private Functions

	private static boolean onError(MediaPlayer player, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, which makes it call the
		// completion listener.
		return false;
	}

	private static boolean onInfo(MediaPlayer player, int what, int extra) {
		// Returning true marks every info event as handled.
		return true;
	}

	private  static void onCompletion(MediaPlayer player) {
	}

	private static void onVideoSizeChanged(MediaPlayer player, int width, int height) {
	}

	/**
	 * Runs when prepareAsync finishes; the view is resized before start is called.
	 */
	private static void onPrepared(PreviewVideoView view, MediaPlayer player) {
		Intrinsics.checkNotNull(player);
		view.setRenderPrams(player);
		player.start();
	}


	// Sets the texture height so the video keeps its aspect ratio at the view's width
	private  void setRenderPrams(MediaPlayer player) {
		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();
		float videoRatio = (float) videoWidth / videoHeight;
		int availableWidth = getMeasuredWidth();
		// For a 1920x1080 video the ratio is about 1.78, so a measured width of 720 gives a height
		// of 405. Only the height changes; the width stays MATCH_PARENT from addTextureView.
		int availableHeight = (int)((float) availableWidth / videoRatio);
		View view = (View)textureView;
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = availableHeight;
			view.setLayoutParams(layoutParams);
		}


	}

	private final void createMediaPlayer() {
		// Returns early so repeated setVideoUri calls keep one player with its listeners.
		if(mediaPlayer!=null) return;

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
		mediaPlayer.setOnInfoListener(infoListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
	}

	private final void initTextureView(){
		if(textureView!=null) return;
		textureView = new TextureView(getContext());
		// Registers this view so that surface callbacks reach openVideo.
		textureView.setSurfaceTextureListener(this);
	}

	private final void addTextureView(){
		FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				Gravity.CENTER
				);
		// Adding the view leads to onSurfaceTextureAvailable once it has a surface. A view that is
		// already attached may have fired that callback already, so openVideo is called directly.
		if (textureView.getParent() == null)
			addView(textureView, layoutParams);
		else if (textureView.isAvailable())
			openVideo(textureView.getSurfaceTexture());

	}

	private final void openVideo(SurfaceTexture surfaceTexture) {
		if(surfaceTexture == null) return;
		try {
			MediaPlayer mediaPlayer = this.mediaPlayer;
			if(mediaPlayer==null) return;

			// reset returns the player to idle so that a new data source can be set even while it
			// is prepared or playing.
			mediaPlayer.reset();
			mediaPlayer.setLooping(true);
			mediaPlayer.setDataSource(this.getContext(), Uri.parse(videoUri));
			// Frees the previous Surface before wrapping the new texture.
			if (videoSurface != null) videoSurface.release();
			videoSurface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(videoSurface);
			mediaPlayer.prepareAsync();

		} catch (Exception e) {
			e.printStackTrace();
			Unit unit = Unit.INSTANCE;
		}
	}



	//------------------------------------------------------------------------------
	// Overrides
	//------------------------------------------------------------------------------

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Intrinsics.checkNotNullParameter(surface,"surface");
		openVideo(surface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Intrinsics.checkNotNullParameter(surface,"surface");
		if (videoSurface != null) {
			videoSurface.release();
			videoSurface = null;
		}
		// The Surface wrapper is released first; returning true lets the TextureView release the
		// SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Intrinsics.checkNotNullParameter(surface,"surface");
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		Intrinsics.checkNotNullParameter(surface,"surface");
	}
}
