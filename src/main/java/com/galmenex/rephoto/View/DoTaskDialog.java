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

    public DoTaskDialog(@NonNull Context context){
        super(context);
    }

    // No task listener is ever attached to this dialog, so the buttons do nothing.
    static DoTaskDialog.TaskListener getListener(DoTaskDialog dialog) {
        return null;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558534;
    }

    /**
     * firstButton is bound to the dialog_cancel id and secondButton to dialog_confirm.
     */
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
        initViews();
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if(title != null && !title.isEmpty()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }else titleView.setVisibility(GONE);

        if(message != null && !message.isEmpty()) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message);
        }else messageView.setVisibility(GONE);

        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(DoTaskDialog.this);
            }
        });

        secondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(DoTaskDialog.this);
            }
        });

        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener(DoTaskDialog.this);
            }
        });
    }

    public interface TaskListener{

    }
}
