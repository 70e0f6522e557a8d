/*
 * Exposes NewsVideoView to React Native as a native view; the JavaScript side refers to this
 * component by the name getName returns.
 */
package com.telsalia.android.recreation.reactvideo

import com.telsalia.android.recreation.videoplayer.NewsVideoView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class ReactVideoManager : SimpleViewManager<NewsVideoView>() {
    override fun getName(): String {
        return "InformationPlayer"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): NewsVideoView {
        return NewsVideoView(reactContext)
    }
}
