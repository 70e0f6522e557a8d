/*
 * Plain Handler subclass; the fragment clears its pending work on destroy.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.os.Handler

class LeftTicketFragmentHandler : Handler()
