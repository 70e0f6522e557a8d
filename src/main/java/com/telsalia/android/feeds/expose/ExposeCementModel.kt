/*
 * Callbacks an adapter model receives when its position is exposed or hidden.
 */
package com.telsalia.android.feeds.expose

interface ExposeCementModel {

    fun onCementModelExpose(position: Int)

    fun onCementModelHide(position: Int)
}
