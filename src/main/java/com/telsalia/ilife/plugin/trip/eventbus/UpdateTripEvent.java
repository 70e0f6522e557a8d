/*
 * Carries no fields; its type alone is the whole message.
 */
package com.telsalia.ilife.plugin.trip.eventbus;

public class UpdateTripEvent {
}
