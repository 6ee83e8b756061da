package com.github.zalratec.pdf.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.zalratec.pdf.model.MuPDFCore;
import com.github.zalratec.pdf.ui.view.PdfPageView;

import java.util.ArrayList;
import java.util.List;

/** The pages of a document as views for the reader. */
public class MuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;
    private final List<PdfPageView> made = new ArrayList<>();

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PdfPageView view;
        if (convertView instanceof PdfPageView) {
            view = (PdfPageView) convertView;
        } else {
            view = new PdfPageView(context, core);
            made.add(view);
        }
        view.setPage(position);
        return view;
    }

    /** Frees the page pictures (the reader is closing or gets another adapter). */
    public void releaseBitmaps() {
        for (PdfPageView v : made) {
            v.releaseBitmap();
        }
    }
}
