/*
 * EditText that shows its end compound drawable as a clear icon only while it has focus and text,
 * and empties the text when that icon is tapped. It registers itself as its own focus listener and
 * text watcher. The overridden setOnFocusChangeListener and addTextChangedListener therefore keep
 * one outside listener each, which receives the events after the icon is updated.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends androidx.appcompat.widget.AppCompatEditText implements TextWatcher, View.OnFocusChangeListener{

    /**
     * Holds a single listener; each new call replaces the previous one.
     */
    private View.OnFocusChangeListener userFocusListener;
    private TextWatcher userTextWatcher;

    private Drawable clearDrawable;
    private boolean focused;

    public ClearEditText(Context context){
        this(context, null);
    }

    private void initView() {
        focused = hasFocus();
        // Takes the right drawable and falls back to the relative end drawable when the layout set
        // drawableEnd instead.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getCompoundDrawablesRelative()[2];
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set once
        // here.
        if (clearDrawable != null) clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        // These calls make this object the focus listener and a text watcher. The overrides below
        // route any other listener into the user fields instead.
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }

    public ClearEditText(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // A ClearEditText passed in is registered with the framework. Any other watcher replaces
        // the single stored one and is called only through this object's callbacks.
        if (watcher instanceof ClearEditText) super.addTextChangedListener(watcher);
        else userTextWatcher = watcher;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (userTextWatcher != null) userTextWatcher.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(userTextWatcher != null) userTextWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // Reads getText() because a focus change comes with no text argument.
        setClearIconVisible(focused && !TextUtils.isEmpty(getText()));
        if (userFocusListener !=null) userFocusListener.onFocusChange(v, hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: in a focused field, deleting the last character makes the length 0 and hides
        // the icon.
        setClearIconVisible(focused && s.length() > 0);
        if (userTextWatcher != null) userTextWatcher.onTextChanged(s, start, before, count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown, which setClearIconVisible signals by putting
        // clearDrawable in the right slot.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && getCompoundDrawables()[2] == clearDrawable) {
            // A tap counts as hitting the icon when its x lies between this value and the right
            // edge. Example: width 600, total right padding 60 and drawable padding 8 give the
            // range 532 to 600.
            int clickableAreaEnd = getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding();
            if (event.getX() > clickableAreaEnd && event.getX() < getWidth()) this.setText("");
        }
        // The event still reaches the superclass, so normal cursor and focus handling continue.
        // Clearing the text also hides the icon through onTextChanged.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearDrawable == null) return;
        Drawable endIconDrawable = visible ? clearDrawable : null;
        // Keeps the other three slots and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], endIconDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        if (listener instanceof ClearEditText) super.setOnFocusChangeListener(listener);
        else userFocusListener = listener;
    }
}
