// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

public class FilterWordOb {
    private String id;
    private String name;
    private boolean selected;
    private final List<FilterWordOb> options = new ArrayList<>();

    public FilterWordOb() {
    }

    public FilterWordOb(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getIsSelected() { return selected; }
    public void setIsSelected(boolean selected) { this.selected = selected; }
    public List<FilterWordOb> getOptions() { return options; }
    public void addOption(FilterWordOb option) { options.add(option); }
    public boolean hasSecondOptions() { return !options.isEmpty(); }
}
