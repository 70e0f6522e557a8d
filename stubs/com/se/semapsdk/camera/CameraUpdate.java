// Stand-in for the SE map SDK's CameraUpdate (not served here): turns a current camera into a new one.
package com.se.semapsdk.camera;

public interface CameraUpdate {
    CameraPosition getCameraPosition(CameraPosition current);
}
