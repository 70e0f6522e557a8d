package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.service.DontObfuscateInterface

/**
 * 首页数据模型
 */
data class HomeData(
        val homeHeader: HomeHeader? = null,
        val contentList: List<BaseHomeBlock>? = null
) : DontObfuscateInterface
