/*
 * Adds a title header to a ListView and keeps references to its icon, title text, time text and
 * background switcher, so the caller can fill them after the header is attached. Only the icon
 * gets the click listener.
 */
package com.obdenix.brokermarkclientv2.widget.suspensionListView;

import android.app.Activity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

import java.util.List;

public class HeaderReadTitleViewView extends HeaderViewInterface<List<String>> {
    private View.OnClickListener listener;
    private ImageView readTitleIcon;
    private TextView modelDetailsTitle;
    private TextView modelDetailsTime;
    private ImageSwitcher readDetailsBackground;

    /**
     * Each getter returns null until fillView has succeeded, because these fields are assigned
     * only inside getView.
     */
    public ImageView getReadTitleIcon() {
        return readTitleIcon;
    }

    public TextView getModelDetailsTitle() {
        return modelDetailsTitle;
    }

    public TextView getModelDetailsTime() {
        return modelDetailsTime;
    }

    public ImageSwitcher getReadDetailsBackground() {
        return readDetailsBackground;
    }

    public HeaderReadTitleViewView(Activity mContext, View.OnClickListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected void getView(List<String> entity, ListView view) {
        // The list contents are ignored. A new header is inflated on every call, so filling twice
        // adds two headers, and the fields then point to the latest one.
        View inflate = mInflate.inflate(R.layout.header_read_title_layout, view, false);
        readTitleIcon = (ImageView) inflate.findViewById(R.id.read_title_icon);
        readDetailsBackground = (ImageSwitcher) inflate.findViewById(R.id.read_details_background);
        modelDetailsTitle = (TextView) inflate.findViewById(R.id.model_details_title);
        modelDetailsTime = (TextView) inflate.findViewById(R.id.model_details_time);

        readTitleIcon.setOnClickListener(listener);
        view.addHeaderView(inflate);
    }
}
