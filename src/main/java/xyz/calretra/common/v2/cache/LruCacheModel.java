package xyz.calretra.common.v2.cache;

/**
 * <strong>缓存模式</strong>
 */
public enum LruCacheModel {
    /**永久文件模式*/PERMANENT,
    /**临时文件模式*/TEMPORARY
}
