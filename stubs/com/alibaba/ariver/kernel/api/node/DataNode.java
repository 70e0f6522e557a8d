// Stand-in for the Ariver container core (host runtime, not rebuilt): a node that keeps typed data objects and simple values.
package com.alibaba.ariver.kernel.api.node;

public interface DataNode extends Node {
    <T> T getData(Class<T> type);

    /** The data of that type; when create is true and there is none, a new one made by its no-argument constructor. */
    <T> T getData(Class<T> type, boolean create);

    <T> void setData(Class<T> type, T data);

    String getStringValue(String key);

    void putStringValue(String key, String value);

    boolean getBooleanValue(String key);

    void putBooleanValue(String key, boolean value);

    int getIntValue(String key);

    void putIntValue(String key, int value);
}
