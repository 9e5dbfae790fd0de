/*
 * Declares an empty BaseJsScope subclass that adds no members.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

public class DownloadJsScope extends BaseJsScope {
}
