/*
 * Clickable span that opens its url, with a channel query appended, through the app's webview
 * route and draws its text in a fixed color with no underline.
 */
package com.tencent.qqpimsecure.plugin.account.account.view

import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.telsalia.ilife.common.router.CRGTRouter

class UrlClickSpan(val url: String, val color: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The whole url, including the appended query, is percent-encoded so it travels as the
        // route's single url parameter.
        CRGTRouter.to(widget.context, "crgt://ccrgt.com/common/webview?url=${Uri.encode(url + "?channel=1")}", null)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}
