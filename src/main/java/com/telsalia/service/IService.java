package com.telsalia.service;

/**
 * The interface a module exposes to the others through ServiceManager. Its implementation is marked
 * with @ServiceImpl.
 */
public interface IService {
}
