package com.tencent.qqpimsecure.plugin.account.account.login.quicklogin

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.telsalia.ilife.framework.common.AppHolder

/**
 * Decides whether one-tap login can be offered, from the SIM's carrier and the data network.
 */
object QuickLoginFactory {

    const val OPERATOR_MOBILE = "1"
    const val OPERATOR_UNICOM = "2"
    const val OPERATOR_TELECOM = "3"

    /**
     * The carrier of the SIM as "1" (China Mobile), "2" (China Unicom) or "3" (China Telecom);
     * null when there is no ready SIM of these carriers.
     */
    @JvmStatic
    val netType: String?
        get() {
            val context: Context = AppHolder.getContext() ?: return null
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
            if (tm.simState != TelephonyManager.SIM_STATE_READY) {
                return null
            }
            return when (tm.simOperator) {
                "46000", "46002", "46004", "46007", "46008" -> OPERATOR_MOBILE
                "46001", "46006", "46009" -> OPERATOR_UNICOM
                "46003", "46005", "46011" -> OPERATOR_TELECOM
                else -> null
            }
        }

    /** True when mobile data is on (the carrier check needs it, even with wifi connected). */
    private fun isMobileDataOn(context: Context): Boolean {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (tm != null && tm.isDataEnabled) {
                return true
            }
        } catch (e: SecurityException) {
            // fall through to the active network
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * One-tap login is offered when a carrier login service is built in, the SIM belongs to a
     * supported carrier and mobile data is on.
     */
    @JvmStatic
    fun canUseQuickLogin(): Boolean {
        val context: Context = AppHolder.getContext() ?: return false
        if (!QuickLogin.isServiceAvailable()) {
            return false
        }
        return netType != null && isMobileDataOn(context)
    }
}
