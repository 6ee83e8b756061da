package com.github.zalratec.pdf.interf;

/** What the reader's top bar shows: the normal bar, the search bar, or the annotation tools. */
public enum TopBarMode {
    Viewing, Search, Annotation
}
