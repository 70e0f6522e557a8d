/*
 * Bundles a date as separate year, month and day ints and as a date string, with desc text and an
 * int from value.
 */
package com.telsalia.ilife.plugin.trip.eventbus;

public class CalendarEvent {

    public int from;
    public int year;
    public int month;
    public int day;
    public String date;
    public String desc;

    public CalendarEvent(int from, int year, int month, int day, String date, String desc) {
        this.from = from;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.desc = desc;
    }
}
