/*
 * A vertical LinearLayout that inflates its own content layout and fills its mContainer child with
 * one row per recommendation entity passed to setMenuData. Each row's button forwards its entity
 * to the MenuClick listener, which is read when the tap happens, so a listener set after the data
 * still receives taps. After filling, the open flag from the TripListItem decides whether the rows
 * are shown and how the handle label and arrow look. getBottomView exposes that handle view to
 * callers.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.service.entities.trip.TripRecommendEntity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripListItem
import com.telsalia.util.DensityUtil

class CrgtRecommendView : LinearLayout {
    private var tripListItem: TripListItem? = null
    /**
     * Only assigned in setMenuData, copied from the trip item.
     */
    private var isOpen = false

    interface MenuClick {
        fun onClick(menuAction: TripRecommendEntity?)
    }

    private var menuClick: MenuClick? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView()
    }

    fun setMenuClick(menuClick: MenuClick?) {
        this.menuClick = menuClick
    }

    /**
     * If the layout lacks mContainer, the safe call means rows are silently not added.
     */
    private fun addMenu(menu: View, params: LinearLayout.LayoutParams) {
        val mContainer = findViewById<LinearLayout>(R.id.mContainer)
        mContainer?.addView(menu, params)
    }

    private fun cleanMenu() {
        val mContainer = findViewById<LinearLayout>(R.id.mContainer)
        mContainer?.removeAllViews()
    }

    private fun initView() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_content, this, true)

    }

    /**
     * Text and image handles are accessed without null checks, so the inflated layout must contain
     * both; the arrow is rotated 180 degrees while collapsed.
     */
    private fun switchMenuView(isOpen: Boolean) {
        findViewById<LinearLayout>(R.id.mContainer)?.visibility = if (isOpen) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.text_handel).text =
            if (isOpen) "收起" else "展开一站式出行服务"
        val handelView = findViewById<ImageView>(R.id.img_handel)
        handelView.rotation = if (isOpen) 0F else 180F

    }

    fun getBottomView(): View{
        return findViewById<LinearLayout>(R.id.mHandelView)
    }

    fun setMenuData(menuList: List<TripRecommendEntity>, tripListItem: TripListItem) {
        // Clearing first keeps repeated calls from stacking duplicate rows; an empty list leaves
        // the container empty but still updates the handle.
        cleanMenu()
        this.tripListItem = tripListItem
        this.isOpen = tripListItem.isOpen
        for (menu in menuList) {
            val convertView =
                LayoutInflater.from(context).inflate(R.layout.layout_recommend_item, this,false)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40f)
            )
            addMenu(convertView, layoutParams)
            val imgThirdIcon = convertView.findViewById<View>(R.id.img_head) as ImageView
            ImageLoader.with(context)
                .load(menu.iconUrl)
                .show(imgThirdIcon)
            gravity = Gravity.CENTER_VERTICAL
            val tv_title = convertView.findViewById<TextView>(R.id.text_head)
            tv_title.text = menu.firstTitle
            tv_title.setTextColor(if (menu.isHighShow) Color.parseColor("#ffff7640") else Color.parseColor("#ff7a8599"))
            val tvButton = convertView.findViewById<TextView>(R.id.text_btn)
            // The lambda captures this iteration's menu, so each button reports its own entity.
            tvButton.setOnClickListener { menuClick?.onClick(menu) }
            tvButton.text = menu.clickTitle
            val secondTitle = convertView.findViewById<TextView>(R.id.text_recommend)
            // The second title is shown only for highlighted entries with non-empty text;
            // INVISIBLE rather than GONE keeps the row's spacing.
            if(secondTitle != null){
                if(menu.isHighShow) {
                    secondTitle.text = menu.secondTitle
                    secondTitle.visibility = if (TextUtils.isEmpty(menu.secondTitle)) INVISIBLE else VISIBLE
                }else{
                    secondTitle.visibility = INVISIBLE
                }
            }
        }
        switchMenuView(isOpen)
    }
}
