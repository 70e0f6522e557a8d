/*
 * Pairs a MapView.OnMapChangedListener with a type code and, optionally, the raw change codes it
 * was registered with.
 */
package com.se.business.model;

import com.se.semapsdk.maps.MapView;

import java.io.Serializable;

public class MapChangedListenerEntry implements Serializable{
    public MapView.OnMapChangedListener listener;
    public int[] rawChange;
    public int listenerType;
    public MapChangedListenerEntry(MapView.OnMapChangedListener listener, int listenerType,
            int... rawChange) {
        this.listener = listener;
        this.rawChange = rawChange;
        this.listenerType = listenerType;
    }
    /**
     * Leaves rawChange null. The varargs constructor, called with no codes, stores an empty array
     * instead, so readers must handle both cases.
     */
    public MapChangedListenerEntry(MapView.OnMapChangedListener listener, int listenerType) {
        this.listener = listener;
        this.listenerType = listenerType;
    }

}
