/*
 * Gives a view a two-state rounded-rectangle background. When the view is enabled it shows a
 * left-to-right gradient from the dark colour to the light colour; when disabled it shows the flat
 * unselected colour. Colour strings go through ColorUtil.parse, with holo colour fallbacks, and
 * the radius is given in dp and converted through DensityUtils.dp2px. A null argument returns
 * early, and any exception while building is caught silently, leaving the view unchanged.
 */
package com.telsalia.ilife.plugin.sessionmanager.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.DensityUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil

class GradientColor {

    //设置渐变背景
    companion object {
        fun setSelectorBackground(
            context: Context?,
            unSelectColor: String?,
            selectDarkColor: String?,
            selectLightColor: String?,
            angle: Int,
            radius: Int,
            view: View?
        ) {
            // Any single null argument leaves the view's current background in place.
            if (null == context || null == unSelectColor || null == selectDarkColor || null == selectLightColor || null == view) {
                return
            }
            try {
                val stateListDrawable = StateListDrawable()
                val gradientdUnable = GradientDrawable()
                gradientdUnable.setColor(
                    ColorUtil.parse(
                        unSelectColor,
                        android.R.color.holo_blue_light
                    )
                )
                gradientdUnable.shape = GradientDrawable.RECTANGLE
                gradientdUnable.cornerRadius = DensityUtils.dp2px(context, radius.toFloat())
                gradientdUnable.state
                // The array order sets the gradient: the dark colour at the left edge, the light
                // colour at the right.
                val colors = intArrayOf(
                    ColorUtil.parse(
                        selectDarkColor,
                        android.R.color.holo_blue_dark
                    ),
                    ColorUtil.parse(
                        selectLightColor,
                        android.R.color.holo_blue_light
                    )
                )
                val gradientdNormal = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
                )
                gradientdNormal.shape = GradientDrawable.RECTANGLE
                gradientdNormal.cornerRadius =
                    DensityUtils.dp2px(context, radius.toFloat())
                stateListDrawable.addState(
                    intArrayOf(android.R.attr.state_enabled),
                    gradientdNormal
                )
                // The negated attribute matches views whose enabled state is false; the enabled
                // entry is added first and so is checked first.
                stateListDrawable.addState(
                    intArrayOf(-android.R.attr.state_enabled),
                    gradientdUnable
                )
                // Set only after both drawables are built, so an exception earlier never leaves a
                // half-built background on the view.
                view.background = stateListDrawable
            } catch (e: Exception) {
            }
        }
    }

}
