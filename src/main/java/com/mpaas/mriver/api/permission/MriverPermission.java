/*
 * Declares an empty final class with no members.
 */
package com.mpaas.mriver.api.permission;

public final class MriverPermission {
}
