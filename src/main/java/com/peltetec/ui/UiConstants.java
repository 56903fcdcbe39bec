/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.peltetec.ui;

public final class UiConstants {
}
