/*
 * Callback that receives the new vertical scroll offset of a scroll view, in pixels.
 */
package com.dalralio.specialcar.view;

// 滚动条滑动监听
public interface ScrollListener {

	void onScrollY(int y) ;
}
