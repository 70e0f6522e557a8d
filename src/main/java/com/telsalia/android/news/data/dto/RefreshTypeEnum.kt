/*
 * Refresh codes 0 to 3 as plain Int constants, not an enum class.
 */
package com.telsalia.android.news.data.dto

const val REFRESH_TYPE_DEFAULT = 0

const val REFRESH_TYPE_GET_MORE = 1

const val REFRESH_TYPE_PULL = 2

const val REFRESH_TYPE_APP_INITIAL = 3
