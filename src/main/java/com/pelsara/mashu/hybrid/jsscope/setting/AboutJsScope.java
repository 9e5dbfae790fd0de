package com.pelsara.mashu.hybrid.jsscope.setting;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 关于js作用域
 *
 */
public class AboutJsScope extends BaseJsScope {

}
