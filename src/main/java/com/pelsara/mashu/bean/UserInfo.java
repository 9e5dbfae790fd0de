package com.pelsara.mashu.bean;

/**
 * 登录用户信息，MyApplication.memberInfo（登录页登录）与 MyApplication.userInfo（自动登录/游客）共用此类型。
 */
public class UserInfo {
    // 用户ID
    public String userId = "";
    // 登录名
    public String loginName = "";
    // 用户名
    public String userName = "";
    // 密码
    public String password = "";
}
