/*
 * Stand-in for Crosswalk's org.xwalk.core.JavascriptInterface (Crosswalk is not available here):
 * the annotation that marks a method of an object added to an XWalkView as callable from the page.
 * The stand-in XWalkView is an android.webkit.WebView, which looks for
 * android.webkit.JavascriptInterface instead.
 */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
