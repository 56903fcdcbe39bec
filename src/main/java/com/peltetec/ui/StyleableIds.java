/*
 * Holds two attribute id arrays as public constants, filled once by the static initializer.
 */
package com.peltetec.ui;

/**
 * 自定义属性
 */
public final class StyleableIds
{
    public static final int[] androidAttrs;
    public static final int[] customAttrs;

    static {
    	androidAttrs = new int[] { 16842828 };
		customAttrs = new int[] { 2130771968, 2130771969, 2130771970, 2130771971 };
    }
}
