package com.pelsara.mashu.hybrid.jsscope.news;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 搜索好友 JS作用域
 *
 */
public class SearchFriendJsScope extends BaseJsScope {

}
