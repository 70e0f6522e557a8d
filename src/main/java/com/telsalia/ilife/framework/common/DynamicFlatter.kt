package com.telsalia.ilife.framework.common

import org.json.JSONObject

/**
 * 功能描述: 动态配置处理器,由业务侧实现
 */
interface DynamicFlatter {

    /**
     * 通用处理方案,由业务侧实现字段值处理
     * @param key 后台或技术侧添加的配置key
     * @param jsonObject 数据包体，包含内部具体处理的JsonObject,由业务侧自定义进行JsonObject解析
     */
    fun process(key:String, jsonObject: JSONObject?)

}
