package com.github.zalratec.app.base;

/** Marks a view that shows a document (the reader's views and the second-screen view). */
public interface IBaseDocumentView {
}
