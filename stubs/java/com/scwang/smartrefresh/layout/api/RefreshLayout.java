// Stand-in for the SmartRefreshLayout library's RefreshLayout interface: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to an OnRefreshListener.
 */
public interface RefreshLayout {
}
