package com.telsalia.android.recreation.data;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

/**
 * 数据传输模型(DTO)的基类，作用：作为远程数据源和模型层之间的数据类型的基类
 */
public abstract class DTO extends CRGTBaseResponseModel {
}
