/*
 * Declares one click callback that receives the clicked view, the item's data and its position.
 */
package com.telsalia.android.news.itemmodel

import android.view.View

interface ClickItemModel<T> {
    fun onClick(view: View, data: T, postion: Int)
}
