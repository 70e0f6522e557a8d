package com.mpaas.mriver.integration.tools;

/**
 * Two-way mapping between resource paths and "localId" strings. Lookups that miss return the input
 * unchanged, not null.
 */
public interface APMLocalId {

    /**
     * 清空内存存储
     */
    void clean();

    /**
     * 还原path
     *
     * @param path 源localId
     * @return 对应的path，未命中时返回原值
     */
    String decodeToPath(String path);

    /**
     * path -> localId 编码
     *
     * @param path 源path
     * @return 对应的localId
     */
    String encodeToLocalId(String path);

    /**
     * 是否为localId
     *
     * @param localId 需要判断的资源
     * @return 是否为localId
     */
    boolean isLocalIdRes(String localId);

    /**
     * 保存一组path -> localId 之间的映射
     *
     * @param path    path
     * @param localId localId
     */
    void saveIdWithPath(String path, String localId);
}
