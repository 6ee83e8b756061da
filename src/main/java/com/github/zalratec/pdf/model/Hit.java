package com.github.zalratec.pdf.model;

/** What a tap on a page hit: nothing, a form field, or an annotation. */
public enum Hit {
    Nothing, Widget, Annotation
}
