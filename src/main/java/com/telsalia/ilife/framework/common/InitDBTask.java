/*
 * Startup task that passes the IDBCreator list it was given at construction, marked non-null, to
 * DbCreatorUtils.createDatabases when run.
 */
package com.telsalia.ilife.framework.common;

import com.alibaba.android.alpha.Task;

import java.util.List;

import javax.annotation.Nonnull;

import meri.pluginsdk.IDBCreator;

import unnamed.DbCreatorUtils;

/**
 * 初始化数据库
 */
public class InitDBTask extends Task {
  public final List<IDBCreator> mDBCreatorList;

  public InitDBTask(String taskName, @Nonnull List<IDBCreator> dbCreatorList) {
    super(taskName);
    mDBCreatorList = dbCreatorList;
  }

  @Override
  public void run() {
    DbCreatorUtils.createDatabases(mDBCreatorList);
  }

}
