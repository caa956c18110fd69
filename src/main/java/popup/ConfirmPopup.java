/*
 * ConfirmPopup only passes its bind layout to ConfirmPopupView. The builder turns the app's
 * setter-style calls into XPopup builder options, and each setter returns the builder so calls
 * chain. Options set on the builder apply to popups it creates afterwards. configure fills a new
 * ConfirmPopup with its texts, listeners and cancel visibility, then hands it to asCustom, which
 * attaches the builder's options.
 */
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The app's name for XPopup's confirm popup (a ConfirmPopupView) and for the XPopup.Builder that
 * makes popups (ConfirmPopupBuilder, also called Builder). The builder keeps XPopup's own methods
 * and adds the app's names for some of them: setContent/configure/asConfirmWithLayout = asConfirm,
 * setDialog = asCustom, setMessage = asLoading, setCancelable/setDismissOnBackPress =
 * dismissOnBackPressed, setCanceledOnTouchOutside/setDismissOnTouchOutside = dismissOnTouchOutside,
 * setAutoDismiss = autoDismiss.
 */
public class ConfirmPopup extends ConfirmPopupView {

    public ConfirmPopup(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public static class ConfirmPopupBuilder extends XPopup.Builder {
        /**
         * configure creates the popup itself and needs this Context to do so.
         */
        private final Context context;

        public ConfirmPopupBuilder(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * setCancelable and setDismissOnBackPress set the same option; with false, the back key
         * leaves the popup open.
         */
        public ConfirmPopupBuilder setCancelable(boolean cancelable) {
            dismissOnBackPressed(cancelable);
            return this;
        }

        public ConfirmPopupBuilder setDismissOnBackPress(boolean dismiss) {
            dismissOnBackPressed(dismiss);
            return this;
        }

        /**
         * This sets the same option as setDismissOnTouchOutside: whether a tap outside the popup
         * closes it.
         */
        public ConfirmPopupBuilder setCanceledOnTouchOutside(boolean cancel) {
            dismissOnTouchOutside(cancel);
            return this;
        }

        public ConfirmPopupBuilder setDismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside(dismiss);
            return this;
        }

        public ConfirmPopupBuilder setAutoDismiss(boolean autoDismiss) {
            autoDismiss(autoDismiss);
            return this;
        }

        /**
         * Unlike the setters, setDialog and setMessage return the popup and not the builder, so
         * they end a chain.
         */
        public BasePopupView setDialog(BasePopupView popupView) {
            return asCustom(popupView);
        }

        /**
         * The title becomes the text shown beside XPopup's loading indicator.
         */
        public LoadingPopupView setMessage(CharSequence title) {
            return asLoading(title);
        }

        /** asConfirm with a bind layout (0: the built-in look); cancelListener may be null. */
        public ConfirmPopup configure(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                      CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                      OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopup popup = new ConfirmPopup(context, bindLayoutId);
            popup.setTitleContent(title, content);
            popup.setCancelText(cancelBtnText);
            popup.setConfirmText(confirmBtnText);
            popup.setListener(confirmListener, cancelListener);
            // With isHideCancel true, only the confirm button is shown.
            popup.setHideCancel(isHideCancel);
            // The cast holds because asCustom returns the popup it was given, now carrying the
            // builder's options.
            return (ConfirmPopup) asCustom(popup);
        }

        public ConfirmPopup setContent(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            // Both setContent and asConfirmWithLayout take configure's eight arguments in the same
            // order and only pass them on.
            return configure(title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener,
                    isHideCancel, bindLayoutId);
        }

        public ConfirmPopup asConfirmWithLayout(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                                CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                                OnCancelListener cancelListener, boolean isHideCancel,
                                                int bindLayoutId) {
            return configure(title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener,
                    isHideCancel, bindLayoutId);
        }
    }

    /** Same builder under XPopup's own name. */
    public static class Builder extends ConfirmPopupBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
