/*
 * Converts one DTO to an optional model, or a list to models.
 */
package com.telsalia.android.news.converter

interface DataConverter<T, P> {
    fun convert(dto: T): P?
    fun convert(dtoList: MutableList<out T>): MutableList<P>
}
