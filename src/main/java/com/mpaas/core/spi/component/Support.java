/*
 * Declares an empty final class with no members.
 */
package com.mpaas.core.spi.component;

public final class Support {
}
