package com.alibaba.ariver.tools.biz.apm.task;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;

/**
 * Takes one kind of APM sample for a process.
 */
public interface IApmCollect {

    ApmModel getCurrentData(@NonNull Context context, int pid);

    void setup();

    void tearDown();
}
