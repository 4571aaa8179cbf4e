/*
 * Rounds decimals with BigDecimal HALF_UP; a negative scale throws IllegalAccessException.
 */
package com.brasano.common.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class ArithUtil {

    /**
     * 两数相乘，结果保留 scale 位小数（四舍五入）
     */
    public static double multiply2(double v1, double v2, int scale) throws IllegalAccessException {
        // Double.toString gives the short decimal form, so 1.1 × 1.1 is exactly 1.21 before
        // rounding.
        return round(new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))), scale);
    }

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static double divide2(double v, int scale) throws IllegalAccessException {
        return round(new BigDecimal(Double.toString(v)), scale);
    }

    private static double round(BigDecimal value, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        // Dividing by ONE only applies the scale: 2.345 at scale 2 gives 2.35.
        return value.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
