/*
 * Empty marker interface that declares no members, so any effect depends on code referring to it.
 */
package com.telsalia.ilife.common.http;

public interface DontObfuscateInterface {
}
