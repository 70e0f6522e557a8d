/*
 * A home block subclass that adds no fields or behavior to BaseHomeBlock.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

public class EmptyHomeBlock extends BaseHomeBlock {
}
