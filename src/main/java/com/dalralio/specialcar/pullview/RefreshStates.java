/*
 * Lists the refresh states that the loading layouts and pull views switch between.
 */
package com.dalralio.specialcar.pullview;

public interface RefreshStates {

	enum RefreshState {
		
		NONE,

		RESET,

		PULL_TO_REFRESH,	// 下拉刷新

		RELEASE_TO_REFRESH,	// 放手需要刷新

		REFRESHING,		// 确定正在刷新中

		@Deprecated
		LOADING,

		NO_MORE_DATA
	}
}
