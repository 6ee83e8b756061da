/*
 * Contract for a PDF view that adds no members to the base document view.
 */
package com.github.zalratec.pdf.ui.presentation;

import com.github.zalratec.app.base.IBaseDocumentView;

public interface IPdfViceView extends IBaseDocumentView {
}
