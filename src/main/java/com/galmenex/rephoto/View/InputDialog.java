/*
 * Centered popup with a text field, a confirm button and a cancel icon. Typing enables the confirm
 * button only once the text has at least three characters. A confirm tap hands the current text to
 * the OnConfirmClickListener given in the constructor or setter. The dialog does not dismiss
 * itself on confirm; only the cancel icon closes it.
 */
package com.galmenex.rephoto.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.R;

@SuppressLint("ViewConstructor")
public class InputDialog extends CenterPopupView {

    public interface OnConfirmClickListener {
        void onConfirm(View view, String content);
    }

    /**
     * May be null, and then a confirm tap does nothing. It is read at click time, so a listener
     * set after onCreate still takes effect.
     */
    private OnConfirmClickListener confirmClickListener;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, OnConfirmClickListener onConfirmClickListener) {
        super(context);
        this.confirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131558687;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();
            }
        });

        Button btn_add_tag = (Button) findViewById(R.id.btn_add_tag);
        EditText etAddTag = (EditText) findViewById(R.id.et_add_tag);
        etAddTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, "ab" disables the button and "abc" enables it; until the first
                // edit, the button keeps whatever state the layout gives it.
                if (editable.toString().length() >= 3) {
                    btn_add_tag.setEnabled(true);
                } else {
                    btn_add_tag.setEnabled(false);
                }
            }
        });
        btn_add_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    // The text is passed exactly as typed, without trimming or length checks
                    // beyond the button's enabled state.
                    confirmClickListener.onConfirm(v, etAddTag.getText().toString());
                }
            }
        });
    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return confirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
