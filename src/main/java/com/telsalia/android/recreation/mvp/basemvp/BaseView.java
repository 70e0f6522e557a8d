/*
 * Empty root interface that every view type in this MVP layer extends.
 */
package com.telsalia.android.recreation.mvp.basemvp;

public interface BaseView {
}
