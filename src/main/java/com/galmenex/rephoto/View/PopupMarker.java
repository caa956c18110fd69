/*
 * Empty marker interface that declares no methods.
 */
package com.galmenex.rephoto.View;

public interface PopupMarker {
}
