/*
 * Pairs a raw topic-list response with the adapter models built from it.
 */
package com.telsalia.android.news.repository

import com.telsalia.android.news.repository.response.TopicListResponse
import com.obvidor.cementadapter.CementModel

data class TopicModelResponse(var data: TopicListResponse, var modelList: List<CementModel<*>>)
