/*
 * Declares an empty BaseJsScope subclass that adds no members.
 */
package com.pelsara.mashu.hybrid.jsscope.login;

import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

public class RegistJsScope extends BaseJsScope {
}
