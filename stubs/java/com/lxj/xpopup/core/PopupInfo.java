package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's PopupInfo: the options an XPopup.Builder collects for one popup.
 * BasePopupView reads them when it is shown, touched or dismissed.
 */
public class PopupInfo {
    /** Dismiss when the back key is pressed while the popup is shown. */
    public Boolean isDismissOnBackPressed = true;
    /** Dismiss on a tap outside the popup's content. */
    public Boolean isDismissOnTouchOutside = true;
    /** Confirm popups dismiss themselves after their confirm listener ran. */
    public Boolean autoDismiss = true;
    /** View an attached popup is placed next to. */
    public View atView;
    /** Horizontal shift of an attached popup, in px. */
    public int offsetX;
    /** Side an attached or drawer popup opens on; null lets the popup choose. */
    public PopupPosition popupPosition;
    /** Upper bound for the content width in px; 0 means the popup's default. */
    public int maxWidth;
}
