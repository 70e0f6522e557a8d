/*
 * Declares a service contract with one operation, showRnInterestLabel, taking no arguments.
 */
package com.telsalia.ilife.common.service

import com.telsalia.service.IService

interface NewsService : IService {
    fun showRnInterestLabel()
}
