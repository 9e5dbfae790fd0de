/*
 * Declares an empty CommonJsScope subclass that adds no members.
 */
package com.pelsara.mashu.hybrid.jsscope.infor;

import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

public class InforCategoryListJsScope extends CommonJsScope {
}
