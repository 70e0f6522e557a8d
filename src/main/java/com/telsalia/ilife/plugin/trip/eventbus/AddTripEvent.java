/*
 * Carries no fields; only its type distinguishes it from other events.
 */
package com.telsalia.ilife.plugin.trip.eventbus;

public class AddTripEvent {
}
