// Stand-in for the SE map SDK's layer property value (not served here): a name and a value.
package com.se.semapsdk.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() { return value; }

    @Override
    public String toString() { return name + ": " + value; }
}
