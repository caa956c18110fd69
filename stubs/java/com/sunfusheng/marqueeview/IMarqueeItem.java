package com.sunfusheng.marqueeview;

/**
 * Stand-in for MarqueeView's IMarqueeItem: an item that supplies its own marquee text.
 */
public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
