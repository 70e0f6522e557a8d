/*
 * Shows a web page from the "url" intent extra in an embedded browser fragment, with a toolbar
 * title cut to ten characters and a share button. onCreate reads the url, title and cover extras,
 * inflates the layout, sets the title, wires the share click to FeedsUtil.shareMfwWeb with the
 * full title, and places the WebBrowserModule fragment in web_container.
 */
package com.telsalia.android.feeds.link

import android.os.Bundle
import android.widget.ImageView
import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.web.browser.module.LaunchData
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.router.RouterPath
import com.example.lib_feeds.R

@RouterPath(path = "mfw/detail")
class ShareWebActivity : BaseToolBarActivity() {

    private var url: String? =null

    private var extraTitle: String?  = null

    private var coverUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        url = intent.getStringExtra("url")// 返回当前intent超链接
        extraTitle = intent.getStringExtra("title")
        coverUrl = intent.getStringExtra("cover")
        // The layout must be set before findViewById on the share button and before the fragment
        // replaces web_container.
        setContentView(R.layout.first_page_share_activity)
        val launchData = LaunchData()
        launchData.url = url
        // 设置标题行（只截短显示的标题，分享时仍用完整标题）
        var titleText = extraTitle
        if (titleText != null) {
            // A 12-character title shows as its first 10 characters plus "...". A null title
            // leaves the toolbar title unchanged.
            if (titleText.length > 10) {
                titleText = titleText.substring(0, 10) + "..."
            }
            title = titleText
        }
        findViewById<ImageView>(R.id.share).setOnClickListener {
            FeedsUtil.shareMfwWeb(extraTitle, url, coverUrl, this@ShareWebActivity)
        }
        // 进行H5跳转
        val webFragment = WebBrowserModule.getInstance().getFragment(launchData)
        val fragManager = supportFragmentManager
        val fragTransaction = fragManager.beginTransaction()
        fragTransaction.replace(R.id.web_container, webFragment)
        // commitAllowingStateLoss still commits if the activity state was already saved, but the
        // change may be lost on restore.
        fragTransaction.commitAllowingStateLoss()
    }


}
