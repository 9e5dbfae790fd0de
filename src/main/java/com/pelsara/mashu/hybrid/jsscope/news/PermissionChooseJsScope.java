package com.pelsara.mashu.hybrid.jsscope.news;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 权限选择 JS作用域
 *
 */
public class PermissionChooseJsScope extends BaseJsScope {

}
