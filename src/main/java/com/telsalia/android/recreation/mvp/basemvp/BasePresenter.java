/*
 * Empty root interface that every presenter type in this MVP layer extends.
 */
package com.telsalia.android.recreation.mvp.basemvp;

public interface BasePresenter {
}
