// Stand-in for the China Unicom login SDK's page handler (not served here): cancels like LocalActivityBase.
package com.unicom.xiaowo.login.ui;

public class LocalAuthActivity extends LocalActivityBase {
}
