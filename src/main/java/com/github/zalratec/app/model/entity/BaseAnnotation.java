package com.github.zalratec.app.model.entity;

/** A mark made on a document page. */
public class BaseAnnotation {
    public enum Type { Highlight, Underline, StrikeOut, Ink }
}
