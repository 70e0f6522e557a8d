/*
 * Declares the two callbacks, expose and hide, each given a position and a pull flag.
 */
package com.obvidor.cementadapter.expose

interface ExposeCementModel {
    fun onCementModelExpose(position: Int, isPull: Boolean)
    fun onCementModelHide(position: Int, isPull: Boolean)
}
