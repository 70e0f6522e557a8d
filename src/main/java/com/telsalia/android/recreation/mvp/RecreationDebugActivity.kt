/*
 * Debug screen for the video player: tapping start_play hands a fixed HLS stream and sample titles
 * to the layout's NewsVideoView, and onDestroy releases that same player.
 */
package com.telsalia.android.recreation.mvp

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.videoplayer.NewsVideoView
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity

/**
 *  @description: 视频播放调试页面
 */
class RecreationDebugActivity : BaseLitheActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_debug)
        findViewById<TextView>(R.id.start_play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap looks the player up again by id and calls setPlayData with the same
                // arguments.
                findViewById<NewsVideoView>(R.id.video).setPlayData(
                    "http://video.example/hls/2f03f5b30ec2f83c2f85/gs7ttsp7wbl6yukwrwbz/720_25_4_1000k_4_7_n/fa5212ef3b6da8de24bbcd845a669ba3.m3u8?xstToken=YOUR_TOKEN",
                    "呵呵呵", "hahaha", true, true
                )
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is found by id here too, so the layout must still hold the video view when
        // the activity is destroyed.
        findViewById<NewsVideoView>(R.id.video).release()
    }

}
