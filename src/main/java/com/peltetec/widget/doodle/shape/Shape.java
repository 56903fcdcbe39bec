package com.peltetec.widget.doodle.shape;

/**
 * Declares no members, so implementing it adds no methods or behavior.
 */
public interface Shape {

}
