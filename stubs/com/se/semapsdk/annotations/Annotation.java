// Stand-in for the SE map SDK's Annotation base (not served here): an id that the map assigns.
package com.se.semapsdk.annotations;

public abstract class Annotation implements Comparable<Annotation> {
    private long id = -1;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    @Override
    public int compareTo(Annotation other) { return Long.compare(id, other.id); }
}
