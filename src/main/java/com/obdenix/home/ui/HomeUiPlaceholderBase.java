/*
 * Declares an empty abstract class that adds no fields, methods or constructors of its own.
 */
package com.obdenix.home.ui;

public abstract class HomeUiPlaceholderBase {
}
