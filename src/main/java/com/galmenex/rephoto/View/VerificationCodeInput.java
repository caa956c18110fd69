/*
 * Builds four square EditTexts in a horizontal row, each held to one character and drawn with a
 * rounded grey frame. Each box's TextWatcher moves focus forward when the box gains a character
 * and then rechecks the whole code. Each box's key listener moves back on delete. checkComplete
 * joins all four boxes and calls the listener. The complete flag remembers what was last reported,
 * so onIncomplete follows only an earlier onComplete, not every edit of a partial code.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Row of four one-digit boxes for an SMS code. Typing moves to the next box and delete goes back;
 * the listener hears onComplete with the four digits once every box is filled, and onIncomplete
 * when a filled code loses a digit.
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int DIGITS = 4;

    private final EditText[] boxes = new EditText[DIGITS];
    private OnCompleteListener onCompleteListener;
    /**
     * True from onComplete until the joined code drops below four characters; it keeps
     * onIncomplete from firing for a code that was never complete.
     */
    private boolean complete;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = ConvertUtils.dp2px(48f);
        int margin = ConvertUtils.dp2px(8f);
        for (int i = 0; i < DIGITS; i++) {
            // The index is copied to a final local so the anonymous listeners below can use it;
            // each pair of listeners is bound to its own box position.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With at most one character per box, the joined code reaches length 4 only when every
            // box is filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(20f);
            box.setTextColor(Color.parseColor("#FF222222"));
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(ConvertUtils.dp2px(1f), Color.parseColor("#FFCCCCCC"));
            frame.setCornerRadius(ConvertUtils.dp2px(6f));
            box.setBackground(frame);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last box, index 3, has no next box to focus. The watcher also runs when
                    // a box is cleared; then s is empty and focus stays where it is.
                    if (s.length() > 0 && index < DIGITS - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    // This runs on every change, including the clear made by the delete key, so
                    // taking a digit out of a full code reports onIncomplete.
                    checkComplete();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete in an empty box clears the one before it.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].getText().length() == 0 && index > 0) {
                        // Clearing the previous box fires that box's own watcher, which rechecks
                        // the code. Example: boxes 1,2,3 and an empty last box, then delete in the
                        // last box: box index 2 is cleared and focused.
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        // Returning true consumes the key, so the empty box does not also handle
                        // the delete.
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            boxes[i] = box;
        }
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        if (code.length() == DIGITS) {
            complete = true;
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(code.toString());
            }
        } else if (complete) {
            complete = false;
            if (onCompleteListener != null) {
                onCompleteListener.onIncomplete();
            }
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);

        void onIncomplete();
    }
}
