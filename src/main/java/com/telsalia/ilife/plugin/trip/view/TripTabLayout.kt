/*
 * Shows one text tab per ViewPager page, styles the selected tab and slides an indicator image
 * under the tabs. setupWithViewPager must be called first: it subscribes this view to page changes
 * and fills mContainer with one TextView per adapter page. A tab click goes to onClick, which
 * moves the pager; the pager then calls onPageSelected, which restyles tabs through
 * changeSelectColor and notifies the TabListener. mUnSelect carries the last styled tab between
 * these calls, and onGlobalLayout places the indicator once after the first layout.
 */
package com.telsalia.ilife.plugin.trip.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.util.DensityUtil

class TripTabLayout : FrameLayout, ViewPager.OnPageChangeListener,
    ViewTreeObserver.OnGlobalLayoutListener,View.OnClickListener {

    /**
     * Null until setupWithViewPager; while it is null, tab clicks move only the indicator.
     */
    private var viewPager : ViewPager? = null

    private var tabLayout: TabListener? = null

    /**
     * Index of the tab last styled as selected, or -1 before any; the next selection restyles that
     * tab back to unselected.
     */
    private var mUnSelect = -1
    private var selectPosition = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 初始化
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.trip_tab_item, this)
        val layout = View(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        layout.layoutParams = layoutParams
        // Replaces WRAP_CONTENT with 2 raw pixels, making a thin bottom divider.
        layout.layoutParams.height = 2
        layout.setBackgroundColor(Color.parseColor("#EDEEF0"))
        addView(layout)
        // Consumes touches that reach the frame itself; the tabs still receive their own clicks.
        setOnTouchListener { _, _ -> true }
    }

    /*
     *@method:初始化TabBar
     */
    private fun initTabView(viewPager: ViewPager) {
        try {
            // Clears earlier tabs so a repeated setup does not append a second set.
            if (findViewById<LinearLayout>(R.id.mContainer).childCount > 0) {
                findViewById<LinearLayout>(R.id.mContainer).removeAllViews()
            }

            val adapter = viewPager.adapter
            if (adapter != null) {
                // Children are added in page order, so a tab's index in mContainer is its page
                // index; onClick and changeSelectColor rely on that.
                for (position in 0 until adapter.count) {
                    val pageTitle: CharSequence? = adapter.getPageTitle(position)
                    val textView = TextView(context)
                    textView.text = pageTitle
                    val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER_VERTICAL
                    textView.setOnClickListener(this)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    lp.setMargins(40,0,20,0)
                    textView.layoutParams = lp
                    //添加进入容器中
                    findViewById<LinearLayout>(R.id.mContainer).addView(textView)
                }
            }
            changeSelectColor(viewPager.currentItem)
            CRGTLog.i("------>","initTabView")
            // The indicator position needs the tabs' measured x and width, which exist only after
            // layout.
            findViewById<LinearLayout>(R.id.mContainer).viewTreeObserver.addOnGlobalLayoutListener(this)
        } catch (e: SecurityException) {
            CRGTLog.i("------>","initTabView" + e.message)
        }

    }

    /**
     * 选中ItemView切换文字的颜色
     */
    private fun changeSelectColor(currentItem: Int, unSelect: Int = -1) {
        // Reselecting the styled tab does nothing; an index without a child makes getChildAt
        // return null, so that half is skipped.
        if (currentItem == unSelect) {
            return
        }
        //获取当前选中的TextView，设置颜色为黑色
        val currentView = findViewById<LinearLayout>(R.id.mContainer).getChildAt(currentItem)
        if (currentView is TextView) {
            showSelectView(currentView)
        }

        //unSelect -1 不处理
        val unSelectView = findViewById<LinearLayout>(R.id.mContainer).getChildAt(unSelect)
        if (unSelectView is TextView) {
            showUnSelectView(unSelectView)
        }
        mUnSelect = currentItem
    }

    /**
     * 选中状态的样式
     */
    private fun showSelectView(tabText: TextView) {
        tabText.setTextColor(Color.parseColor("#000000"))
        tabText.scaleX = 1.1f
        tabText.scaleY = 1.1f
    }

    /**
     * 未选中状态的样式
     */
    @SuppressLint("ResourceAsColor")
    private fun showUnSelectView(tabText: TextView) {
        tabText.setTextColor(Color.parseColor("#7A8599"))
        tabText.scaleX = 1.0f
        tabText.scaleY = 1.0f
    }

    /**
     * tabLayout点击事件
     */
    override fun onClick(v: View?) {
        val indicator = findViewById<ImageView>(R.id.image_indicator)
        if (indicator != null){
            val index: Int = findViewById<LinearLayout>(R.id.mContainer).indexOfChild(v)
            // Moving the pager fires onPageSelected, which restyles the tabs; clicking the current
            // page only re-runs the indicator slide.
            if (viewPager == null || viewPager?.currentItem != index) {
                viewPager?.setCurrentItem(index, false)
            }
            if (v != null) {
                // The end value matches onGlobalLayout: the tab's horizontal centre plus 12dp,
                // less half the indicator width.
                val translationX = v.x + v.width / 2f + DensityUtil.dip2px(v.context, 12f)
                // Example: a tab at x 200 and 120 wide, with 12dp as 36px and a 40px indicator,
                // gives an end of 200 + 60 + 36 - 20 = 276.
                val animator = ObjectAnimator.ofFloat(indicator,"translationX",indicator.x,translationX - indicator.width/2)
                animator.duration = 80
                animator.start()
            }
        }
    }

    override fun onGlobalLayout() {
        val indicator = findViewById<ImageView>(R.id.image_indicator)
        // Aims at the first tab whatever page is current, and skips the slide while there are no
        // tabs.
        val view = findViewById<LinearLayout>(R.id.mContainer).getChildAt(0)
        if (view != null){
            val translationX = view.x + view.width / 2f + DensityUtil.dip2px(view.context, 12f)
            val animator = ObjectAnimator.ofFloat(indicator,"translationX",0F,translationX - indicator.width/2)
            animator.duration = 60
            animator.start()
        }
        CRGTLog.i("------>","onGlobalLayout")
        // Runs once per registration in initTabView; later layouts leave the indicator alone.
        findViewById<LinearLayout>(R.id.mContainer).viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        selectPosition = position
        changeSelectColor(position, mUnSelect)
        tabLayout?.onSelected(position)
    }

    /**
     * Rewrites titles of existing tabs only, adding or removing none, then clicks the first tab,
     * which returns the pager and indicator to page 0.
     */
    fun resetTabCount(){
        val adapter = viewPager?.adapter
        if (adapter != null) {
            for (position in 0 until adapter.count) {
                val pageTitle: CharSequence? = adapter.getPageTitle(position)
                val view = findViewById<LinearLayout>(R.id.mContainer).getChildAt(position)
                if (view is TextView){
                    view.text = pageTitle
                    if (position == 0){
                        onClick(view)
                    }
                }
            }
        }
    }

    interface TabListener {
        fun onSelected(position: Int)
    }

    fun setTabClick(tabLayout: TabListener) {
        this.tabLayout = tabLayout
    }

    /*
* @method:关联的viewPage
*/
    fun setupWithViewPager(viewPager: ViewPager?) {
        // Stored even when null, which stops clicks moving the old pager but leaves this view
        // registered on it.
        this.viewPager = viewPager
        if (viewPager != null) {
            // Removing first keeps repeated calls with the same pager from registering this
            // listener twice.
            viewPager.removeOnPageChangeListener(this)
            viewPager.addOnPageChangeListener(this)
            initTabView(viewPager)
        }
    }

    fun updateTabCount(currentItem: Int, tabText: String){
        val view = findViewById<LinearLayout>(R.id.mContainer).getChildAt(currentItem)
        if (view is TextView){
            view.text = tabText
        }
    }

    /**
     * 设置选中
     */
    fun setSelect(index: Int = 0){
        // Styling first sets mUnSelect to index, so the onPageSelected that onClick may trigger
        // hits changeSelectColor's early return.
        changeSelectColor(index,mUnSelect)
        onClick(findViewById<LinearLayout>(R.id.mContainer).getChildAt(index))
    }
}
