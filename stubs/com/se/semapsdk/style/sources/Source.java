// Stand-in for the SE map SDK's style Source (not served here): an id.
package com.se.semapsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
