// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.entities;

public class UserDeviceInfoResModel {
    public int result;
    public String msg;
}
