package com.telsalia.android.news.repository

import com.obvidor.cementadapter.CementModel

/**
 * Any list model of the news page: item cards and the first-page expose header alike.
 */
typealias BaseMvvmModel = CementModel<*>
