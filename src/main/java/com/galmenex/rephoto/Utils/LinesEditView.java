/*
 * Builds its two children in code: an EditText that takes the remaining height through weight 1,
 * and a right-aligned counter below it. A LengthFilter caps the input at MAX_LENGTH, and a
 * TextWatcher refreshes the counter after every edit, so the count never passes the cap.
 * getContentText reads the current text.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Multi-line text box with a "typed/max" counter under it, used for order remarks.
 */
public class LinesEditView extends LinearLayout {

    /**
     * Used by both the filter and the counter, so changing it moves the cap and the shown maximum
     * together.
     */
    private static final int MAX_LENGTH = 200;

    private final EditText editText;
    private final TextView counterView;

    public LinesEditView(Context context) {
        this(context, null);
    }

    /**
     * The XML constructor; attrs only go to LinearLayout, and no custom attributes are read.
     */
    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ConvertUtils.dp2px(8f);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // A null background removes the EditText's default underline, so the parent's background
        // shows through.
        editText.setBackground(null);
        editText.setTextSize(14f);
        editText.setHint("请输入备注信息（选填）");
        // The filter also truncates pasted text; for example, pasting 250 characters keeps the
        // first 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setPadding(padding, padding, padding, padding);
        counterView = new TextView(context);
        counterView.setTextSize(12f);
        counterView.setTextColor(Color.parseColor("#FF999999"));
        counterView.setGravity(Gravity.END);
        counterView.setPadding(padding, 0, padding, padding);
        // Zero height with weight 1 lets the text box fill whatever height the counter leaves.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(counterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
            }
        });
        // Sets "0/200" before any typing, since the watcher fires only on changes.
        updateCounter();
    }

    private void updateCounter() {
        // length counts UTF-16 chars, the same unit the LengthFilter uses, so an emoji built from
        // a surrogate pair counts as 2.
        counterView.setText(editText.getText().length() + "/" + MAX_LENGTH);
    }

    /**
     * The typed text, never null.
     */
    public String getContentText() {
        return editText.getText().toString();
    }
}
