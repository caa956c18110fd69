package com.sss.simpleDropMenu.bean;

/**
 * Stand-in for SimpleDropMenu's TabMenuBean: a tab's title and whether tapping it drops down the
 * tab's view.
 */
public class TabMenuBean {
    public String title;
    public boolean canDropDown;

    public TabMenuBean(String title, boolean canDropDown) {
        this.title = title;
        this.canDropDown = canDropDown;
    }
}
