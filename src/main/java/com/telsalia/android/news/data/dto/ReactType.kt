package com.telsalia.android.news.data.dto

/**
 * 喜欢
 */
const val REACT_LIKE = 1001

/**
 * 不喜欢
 */
const val REACT_UNLIKE = 1002

/**
 * 感兴趣
 */
const val REACT_INTERESTING = 1003

/**
 * 不感兴趣
 */
const val REACT_UNINTERESTING = 1004

/**
 * 低俗
 */
const val REACT_VULGAR = 1005
