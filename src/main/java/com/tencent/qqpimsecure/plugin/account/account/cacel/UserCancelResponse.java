/*
 * Has no fields; the cancellation calls here parse into BooleanResultResponse instead.
 */
package com.tencent.qqpimsecure.plugin.account.account.cacel;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

public class UserCancelResponse implements DontObfuscateInterface, Serializable {
}
