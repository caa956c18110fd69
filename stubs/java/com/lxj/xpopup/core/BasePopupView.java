package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's BasePopupView: a full-screen FrameLayout laid over the activity's decor
 * view. show() adds it, lets the subclass build its content (addPopupContent) the first time,
 * then calls onCreate() once and onShow() on every show. dismiss() removes it and calls
 * onDismiss() and doAfterDismiss(). Back key and taps outside the content follow popupInfo.
 * A popup whose context leads to no live Activity is not shown (isShow() stays false).
 */
public abstract class BasePopupView extends FrameLayout {

    /** Options from XPopup.Builder; a popup shown without a builder uses the defaults. */
    public PopupInfo popupInfo = new PopupInfo();

    private View popupContent;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** Layout inflated as this popup's content; 0 when the popup builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Upper bound for the content width in px; 0 means no bound. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /**
     * Builds the content and adds it to this view as a direct child. Returns that child, whose
     * area counts as inside the popup for dismissOnTouchOutside.
     */
    protected abstract View addPopupContent();

    /** The content of getImplLayoutId(), inflated with parent's layout params, or null without one. */
    protected View createImplView(ViewGroup parent) {
        int layoutId = getImplLayoutId();
        return layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, parent, false) : null;
    }

    /** Called once, after the content views exist. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been removed. */
    protected void onDismiss() {
    }

    /** Called after onDismiss(), for clean-up. */
    protected void doAfterDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Shown from a worker thread (e.g. an Rx reply on the io scheduler): views change on the main thread.
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            // No window to show in (e.g. a popup built on an Activity's base context): it stays hidden.
            Log.w("BasePopupView", "not shown, no live Activity in " + getContext());
            return this;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            popupContent = addPopupContent();
            created = true;
            onCreate();
        }
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        doAfterDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The popup is modal: back never reaches the activity while it is shown.
            if (event.getAction() == KeyEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no content view consumed end here; the popup is modal, so all are consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)
                && !isInContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean isInContent(MotionEvent event) {
        if (popupContent == null || popupContent == this) {
            return true;
        }
        // The content is a direct child, so getX()/getY() are in this view's coordinates.
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x >= popupContent.getX() && x < popupContent.getX() + popupContent.getWidth()
                && y >= popupContent.getY() && y < popupContent.getY() + popupContent.getHeight();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
