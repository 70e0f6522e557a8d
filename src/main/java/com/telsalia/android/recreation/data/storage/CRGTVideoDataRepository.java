/*
 * Concrete form of BaseVideoDataRepository; all storage calls and lazy helper setup are inherited
 * unchanged.
 */
package com.telsalia.android.recreation.data.storage;

import android.content.Context;

/**
 * 本地相关操作接口，封装所有数据库存储操作
 */
public class CRGTVideoDataRepository extends BaseVideoDataRepository {

    public CRGTVideoDataRepository(Context context) {
        super(context);
    }

}
