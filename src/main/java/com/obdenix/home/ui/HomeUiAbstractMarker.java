/*
 * Declares an empty abstract class with no fields or methods, so a subclass inherits only what
 * Object provides.
 */
package com.obdenix.home.ui;

public abstract class HomeUiAbstractMarker {
}
