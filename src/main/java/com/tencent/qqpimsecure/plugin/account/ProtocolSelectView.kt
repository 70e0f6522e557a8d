/*
 * A compound view that pairs a toggle image with a line of agreement text holding two tappable
 * link spans, and passes each toggle change to an optional callback. The init block reads the
 * isNumberCompany attribute before inflating and building the text, because setSpan reads that
 * flag only once. Each click flips the image's selected state, hides the tip layout when the box
 * becomes selected, shows it when cleared, and then notifies the listener. isSelect reads the
 * image's selected state directly, so the view keeps no separate checked flag.
 */
package com.tencent.qqpimsecure.plugin.account

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.telsalia.ilife.framework.utils.ResUtil
import com.tencent.qqpimsecure.plugin.account.account.view.UrlClickSpan

class ProtocolSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var selectListener: ((Boolean) -> Unit)? = null
    /**
     * Read only inside setSpan during init, so setting it later does not rebuild the shown text.
     */
    var isNumberCompany = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ProtocolSelectView)
        isNumberCompany = array.getBoolean(R.styleable.ProtocolSelectView_isNumberCompany, false)
        array.recycle()
        LayoutInflater.from(context).inflate(R.layout.view_select_protocol, this, true)
        // Starts unchecked, so until the first click the tip layout keeps whatever visibility the
        // layout file gives it.
        findViewById<ImageView>(R.id.protocol_selector).isSelected = false
        setSpan()
        findViewById<ImageView>(R.id.protocol_selector).setOnClickListener {
            findViewById<ImageView>(R.id.protocol_selector).isSelected =
                !findViewById<ImageView>(R.id.protocol_selector).isSelected
            val chose = findViewById<ImageView>(R.id.protocol_selector).isSelected
            if (chose){
                findViewById<RelativeLayout>(R.id.login_protocol_tip).setVisibility(View.GONE)
            } else {
                findViewById<RelativeLayout>(R.id.login_protocol_tip).setVisibility(View.VISIBLE)
            }
            // Runs after the tip visibility is updated, and does nothing when no listener is set.
            selectListener?.invoke(chose)
        }
    }

    private fun setSpan() {
        val spanBuilder = SpannableStringBuilder(
            ResUtil.getPluginString(R.string.account_protocol_has_read)
        ).apply {
            // start is taken before each append so the span covers exactly the newly appended
            // text; for a 4-character prefix and a 6-character label the span runs from 4 to 10.
            var start = length
            append(ResUtil.getPluginString(R.string.account_protocol_user))
            setSpan(
                UrlClickSpan(
                    "https://static.example/doc/aggrement.html",
                    Color.parseColor("#FF266EFF")
                ), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            start = length
            append(ResUtil.getPluginString(R.string.account_protocol_privacy))
            setSpan(
                UrlClickSpan(
                    "https://static.example/doc/privacy.html",
                    Color.parseColor("#FF266EFF")
                ), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Added after both spans with no link, so this text stays plain.
            if (isNumberCompany) {
                append(ResUtil.getPluginString(R.string.account_protocol_number_company))
            }
        }
        // Without LinkMovementMethod the click spans would not receive taps.
        findViewById<TextView>(R.id.protocol_content).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.protocol_content).text = spanBuilder
    }

    fun setSelectListener(listener: ((Boolean) -> Unit)?) {
        selectListener = listener
    }

    fun isSelect(): Boolean {
        return findViewById<ImageView>(R.id.protocol_selector).isSelected
    }
}
