package com.pelsara.mashu.hybrid.jsscope.setting;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

/**
 * 常见问题详情 js作用域
 *
 */
public class QuestionInfoJsScope extends BaseJsScope {

}
