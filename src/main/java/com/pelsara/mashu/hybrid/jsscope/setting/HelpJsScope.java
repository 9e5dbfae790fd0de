package com.pelsara.mashu.hybrid.jsscope.setting;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 帮助js作用域
 *
 */
public class HelpJsScope extends BaseJsScope {

}
