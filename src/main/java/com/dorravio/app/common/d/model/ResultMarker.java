package com.dorravio.app.common.d.model;

/**
 * Marker interface.
 */
public interface ResultMarker {
}
