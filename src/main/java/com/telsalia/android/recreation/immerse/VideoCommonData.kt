/*
 * Interface with no members, so any type can implement it as a shared marker.
 */
package com.telsalia.android.recreation.immerse

interface VideoCommonData
