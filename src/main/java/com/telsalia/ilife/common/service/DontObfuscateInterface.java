package com.telsalia.ilife.common.service;

/**
 * @Description 不混淆这个接口以下的类成员和引用
 */
public interface DontObfuscateInterface {
}
