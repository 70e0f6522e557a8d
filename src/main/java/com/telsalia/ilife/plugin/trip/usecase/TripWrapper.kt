package com.telsalia.ilife.plugin.trip.usecase

/**
 * Holds either a request's data or its error.
 */
class TripWrapper<T>(var data: T? = null, var error: TripException? = null)
