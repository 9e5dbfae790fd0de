package com.pelsara.mashu.hybrid.jsscope.setting;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 修改密码js作用域
 *
 */
public class ChangePasswordJsScope extends BaseJsScope {

}
