/*
 * Carries one page of list models for the adapter, plus a flag marking the last page.
 */
package com.telsalia.android.news.repository

import com.obvidor.cementadapter.CementModel

data class NewsModelResponse(var data: List<CementModel<*>>,
                             var lastPage: Boolean = false)
