/*
 * Mutable pair of title and position strings, both starting empty.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class ReportAdBean : DontObfuscateInterface {
    var title = ""              //功能名称

    var position = ""          //功能位置
}
