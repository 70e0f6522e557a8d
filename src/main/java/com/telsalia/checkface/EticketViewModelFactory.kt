/*
 * Builds EticketViewModel instances around a repository chosen at creation time. The companion
 * create reads the CLIENT_PROXY12306_EQRCODE cloud switch and, when it is on, maps the faceType
 * code to a proxy repository. The factory then hands the same Application and repository to every
 * view model it produces.
 */
package com.telsalia.checkface

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telsalia.checkface.repository.ETicketCloseProxyRepositoryImpl
import com.telsalia.checkface.repository.ETicketProxyRepositoryImpl
import com.telsalia.checkface.repository.ETicketRepository
import com.telsalia.checkface.repository.ETicketRepositoryImpl
import com.telsalia.checkface.repository.FindPwdProxyRepositoryImpl
import com.telsalia.ilife.framework.common.CloudConfig

class EticketViewModelFactory(
    private val app: Application,
    private val repo: ETicketRepository
) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored: an EticketViewModel is returned for every request. The unchecked cast
     * means asking for any other ViewModel class is not rejected here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EticketViewModel(app,repo) as T
    }

    companion object {
        /**
         *
         * @param app Application
         * @param faceType 认证类型    3:找回密码 4:销户,其他默认退卡
         * @return EticketViewModelFactory
         */
        fun create(
            app: Application,
            faceType: String = "",
        ): EticketViewModelFactory {
            // The switch alone decides between the proxy repositories and ETicketRepositoryImpl;
            // true is passed as the second argument of getBool.
            return if (CloudConfig.getBool(Consts.CLIENT_PROXY12306_EQRCODE, true)) {
                // faceType is matched as an exact string. For example, "3" selects
                // FindPwdProxyRepositoryImpl and "4" selects ETicketCloseProxyRepositoryImpl. The
                // default "", or any other value such as "1" or " 3", falls to
                // ETicketProxyRepositoryImpl.
                val eTicketProxyRepository = when(faceType){
                    "3" ->{  //找回密码
                        FindPwdProxyRepositoryImpl()
                    }
                    "4" -> { //销户
                        ETicketCloseProxyRepositoryImpl()
                    }
                    else ->{
                        ETicketProxyRepositoryImpl()
                    }
                }
                EticketViewModelFactory(
                    app, eTicketProxyRepository
                )
            } else {
                // When the switch is off, faceType is not consulted and every type gets
                // ETicketRepositoryImpl.
                EticketViewModelFactory(app, ETicketRepositoryImpl())
            }
        }
    }
}
