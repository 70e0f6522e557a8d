/*
 * Marker type for view objects; it declares no methods.
 */
package com.telsalia.android.recreation.data.domain;

public interface BaseViewObject {

}
