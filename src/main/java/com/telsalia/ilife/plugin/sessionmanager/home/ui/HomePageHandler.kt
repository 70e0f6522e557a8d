/*
 * Plain Handler subclass; the no-argument constructor binds it to the Looper of the thread that
 * creates it.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.os.Handler

class HomePageHandler : Handler()
