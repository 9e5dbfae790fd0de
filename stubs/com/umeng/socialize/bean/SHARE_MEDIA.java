/*
 * Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the share targets. MORE is the
 * system share chooser that the ShareAction stand-in opens.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    MORE
}
