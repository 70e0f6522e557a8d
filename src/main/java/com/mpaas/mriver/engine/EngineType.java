/*
 * Names the two engine kinds; their name() strings are what the engine factory compares to choose
 * an engine.
 */
package com.mpaas.mriver.engine;

/**
 * 定义引擎类型
 */
public enum EngineType {
    WEB,
    CUBE,
}
