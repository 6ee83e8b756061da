/*
 * Styles the text inside <customFont> elements when this class is passed as the tag handler to
 * Html.fromHtml. The opening tag records where the element's text begins in the output. The
 * closing tag takes the current end, and spans built from the element's style, color and size
 * attributes cover that range. Attributes come from the HTML parser's internal element objects
 * through reflection and sit in a shared map between the two calls; the map is cleared after each
 * closing tag. Because only one start index is kept, a customFont element must close before
 * another one opens.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 自定义标签获取属性
 */
public class CustomTagHandler implements Html.TagHandler {

    /**
     * May be null; sizes are then not converted from sp and fall back to 16 pixels.
     */
    private Context context;
    /**
     * Colors used by applyDefaultSpan when a color value cannot be parsed; null means plain black.
     */
    private ColorStateList textColors;

    /**
     * Output length at the last opening customFont tag, read back by closeTag as the span start.
     */
    private int startIndex = 0;
    /**
     * Maps attribute name to value for the current customFont element; entries are only added
     * while the element is open, so values read at the opening tag still reach closeTag.
     */
    private final HashMap<String, String> attributes = new HashMap<>();

    /**
     * 自定义属性、默认使用
     *
     * @param context  上下文对象
     * @param textColor 默认颜色
     */
    public CustomTagHandler(Context context, ColorStateList textColor) {
        this.context = context;
        this.textColors = textColor;
    }

    /**
     * Html calls this for each tag it does not handle itself, once when the tag opens and once
     * when it closes; every tag other than customFont is ignored here.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // 解析自定义标签 <customFont>...</customFont>
        if (tag.equalsIgnoreCase("customFont")) {
            // 获取自定义标签中的自定义属性
            readAttributes(xmlReader);

            if (opening) { // 解析开始标签
                openTag(tag, output, xmlReader);
            } else { // 解析结束标签
                closeTag(tag, output, xmlReader);
                // Clearing after the close keeps one element's attributes from carrying over into
                // the next.
                attributes.clear();
            }
        }
    }

    /**
     * 解析开始标签
     */
    private void openTag(String tag, Editable output, XMLReader xmlReader) {
        // Text the parser appends later lands after this position, so it marks the first character
        // of the element's content.
        startIndex = output.length(); // 标签开始位置
    }

    /**
     * 解析结束标签
     */
    private void closeTag(String tag, Editable output, XMLReader xmlReader) {
        // Example: with "A" already written, "<customFont>Hi</customFont>" gives start 1 and stop
        // 3.
        int stopIndex = output.length(); // 标签结束位置
        String color = attributes.get("color");
        String fontSize = attributes.get("size");
        String styleStr = attributes.get("style");

        // The inline style is applied first; the color and size attributes are then added as
        // further spans over the same range.
        if (!TextUtils.isEmpty(styleStr)) {
            applyInlineStyle(startIndex, stopIndex, output, styleStr);
        }
        if (!TextUtils.isEmpty(fontSize)) {
            // Drops a "px" suffix, so "14px" becomes "14" while "14" stays as it is.
            fontSize = fontSize.split("px")[0];
        }

        if (!TextUtils.isEmpty(color)) {
            // A leading "@" names a color resource in the system "android" package, looked up with
            // getIdentifier; an unknown name gives id 0, and then no span is added.
            if (color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android"); // 获取颜色 ID
                if (colorRes != 0) {
                    output.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的颜色
                }
            } else {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name;
                // anything else throws, and the default span is used instead.
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的颜色
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultSpan(startIndex, stopIndex, output);
                }
            }
        }

        if (!TextUtils.isEmpty(fontSize)) { // 设置字体大小
            // This pixel fallback is kept when there is no context or the value is not a whole
            // number, so "12.5" also ends at 16.
            int size = 16;
            if (context != null) {
                try {
                    size = ControlsUtils.spToPx(context, Integer.parseInt(fontSize));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // AbsoluteSizeSpan with a single int takes pixels, hence the sp-to-px conversion
            // above.
            output.setSpan(new AbsoluteSizeSpan(size), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 获取自定义的属性列表
     */
    private void readAttributes(XMLReader xmlReader) {
        // Any missing field or wrong type along the reflection chain is caught and printed,
        // leaving the map unchanged.
        try {
            // 获取当前自定义标签对应的元素
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            // getDeclaredField looks only at the parser's own class, not its superclasses, so this
            // depends on that exact class declaring theNewElement.
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);

            // 获取元素的属性列表
            if (element != null) {
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);

                if (atts != null) {
                    Field dataField = atts.getClass().getDeclaredField("data");
                    dataField.setAccessible(true);
                    String[] data = (String[]) dataField.get(atts);

                    Field lengthField = atts.getClass().getDeclaredField("length");
                    lengthField.setAccessible(true);
                    Object length = lengthField.get(atts);

                    // Slot 1 of each group holds the name and slot 4 the value, so the attribute
                    // at index 1 is read from data[6] and data[9].
                    if (length instanceof Integer) { // 属性个数，每个属性在 data 中占 5 项
                        for (int i = 0; i < (Integer) length; i++) {
                            // The bound check skips groups that run past the end of the array; two
                            // attributes need at least ten entries.
                            if (data != null && i * 5 + 4 < data.length) {
                                attributes.put(data[i * 5 + 1], data[i * 5 + 4]); // key value
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a color value does not parse: the constructor's color list if one was given,
     * otherwise black. A TextAppearanceSpan with size 0 leaves the text size untouched.
     */
    private void applyDefaultSpan(int startIndex, int stopIndex, Editable output) {
        if (textColors != null) {
            output.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, textColors, null), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            output.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void applyInlineStyle(int start, int end, Editable text, String styleStr) {
        if (styleStr == null) {
            return;
        }
        // Parses CSS-like text: "color: #f00; font-size: 14px" is split on ";" into declarations,
        // and each declaration is split on ":" into a trimmed name and value.
        String tempStr[] = styleStr.split(";");
        Map<String, String> styles = new HashMap<>();
        for (String aTempStr : tempStr) {
            String tempStyleStr[] = aTempStr.split(":");
            // A declaration with no colon, or with more than one, is skipped, so a value that
            // itself contains ":" is dropped.
            if (tempStyleStr.length != 2) {
                continue;
            }
            styles.put(tempStyleStr[0].trim(), tempStyleStr[1].trim());

        }

        // Only these three properties are read; any other names are parsed and ignored.
        String color = styles.get("color");
        String fontSize = styles.get("font-size");
        String backgroundColor = styles.get("background-color");

        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android"); // 获取颜色 ID
                if (colorRes != 0) {
                    text.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的颜色
                }
            } else {
                try {
                    text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的颜色
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultSpan(start, end, text);
                }
            }
        }

        if (!TextUtils.isEmpty(fontSize)) {
            fontSize = fontSize.split("px")[0];
        }
        if (!TextUtils.isEmpty(fontSize)) {
            int size = 16;
            if (context != null) {
                try {
                    size = ControlsUtils.spToPx(context, Integer.parseInt(fontSize));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            text.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            // Background values resolve the same way as colors, with the same applyDefaultSpan
            // fallback when parsing fails.
            if (backgroundColor.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = backgroundColor.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android"); // 获取颜色 ID
                if (colorRes != 0) {
                    text.setSpan(new BackgroundColorSpan(res.getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的背景色
                }
            } else {
                try {
                    text.setSpan(new BackgroundColorSpan(Color.parseColor(backgroundColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置标签间内容的背景色
                } catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultSpan(start, end, text);
                }
            }
        }
    }
}
