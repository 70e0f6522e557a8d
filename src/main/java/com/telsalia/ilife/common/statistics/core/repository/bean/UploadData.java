/*
 * Wraps a batch of StatisticsInfo records together with the shared Common instance for upload.
 */
package com.telsalia.ilife.common.statistics.core.repository.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.report.bean.Common;
import com.telsalia.ilife.common.statistics.core.bean.StatisticsInfo;

import java.util.List;

public class UploadData implements DontObfuscateInterface {

    /**
     * Keeps a reference to the passed list, not a copy, so later changes to that list show up
     * here.
     */
    public UploadData(List<StatisticsInfo> data){
        DATAS = data;
    }

    /**
     * Filled from Common.getInstance() each time an UploadData is constructed.
     */
    public Common COMMON = Common.getInstance();

    public List<StatisticsInfo> DATAS;
}
