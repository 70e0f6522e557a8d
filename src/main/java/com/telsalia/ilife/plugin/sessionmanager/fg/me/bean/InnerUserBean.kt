/*
 * Holds one nullable Boolean, result, which starts as false rather than null, so callers must
 * still handle null.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class InnerUserBean : DontObfuscateInterface {
    var result: Boolean? = false
}
