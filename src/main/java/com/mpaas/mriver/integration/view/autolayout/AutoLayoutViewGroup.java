package com.mpaas.mriver.integration.view.autolayout;

/**
 * Marks a container whose children get {@link AutoAttrLayoutParams}, so their sizes can be scaled
 * to the screen.
 */
public interface AutoLayoutViewGroup {
}
