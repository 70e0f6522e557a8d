package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

/**
 * One entry of MemberLevelBean.cards; string fields stay null until set.
 */
class CardBean : DontObfuscateInterface {
    // 标题
    var title: String? = null

    // "type": 类型
    var type = 0

    // "subTitle": 副标题
    var subTitle: String? = null

    // "subNum": 副标题的数字
    var subNum: String? = null

    // "img": 卡片的图标
    var img: String? = null

    // "appUrl": 不同类型对应的链接
    var appUrl: String? = null

    // "from": 来源
    var from: String? = null
}
