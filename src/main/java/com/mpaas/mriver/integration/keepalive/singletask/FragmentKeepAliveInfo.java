/*
 * Entry linking a keep-alive activity class to its app, proxy and destroy task.
 */
package com.mpaas.mriver.integration.keepalive.singletask;

public class FragmentKeepAliveInfo {
    public String appId;
    public String activityName;
    public Runnable task;
    public KeepAliveActivityProxy activityHelper;
}
