package com.mpaas.mriver.integration.view.autolayout;

/**
 * Layout params that carry the auto attributes read at inflation.
 */
public interface AutoAttrLayoutParams {

    AutoLayoutInfo getAutoLayoutInfo();
}
