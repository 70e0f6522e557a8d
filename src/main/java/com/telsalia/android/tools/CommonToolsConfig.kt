/*
 * Process-wide holder for an optional Application and an isAuthority flag that starts as false.
 */
package com.telsalia.android.tools

import android.app.Application

object CommonToolsConfig {

	var app: Application? = null

	var isAuthority: Boolean = false

}
