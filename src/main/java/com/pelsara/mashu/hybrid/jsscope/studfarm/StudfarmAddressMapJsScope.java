/*
 * Declares an empty script scope that only inherits BaseJsScope's handlers.
 */
package com.pelsara.mashu.hybrid.jsscope.studfarm;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

public class StudfarmAddressMapJsScope extends BaseJsScope {
}
