package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupPosition: the side an attached or drawer popup opens on.
 */
public enum PopupPosition {
    Left, Right
}
