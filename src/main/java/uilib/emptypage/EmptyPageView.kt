/*
 * Shows a white, centered column holding an image, a message, a tip and a clickable prompt, all
 * inflated from one layout when any constructor runs. Callers fill the parts through the setters
 * or switch to one of two presets, one for a network error and one for no data. A tap on the
 * prompt goes to the listener set through setOnClickListener, and does nothing while none is set.
 */
package uilib.emptypage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.uilib.R
import com.telsalia.util.DensityUtils

class EmptyPageView : LinearLayout {

    private var emptyImg: ImageView? = null
    private var emptyMsg: TextView? = null
    private var emptyTip: TextView? = null
    private var emptyClickTip: TextView? = null

    private var mContent: View? = null

    /**
     * Read at tap time by the prompt's click handler, so it may be set before or after the view is
     * shown.
     */
    private var listener: OnEmptyPageClickListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @SuppressLint("ResourceAsColor")
    private fun initView() {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#ffffff"))

        setPadding(DensityUtils.dp2px(20F),0,
                DensityUtils.dp2px(20F),
                0)

        // With this view as root, inflate attaches the layout's children to it and returns this
        // view itself, so the lookups below search its own children.
        mContent = LayoutInflater.from(context).inflate(R.layout.layout_empty_page, this)
        mContent?.run {
            emptyImg = findViewById(R.id.empty_img)
            emptyMsg = this.findViewById(R.id.empty_msg1)
            emptyTip = this.findViewById(R.id.empty_msg2)
            emptyClickTip = this.findViewById(R.id.tv_click_event)
            emptyClickTip?.setOnClickListener {
                listener?.emptyPageClick()
            }
        }

    }

    fun setBgColor(color: Int) {
        setBackgroundColor(context.resources.getColor(color))
    }

    /**
     * width and height are pixels and are applied only when width is positive, e.g. (id, 200, 120)
     * gives new 200x120 params while (id) keeps the layout's size; new params also drop any
     * margins the layout set.
     */
    fun setEmptyImage(image: Int, width: Int = 0, height: Int = 0) {
        emptyImg?.setImageResource(image)
        if (width > 0) {
            val params = LinearLayout.LayoutParams(width, height)
            emptyImg?.setLayoutParams(params)
        }
    }

    /**
     * An empty msg hides the view rather than showing blank text; color is a color resource id,
     * and 0 keeps the current color. The tip and prompt setters below follow the same rules.
     */
    fun setEmptyMsg(msg: String, color: Int = 0) {
        if (msg.isEmpty()) {
            emptyMsg?.visibility = View.GONE
        }else {
            emptyMsg?.visibility = View.VISIBLE
            emptyMsg?.text = msg
            if (color != 0) {
                emptyMsg?.setTextColor(context.resources.getColor(color))
            }
        }
    }

    fun setEmptyTip(tip: String, color: Int = 0) {
        if (tip.isEmpty()) {
            emptyTip?.visibility = View.GONE
        }else {
            emptyTip?.visibility = View.VISIBLE
            emptyTip?.text = tip
            if (color != 0) {
                emptyTip?.setTextColor(context.resources.getColor(color))
            }
        }
    }

    fun setEmptyClickTip(clicktip: String, color: Int = 0) {
        if (clicktip.isEmpty()) {
            emptyClickTip?.visibility = View.GONE
        }else {
            emptyClickTip?.visibility = View.VISIBLE
            emptyClickTip?.text = clicktip

            if (color != 0) {
                emptyClickTip?.setTextColor(context.resources.getColor(color))
            }
        }
    }

    /**
     * Shows the prompt so a tap can reach the listener; the message and tip visibility are left as
     * they are.
     */
    fun noNet() {
        emptyImg?.setImageResource(R.drawable.error_empty_page_icon)
        emptyMsg?.text = "呀～网络在偷懒"
        emptyClickTip?.text = "点击尝试让它工作"
        emptyClickTip?.visibility = View.VISIBLE
    }


    /**
     * Hiding the prompt means no click can reach the listener in this state.
     */
    fun noData() {
        emptyImg?.setImageResource(R.drawable.empty_page_icon)
        emptyMsg?.text = "暂无数据"
        emptyClickTip?.visibility = View.GONE
    }

    fun setOnClickListener(listener: OnEmptyPageClickListener) {
        this.listener = listener
    }

    interface OnEmptyPageClickListener {
        fun emptyPageClick()
    }
}
