/*
 * Integer info type codes 1 to 3; MaterialData.infoType defaults to the first.
 */
package com.telsalia.android.news.data.dto

const val INFO_TYPE_1 = 1

const val INFO_TYPE_2 = 2

const val INFO_TYPE_3 = 3
