/*
 * Declares no members, so implementing it adds no methods.
 */
package com.peltetec.widget.view;

public interface MyListCallback {
}
