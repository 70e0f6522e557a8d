/*
 * Immutable pair of X and Y translation values that together describe one item's transformation.
 */
package com.telsalia.ilife.view.recycleview.layoutmanager.carouse;

public class ItemTransformation {

    public final float mTranslationX;
    public final float mTranslationY;

    public ItemTransformation(float translationX, float translationY) {
        mTranslationX = translationX;
        mTranslationY = translationY;
    }

}
