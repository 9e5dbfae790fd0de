/*
 * Declares an empty CommonJsScope subclass that adds no members.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

public class MyHistoryJsScope extends CommonJsScope {
}
