package com.pelsara.mashu.hybrid.jsscope.partner;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 绑定js作用域
 *
 */
public class BindJsScope extends BaseJsScope {

}
