package com.github.zalratec.pdf.interf;

/** What the annotation bar's accept button does. */
public enum AcceptMode {
    OkDefault, Delete, Ink, Highlight, CopyText, Underline, StrikeOut
}
