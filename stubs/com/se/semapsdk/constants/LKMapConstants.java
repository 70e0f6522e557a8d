// Stand-in for the SE map SDK's constants (not served here): map-wide settings the app changes.
package com.se.semapsdk.constants;

public class LKMapConstants {
    public static float DEFAULT_ZOOM = 15f;
    public static boolean MAP_EFFECT = true;
    public static final double MINIMUM_ZOOM = 0;
    public static final double MAXIMUM_ZOOM = 22;
}
