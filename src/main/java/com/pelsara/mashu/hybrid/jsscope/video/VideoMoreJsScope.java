/*
 * Declares an empty script scope that only inherits CommonJsScope's handlers.
 */
package com.pelsara.mashu.hybrid.jsscope.video;

import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

public class VideoMoreJsScope extends CommonJsScope {

}
