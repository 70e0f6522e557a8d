/*
 * Wraps a single train number string passed to the constructor.
 */
package com.telsalia.ilife.plugin.trip.eventbus;

public class TrainNumberEvent {

    public String trainNumber;//车次号

    public TrainNumberEvent(String trainNumber) {
        this.trainNumber = trainNumber;
    }
}
