/*
 * Centered task popup whose two buttons and bottom text report clicks to a TaskListener. Each
 * callback receives the dialog itself, so the listener decides whether to close it. The
 * four-argument constructor sets the title, message and listener, and setButtonTexts can add
 * labels. Both must happen before onCreate, which reads these fields once while building the
 * views.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

/**
 * Dialog with a close icon, title, message, two buttons and a bottom action text. Only the close
 * icon calls dismiss().
 */
public class DoTaskDialog extends CenterPopupView {

    private ConstraintLayout rootLayout;
    private ImageView closeImage;
    private LinearLayout contentLayout;
    private TextView titleView, messageView;
    private Button firstButton, secondButton;
    private TextView actionView;
    private String title, message;
    private String cancelText, confirmText, actionText;
    private TaskListener listener;

    /**
     * With this constructor the title and message are hidden and clicks reach no listener.
     */
    public DoTaskDialog(@NonNull Context context){
        super(context);
    }

    /**
     * Shows title and message; the two buttons and the bottom action report to listener.
     */
    public DoTaskDialog(@NonNull Context context, String title, String message, TaskListener listener){
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    /**
     * Texts for the cancel button, the confirm button and the bottom action; null keeps the
     * layout's text.
     */
    public DoTaskDialog setButtonTexts(String cancelText, String confirmText, String actionText){
        // Returns this so the call can be chained after the constructor, before the popup is
        // shown.
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.actionText = actionText;
        return this;
    }

    // The listener given to the constructor; null when none was given, then the buttons do nothing.
    static DoTaskDialog.TaskListener getListener(DoTaskDialog dialog) {
        // Every click handler reads the listener through this accessor and checks it for null
        // before calling it.
        return dialog.listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must hold every id that initViews looks up.
        return 2131558534;
    }

    private void initViews(){
        rootLayout = findViewById(R.id.do_task_dialog_root_view);
        closeImage = findViewById(R.id.close_button);
        contentLayout = findViewById(R.id.ll_content);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        firstButton = findViewById(R.id.dialog_cancel);
        secondButton = findViewById(R.id.dialog_confirm);

        actionView = findViewById(R.id.tv_bottom_action);
    }

    @Override
    protected void onCreate() {
        // The content layout exists by the time onCreate runs, so the views are looked up before
        // any field is applied.
        initViews();
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A null or empty title hides the TextView rather than leaving blank space.
        if(title != null && !title.isEmpty()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }else titleView.setVisibility(GONE);

        if(message != null && !message.isEmpty()) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message);
        }else messageView.setVisibility(GONE);

        // Unlike the title, an empty string is applied here and blanks the label; only null keeps
        // the layout's text.
        if (cancelText != null) firstButton.setText(cancelText);
        if (confirmText != null) secondButton.setText(confirmText);
        if (actionText != null) actionView.setText(actionText);

        // The callbacks receive the dialog, not the View; the dialog stays open unless the
        // listener dismisses it.
        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(DoTaskDialog.this) != null) getListener(DoTaskDialog.this).onCancel(DoTaskDialog.this);
            }
        });

        secondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(DoTaskDialog.this) != null) getListener(DoTaskDialog.this).onConfirm(DoTaskDialog.this);
            }
        });

        // The bottom text acts as a third button and reports through onAction.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(DoTaskDialog.this) != null) getListener(DoTaskDialog.this).onAction(DoTaskDialog.this);
            }
        });
    }

    public interface TaskListener{
        void onCancel(DoTaskDialog dialog);

        void onConfirm(DoTaskDialog dialog);

        void onAction(DoTaskDialog dialog);
    }
}
