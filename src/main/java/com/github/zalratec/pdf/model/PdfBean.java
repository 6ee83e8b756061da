package com.github.zalratec.pdf.model;

import java.io.Serializable;

/** The reader's error result: what went wrong opening or reading a document. */
public class PdfBean implements Serializable {
    public String message;

    public PdfBean() {
    }

    public PdfBean(String message) {
        this.message = message;
    }
}
