/*
 * Glide app module that picks the default bitmap decode format at setup. It uses ARGB_8888 when
 * the app's max heap exceeds 128 MB and the device is not in a low-memory state. Otherwise it uses
 * RGB_565, which takes half the memory per pixel.
 */
package com.telsalia.ilife.config

import android.app.ActivityManager
import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class CrgtGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        //设置图片格式的Option
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo);
        val format: DecodeFormat
        //如果app的运行内存大于128M并且手机运行内存不是处于低内存状态
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0).toFloat()
        if (maxMemory > 128 && !memoryInfo.lowMemory) {
            format = DecodeFormat.PREFER_ARGB_8888
        } else {
            format = DecodeFormat.PREFER_RGB_565
        }
        // Becomes the default for every request that does not set its own format.
        builder.setDefaultRequestOptions(RequestOptions().format(format))//设置格式
    }
}
