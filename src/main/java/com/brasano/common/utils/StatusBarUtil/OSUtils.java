/*
 * Declares an empty class with no members in the status-bar utility package.
 */
package com.brasano.common.utils.StatusBarUtil;

public class OSUtils {
}
