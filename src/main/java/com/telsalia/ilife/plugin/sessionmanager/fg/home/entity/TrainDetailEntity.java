/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.entity;

public class TrainDetailEntity {
}
