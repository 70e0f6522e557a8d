package com.tencent.turingmm.sdk;

//应用信息
public class AppInfo3 {
    //包名
  public String packageName = "";
    //版本号
  public String versionName = "0.0.0";
    //版本号代码
  public int versionCode = 0;
}
