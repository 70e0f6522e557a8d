package com.telsalia.android.recreation;

/**
 * 内容：乘享仓库
 *
 */

public interface RecreationRepository {

}
