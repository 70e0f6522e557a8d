/*
 * Declares an empty class with no fields or methods.
 */
package com.telsalia.ilife.plugin.trip.triptab;

public class JumpHelper {
}
