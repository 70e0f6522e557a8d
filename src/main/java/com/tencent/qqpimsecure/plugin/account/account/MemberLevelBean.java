package com.tencent.qqpimsecure.plugin.account.account;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * Member level of the signed-in user as answered by the member service.
 */
public class MemberLevelBean implements DontObfuscateInterface {

    // 等级
    public int level;

    // 文案
    public List<String> messages;

    // 跳转链接
    public String appUrl;

    public String title;
}
