/*
 * Declares the two DuoCai authorization requests, each returning an Observable of its decoded
 * result.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository

import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiData
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiStatusData
import io.reactivex.Observable

interface IDuoCaiRepository {
    fun authorization(): Observable<DuoCaiData>

    fun authorizationWithMandate(): Observable<DuoCaiStatusData>
}
