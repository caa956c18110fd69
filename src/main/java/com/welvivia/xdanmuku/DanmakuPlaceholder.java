/*
 * Abstract and empty: it adds no state or behaviour to subclasses.
 */
package com.welvivia.xdanmuku;

public abstract class DanmakuPlaceholder {
}
