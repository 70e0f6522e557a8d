/*
 * Groups a level number with nullable text lines, a link, a title, and lists of IconBean and
 * CardBean entries.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class MemberLevelBean : DontObfuscateInterface {

    // 等级
    var level = 0

    // 文案
    var messages: List<String>? = null

    // 跳转链接
    var appUrl: String? = null

    var icons:List<IconBean>? = null

    var title: String? = null

    var cards: List<CardBean>? = null
}
