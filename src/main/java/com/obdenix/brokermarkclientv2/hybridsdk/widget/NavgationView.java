/*
 * Inflates a navigation header with left and right item containers, a title block and two header
 * icons, then lets callers fill it. setContent sets the title, optional subtitle, both icon images
 * and the title-group click listener in one call. clearItems and the add-item methods return this
 * so calls can be chained. Each add inflates a fresh item layout, fills its icon and text, and
 * appends it to the container for the requested side. Every constructor runs initViews, which
 * looks up all view references once.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

public class NavgationView extends FrameLayout
{
    /**
     * Kept from initViews so addItemView can inflate item layouts later with the same context.
     */
    private LayoutInflater inflater;

    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private ViewGroup titleGroup;
    private TextView titleView;
    private TextView subtitleView;
    private DraweeView leftIcon;
    private DraweeView rightIcon;

    public NavgationView(Context context)
    {
        super(context);
        initViews();
    }

    public NavgationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public NavgationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the header layout straight into this FrameLayout and caches its children; every
     * other method depends on these fields, so each of these ids must exist in the layout.
     */
    private void initViews()
    {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.hybrid_widget_navgation, this);
        leftContainer = (ViewGroup) findViewById(R.id.hybrid_navgation_left);
        rightContainer = (ViewGroup) findViewById(R.id.hybrid_navgation_right);
        titleGroup = (ViewGroup) findViewById(R.id.hybrid_navgation_title_group);
        titleView = (TextView) findViewById(R.id.hybrid_navgation_title);
        subtitleView = (TextView) findViewById(R.id.hybrid_navgation_subtitle);
        leftIcon = (DraweeView) findViewById(R.id.hybrid_icon_left);
        rightIcon = (DraweeView) findViewById(R.id.hybrid_icon_right);

        leftIcon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        rightIcon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    /**
     * Each call overwrites all header content, including clearing an icon when its URL is empty,
     * so callers pass every value each time rather than only the ones that changed.
     */
    public void setContent(String title, String subtitle, String leftIconUrl, String rightIconUrl, OnClickListener titleClickListener)
    {
        TypefaceHelper.getInstance().setTypeface(titleView, "tp_tf_ch.ttf");
        TypefaceHelper.getInstance().setTypeface(subtitleView, "tp_tf_ch.ttf");
        subtitleView.setText(subtitle);
        titleView.setText(title);
        // With no subtitle, the subtitle is hidden and the title gets 18sp; with one, the title
        // shrinks to 14sp and the subtitle is set to 12sp.
        if (TextUtils.isEmpty(subtitle))
        {
            subtitleView.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        }else
        {
            subtitleView.setVisibility(VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
        }
        // An empty or null URL sets a transparent colour resource, so a previously shown icon is
        // cleared rather than left in place.
        if (TextUtils.isEmpty(leftIconUrl))
        {
            leftIcon.setImageResource(android.R.color.transparent);
        }else
        {
            leftIcon.setImageURI(Uri.parse(leftIconUrl));
        }
        if (TextUtils.isEmpty(rightIconUrl))
        {
            rightIcon.setImageResource(android.R.color.transparent);
        }else
        {
            rightIcon.setImageURI(Uri.parse(rightIconUrl));
        }
        // A null listener replaces any earlier one, so passing null drops the title click handler.
        titleGroup.setOnClickListener(titleClickListener);
    }

    /**
     * Empties both side containers and returns this so new items can be chained after it; the
     * title block and header icons are untouched.
     */
    public NavgationView clearItems()
    {
        rightContainer.removeAllViews();
        leftContainer.removeAllViews();
        return this;
    }

    /**
     * The third argument is a String, so addItemView loads it as an image URI; textColor 0 keeps
     * the item layout's own text colour.
     */
    public NavgationView addTextItem(Side side, String itemText, String itemCustomUrl, OnClickListener clickListener)
    {
        addItemView(side, itemText, itemCustomUrl, clickListener, 0);
        return this;
    }

    /**
     * The resource id is boxed to Integer, which selects the resource branch in addItemView; an id
     * of 0 or below hides the icon.
     */
    public NavgationView addIconItem(Side side, String itemText, int resId, OnClickListener clickListener)
    {
        addItemView(side, itemText, resId, clickListener, 0);
        return this;
    }

    /**
     * Same as addIconItem but applies textColor when it is non-zero; because 0 means no colour, a
     * fully transparent black cannot be set through here.
     */
    public NavgationView addColoredIconItem(Side side, String itemText, int resId, OnClickListener clickListener, int textColor)
    {
        addItemView(side, itemText, resId, clickListener, textColor);
        return this;
    }

    /**
     * itemType picks the icon source by runtime type: a String is parsed as a URI, an Integer is
     * used as a drawable resource, and any other value leaves the icon as the layout defines it.
     */
    private void addItemView(Side side, String itemText, Object itemType, OnClickListener listener, int textColor)
    {
        // Inflated against the target container with attachToRoot false, so it gets that
        // container's layout params but is only added by the switch below, after it is filled.
        ViewGroup itemGroup = (ViewGroup) inflater.inflate(R.layout.hybrid_navgation_item,
                side.equals(Side.LEFT) ? leftContainer : rightContainer, false);

        DraweeView groupIcon = (DraweeView) itemGroup.findViewById(R.id.hybrid_icon);
        TextView groupText = (TextView) itemGroup.findViewById(R.id.hybrid_textview);

        // The String branch leaves the icon's visibility as the layout sets it.
        if (itemType instanceof String)
        {
            String itemUrl = (String) itemType;
            groupIcon.setImageURI(Uri.parse(itemUrl));
        }
        else if (itemType instanceof Integer)
        {
            int iconResId = (Integer) itemType;
            if (iconResId > 0)
            {
                groupIcon.setVisibility(VISIBLE);
                groupIcon.setImageResource(iconResId);
            }
            else
            {
                groupIcon.setVisibility(GONE);
            }
        }

        itemGroup.setOnClickListener(listener);

        // Only null hides the label; an empty string keeps it visible with no text.
        if (itemText == null)
        {
            groupText.setVisibility(GONE);
        }
        else
        {
            groupText.setText(itemText);
        }

        if (textColor != 0)
        {
            groupText.setTextColor(textColor);
        }

        // Adds the item to the same side's container it was inflated against, e.g. Side.LEFT goes
        // to leftContainer.
        switch (side)
        {
            case LEFT:
                leftContainer.addView(itemGroup);
                break;

            case RIGHT:
                rightContainer.addView(itemGroup);
                break;

            default:
                break;
        }
    }

    /**
     * Chooses which container addItemView inflates against and appends to.
     */
    public enum Side
    {
        RIGHT,LEFT
    }
}
