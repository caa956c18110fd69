package com.kongzue.dialog.util;

/**
 * Stand-in for Kongzue DialogV3's DialogSettings: the global dialog style, used by dialogs that
 * were given no style of their own.
 */
public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL, STYLE_IOS, STYLE_MIUI
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;

    private DialogSettings() {
    }
}
