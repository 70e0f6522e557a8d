/*
 * Maps source items to display models, singly (possibly null) or as lists.
 */
package com.telsalia.android.feeds.converter

interface DataConverter<T, P> {

    fun convert(dtoList: List<T>): List<P>

    fun convert(dto: T): P?
}
