package com.pelsara.mashu.hybrid.jsscope.news;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 好友动态详情JS作用域
 *
 */
public class FriendNewsDetailJsScope extends BaseJsScope {

}
