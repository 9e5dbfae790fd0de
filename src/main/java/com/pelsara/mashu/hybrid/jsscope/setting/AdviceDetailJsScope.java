package com.pelsara.mashu.hybrid.jsscope.setting;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 意见详情 js作用域
 *
 */
public class AdviceDetailJsScope extends BaseJsScope {

}
