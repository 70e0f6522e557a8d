/*
 * Video playback contract: play from a parameter map and answer through a React Native Promise,
 * stop, and release.
 */
package com.telsalia.ilife.common.service

import com.telsalia.service.IService
import com.facebook.react.bridge.Promise

interface VideoService : IService {
    fun playVideo(playInfo: HashMap<String, Any>, promise: Promise)
    fun stopVideo()
    fun release();
}
