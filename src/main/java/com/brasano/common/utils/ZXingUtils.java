/*
 * Declares an empty class with no members in the utils package.
 */
package com.brasano.common.utils;

public class ZXingUtils {
}
