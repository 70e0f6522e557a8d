/*
 * Wraps a content view in a FrameLayout that switches between the content, an empty page and an
 * error page. The Builder does the wiring: wrapTargetView moves this layout into the target's slot
 * in its parent, puts the target inside it, and inflates both pages; the setters then style those
 * pages and build returns the layout. hide, showEmpty and showError all go through showView, which
 * switches at once on the main thread and posts the switch from any other thread. Taps on the
 * retry and empty-page buttons reach the listeners stored in the Builder.
 */
package uilib.emptypage

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.uilib.R

class EmptyPageLayout : FrameLayout {
    private var mCurrentState: State = State.CONTENT_TYPE

    /**
     * Assigned only by Builder.wrapTargetView; it is the target view that was moved inside this
     * layout.
     */
    private var mContent: View? = null

    /**
     * Stays null until Builder.initEmptyView inflates the empty page.
     */
    private var mEmpty: View? = null

    private var mError: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 显示指定的View，[showView]方法不要暴漏给外部使用
     */
    private fun changeView(type: State) {
        // Each view is VISIBLE only when its state matches and GONE otherwise, and views not yet
        // created are skipped. For example, showEmpty leaves content GONE, error GONE and empty
        // VISIBLE.
        mCurrentState = type
        if (mContent != null) {
            (mContent as View).visibility = if (type == State.CONTENT_TYPE) VISIBLE else GONE
        }
        if (mError != null) {
            mError!!.visibility = if (type == State.ERROR_TYPE) VISIBLE else GONE
        }
        if (mEmpty != null) {
            mEmpty!!.visibility = if (type == State.EMPTY_TYPE) VISIBLE else GONE
        }
    }

    private fun showView(state: State) {
        // Visibility must change on the UI thread. From another thread, post queues the switch, so
        // the caller returns before the views change.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            changeView(state)
        } else {
            post { changeView(state) }
        }
    }

    fun hide() {
        showView(State.CONTENT_TYPE)
    }

    fun showEmpty() {
        showView(State.EMPTY_TYPE)
    }

    fun showError() {
        showView(State.ERROR_TYPE)
    }

    enum class State {
        EMPTY_TYPE, ERROR_TYPE, CONTENT_TYPE
    }

    /**
     * Creates the layout as soon as it is constructed. Setters that touch the page's text and
     * image views need wrapTargetView first, because those lateinit fields are assigned only in
     * initEmptyView and initErrorView; calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    class Builder(private var context: Context) {
        private val layout: EmptyPageLayout = EmptyPageLayout(context)

        /**
         * Read when the button is tapped, so a listener set after wrapTargetView still takes
         * effect.
         */
        private var retryListener: OnRetryListener? = null

        private var emptyClickListener: OnEmptyClickListener? = null

        /**
         * Built from the constructor's context; wrapTargetView does not replace it.
         */
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        private lateinit var mTvTitle: TextView

        private lateinit var mTvContent: TextView

        private lateinit var tvClickEvent: TextView

        private lateinit var emptyIcon: ImageView

        private lateinit var mIvErrorDrawable: ImageView

        private lateinit var mTvError: TextView

        private lateinit var mTvErrorRetry: TextView

        private fun initEmptyView() {
            // Inflated against the layout without attaching, so the XML's layout params fit a
            // FrameLayout. The page is then added by hand below.
            val empty: View = inflater.inflate(R.layout.layout_empty, layout, false)
            mTvTitle = empty.findViewById(R.id.empty_msg1)
            mTvContent = empty.findViewById(R.id.empty_msg2)
            tvClickEvent = empty.findViewById(R.id.tv_click_event)
            emptyIcon = empty.findViewById(R.id.empty_img)
            tvClickEvent.setOnClickListener {
                if (emptyClickListener != null) {
                    emptyClickListener!!.onEmptyClick()
                }
            }
            layout.mEmpty = empty
            // Hidden at first, so the content stays visible until a show call.
            layout.mEmpty?.visibility = View.GONE
            layout.addView(layout.mEmpty)
        }

        private fun initErrorView() {
            val error: View = inflater.inflate(R.layout.layout_error, layout, false)
            mIvErrorDrawable = error.findViewById(R.id.iv_network_error)
            mTvError = error.findViewById(R.id.tv_page_error)
            mTvErrorRetry = error.findViewById(R.id.tv_page_error_retry)
            mTvErrorRetry.setOnClickListener {
                if (retryListener != null) {
                    retryListener!!.onRetry()
                }
            }
            layout.mError = error
            layout.mError?.visibility = View.GONE
            layout.addView(layout.mError)
        }

        fun setErrorMessage(text: String): Builder {
            mTvError.text = text
            return this
        }

        fun setRetryTextColor(colorRes: Int): Builder {
            // colorRes must be a color resource id; it is resolved through the builder's current
            // context.
            mTvErrorRetry.setTextColor(context.resources.getColor(colorRes))
            return this
        }

        fun setErrorTextColor(colorRes: Int): Builder {
            mTvError.setTextColor(context.resources.getColor(colorRes))
            return this
        }

        fun setErrorImageRes(iconRes: Int): Builder {
            mIvErrorDrawable.setImageResource(iconRes)
            return this
        }

        /**
         * Has no effect before wrapTargetView, since both pages are still null.
         */
        fun setBackgroundColorRes(colorRes: Int): Builder {
            layout.mEmpty?.setBackgroundColor(context.resources.getColor(colorRes))
            layout.mError?.setBackgroundColor(context.resources.getColor(colorRes))
            return this
        }

        fun setClickEventText(content: String): Builder {
            // An empty string leaves the view as it was. Non-empty text is set and also made
            // VISIBLE.
            if (!TextUtils.isEmpty(content)) {
                tvClickEvent.text = content
                tvClickEvent.visibility = View.VISIBLE
            }
            return this
        }

        fun setContentText(content: String): Builder {
            if (!TextUtils.isEmpty(content)) {
                mTvContent.text = content
                mTvContent.visibility = View.VISIBLE
            }
            return this
        }

        fun setContentTextColor(colorRes: Int): Builder {
            mTvContent.setTextColor(context.resources.getColor(colorRes))
            return this
        }

        fun setIconSize(width: Int, height: Int): Builder {
            // One params object is shared by both icons; it sets only width and height, with no
            // margins or weight.
            val layoutParams = LinearLayout.LayoutParams(width, height)
            mIvErrorDrawable.layoutParams = layoutParams
            emptyIcon.layoutParams = layoutParams
            return this
        }

        fun setViewSize(width: Int, height: Int): Builder {
            // Uses FrameLayout params because both pages are direct children of the FrameLayout.
            val layoutParams = FrameLayout.LayoutParams(width, height)
            layout.mEmpty?.layoutParams = layoutParams
            layout.mError?.layoutParams = layoutParams
            return this
        }

        fun setTitleTextColor(colorRes: Int): Builder {
            mTvTitle.setTextColor(context.resources.getColor(colorRes))
            return this
        }

        fun setTitleText(title: String): Builder {
            mTvTitle.text = title
            return this
        }

        fun setIconRes(iconRes: Int): Builder {
            emptyIcon.setImageResource(iconRes)
            return this
        }

        fun setRetryText(text: String): Builder {
            // An empty string hides the retry button. Any other text is set and shown.
            if (TextUtils.isEmpty(text)) {
                mTvErrorRetry.visibility = View.GONE
            } else {
                mTvErrorRetry.text = text
                mTvErrorRetry.visibility = View.VISIBLE
            }
            return this
        }

        /**
         * 用空白页布局替换目标View在父布局中的位置，目标View没有父布局时不处理
         */
        fun wrapTargetView(targetView: View): Builder {
            // Later color lookups use the target's context.
            context = targetView.context
            // With no parent it returns before changing anything, so the pages are never inflated
            // and the view setters then throw.
            val parent: ViewGroup = (targetView.parent ?: return this) as ViewGroup
            // The index is taken before removal so the wrapper goes back into the same position.
            val index: Int = parent.indexOfChild(targetView)
            layout.mContent = targetView
            layout.removeAllViews()
            // The target must leave its parent before it can be added to the layout, because
            // Android rejects adding a view that already has a parent.
            parent.removeView(targetView)
            // The wrapper reuses the target's params, so it takes the same size and place in the
            // parent.
            val layoutParams: ViewGroup.LayoutParams = targetView.layoutParams
            parent.addView(layout, index, layoutParams)
            layout.addView(targetView)
            // The pages are added after the target, so in the FrameLayout they are drawn above it.
            ensureViewsInitialized()
            return this
        }

        /**
         * Creates each page only once; if it is called again, existing pages are kept.
         */
        private fun ensureViewsInitialized() {
            if (layout.mEmpty == null) {
                initEmptyView()
            }
            if (layout.mError == null) {
                initErrorView()
            }
        }

        fun setOnRetryListener(onRetryListener: OnRetryListener): Builder {
            retryListener = onRetryListener
            return this
        }

        fun setOnEmptyClickListener(onEmptyClickListener: OnEmptyClickListener): Builder {
            emptyClickListener = onEmptyClickListener
            return this
        }

        /**
         * Returns the same layout instance each time without doing any more setup.
         */
        fun build(): EmptyPageLayout {
            return layout
        }

    }

    interface OnRetryListener {

        fun onRetry()

    }

    interface OnEmptyClickListener {

        fun onEmptyClick()

    }

}
