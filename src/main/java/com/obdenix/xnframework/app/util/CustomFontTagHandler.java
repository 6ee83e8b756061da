/*
 * Turns custom tags met while Html.fromHtml parses markup into spans on the output text. When a
 * customFont tag opens, it records where in the output the tag starts. When it closes, it styles
 * the text from there to the current end, using the tag's attributes. Those attributes come from
 * the attributes map, which readTagAttributes fills by reflection and which is cleared after each
 * closing tag. When pendingText holds the raw source markup, each call advances it past what has
 * been emitted, so that other tags can be copied into the output as literal text.
 */
package com.obdenix.xnframework.app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.obdenix.toolkit.util.SizeUtils;
import com.obdenix.xnframework.app.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.savepic.DrawableTextSpan;

public class CustomFontTagHandler implements Html.TagHandler{

        /**
         * Output offset where the current customFont span begins. It is set on the opening tag and
         * read on the closing tag; only one value is kept, so an inner customFont's opening
         * replaces the outer start.
         */
        private int spanStart=0;
        private Context context;
        /**
         * Attribute name to value, collected from the parser for the current customFont tag and
         * emptied after its closing tag has been applied.
         */
        private final HashMap attributes = new HashMap();
        private ColorStateList colorStateList;
        /**
         * Unconsumed remainder of the raw source markup, trimmed as output grows; when it is null
         * or empty, the trimming and the echo of other tags are both skipped.
         */
        private String pendingText;
        /**
         * Output text as it stood at the end of the previous call, used to find what was appended
         * since.
         */
        private String previousText;
        public CustomFontTagHandler(Context context,ColorStateList colorStateList,String pendingText){
            this.context=context;
            this.colorStateList=colorStateList;
            this.pendingText=pendingText;
        }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (output==null) return;

        // Finds the text appended since the last call and cuts pendingText past it. For example,
        // pendingText "ab<x>c" with empty previousText and output "ab" finds "ab" at 0 and leaves
        // "<x>c".
        if (!TextUtils.isEmpty(pendingText)) {
            String outString=null;
            if (TextUtils.isEmpty(previousText)) {
                outString=output.toString();
            }else if (!TextUtils.isEmpty(output.toString()) && previousText.length()<output.toString().length()) {
                outString=output.toString().substring(previousText.length());
            }
            if (!TextUtils.isEmpty(outString)) {
                    int toIndex = pendingText.indexOf(outString);
                    // When the match runs to the very end of pendingText, nothing is cut, so the
                    // remainder is never empty here.
                    if (toIndex >= 0 && toIndex + outString.length() < pendingText.length()) {
                        pendingText = pendingText.substring(toIndex + outString.length());
                    }
            }
        }
            // The match ignores case, so "CUSTOMFONT" is handled the same way.
            if ("customFont".equalsIgnoreCase(tag)) {
                // Attributes are read on both the opening and the closing call and merged into the
                // map, so a value read at the opening stays unless the later read replaces it.
                readTagAttributes(xmlReader);
                if (opening) {
                    markTagStart(tag, output, xmlReader);
                } else {
                    applyFontAttributes(tag, output, xmlReader);
                    // Cleared after use so that the next customFont tag does not inherit these
                    // values.
                    attributes.clear();
                    if (!TextUtils.isEmpty(pendingText)) {
                        // Skips the closing tag's own text, e.g. "x</customFont>y" becomes "y".
                        String str="</"+tag+">";
                        int toIndex=pendingText.indexOf(str);
                        if (toIndex>=0 && toIndex+str.length()<pendingText.length()) {
                            pendingText=pendingText.substring(toIndex+str.length());
                        }
                    }
                }
            } else {
                // Copies this tag's raw "<...>" from pendingText into the output so the tag shows as
                // text. For example, pendingText "a<x>b" with output "a" is first trimmed to
                // "<x>b"; then "<x>" is appended and "b" is left.
                if (opening && !TextUtils.isEmpty(pendingText)) {
                    int toIndex = pendingText.toLowerCase(Locale.ROOT).indexOf("<" + tag.toLowerCase(Locale.ROOT));
                    // The '>' is searched from the tag's position, or from the start when the tag
                    // was not found.
                    int toIndex1 = pendingText.indexOf(">", Math.max(toIndex, 0));
                    if (toIndex >= 0) {
                        if (toIndex1 > toIndex) {
                            if (toIndex1+1<pendingText.length()) {
                                output.append(pendingText.substring(toIndex, toIndex1 + 1));
                            }
                        }
                    }
                    // pendingText moves past the first '>' found even when the tag name itself was
                    // not matched. Closing tags of other names change nothing.
                    if (toIndex1>=0 && toIndex1+1<pendingText.length()) {
                        pendingText=pendingText.substring(toIndex1+1);
                    }
                }
            }
        // Taken last, so the next call sees only what was appended after this tag.
        previousText=output.toString();
    }

    /**
     * 记录标签开始位置
     * @param tag 标签名
     * @param output 输出内容
     * @param xmlReader XML读取器
     */
    private void markTagStart(String tag, Editable output, XMLReader xmlReader) {
        // The span later covers this offset up to the output length at the closing tag.
        spanStart = output.length();
    }

    /**
     * 读取标签属性
     * @param xmlReader XML读取器
     */
    private void readTagAttributes(XMLReader xmlReader) {
        // handleTag receives no attributes, so they are read from the parser's current element
        // through its declared fields.
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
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
                    if (length instanceof Integer) {
                        int len = ((Integer) length).intValue();
                        for (int i = 0; i < len; i++) {
                            // SAX AttributesImpl keeps five strings per attribute: URI, local
                            // name, qualified name, type and value. Slots 1 and 4 give name and
                            // value; attribute i=1 uses indexes 6 and 9. The bound check skips
                            // slots past the array.
                            if (null != data && (i * 5 + 4) < data.length) {
                                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a field that does not exist, leaves the map as it was.
            e.printStackTrace();
        }
    }

    /**
     * 应用字体样式
     * @param tag 标签名
     * @param output 输出内容
     * @param xmlReader XML读取器
     */
    private void applyFontAttributes(String tag, Editable output, XMLReader xmlReader) {
        // All spans below share this range and are SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at
        // either edge later is not styled.
        int stop = output.length(); // 结束位置
        // Spans from the inline style are set before those from the size, color and custompage
        // attributes.
        String style = (String) attributes.get("style");
        if (!TextUtils.isEmpty(style)) {
            applyStyleSpans(spanStart,stop,output,style);
        }
        String size = (String) attributes.get("size");
        if (!TextUtils.isEmpty(size)) {
            // Strips a pixel suffix, e.g. "14px" becomes "14"; "14" stays as is.
            size=size.split("px")[0];
        }
        String color = (String) attributes.get("color");
        if (!TextUtils.isEmpty(color)) {
            // "@name" is looked up only among the platform's android color resources. An unknown
            // name gives id 0 and adds no span.
            if(color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    output.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else {
                try {
                    // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a named
                    // color. Anything else throws and falls to the default color span.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultColorSpan(spanStart,stop,output);
                }
            }
        }
        if (!TextUtils.isEmpty(size)) {
            // 16 is used when the number cannot be parsed, and the size span is still applied.
            int sizePixels = 16;
            try {
                sizePixels= SizeUtils.toPixels(Float.parseFloat(size));
            }catch (Exception e) {
                e.printStackTrace();
            }
            output.setSpan(new AbsoluteSizeSpan(sizePixels), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The value is parsed as an int and passed to DrawableTextSpan. A non-integer such as
        // "abc" uses the page_count_bg mipmap instead.
        String backgroundColor=(String)attributes.get("custompage");
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                output.setSpan(new DrawableTextSpan(Integer.parseInt(backgroundColor)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e) {
                output.setSpan(new DrawableTextSpan(R.mipmap.page_count_bg), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 应用默认颜色样式
     * @param spanStart 开始位置
     * @param stop 结束位置
     * @param output 输出内容
     */
    private void applyDefaultColorSpan(int spanStart,int stop,Editable output) {
        // The TextAppearanceSpan carries only the given color list. Without one, the text falls
        // back to plain black.
        if (colorStateList!=null) {
            output.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            output.setSpan(new ForegroundColorSpan(Color.BLACK),spanStart,stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 应用样式
     * @param spanStart 开始位置
     * @param stop 结束位置
     * @param output 输出内容
     * @param style 样式字符串
     */
    private void applyStyleSpans(int spanStart,int stop,Editable output,String style) {
        if (style == null) return;

        // "color: #f00; font-size:14px" yields {color=#f00, font-size=14px}. Pieces without
        // exactly one colon, such as "a:b:c" or "bold", are dropped.
        String[] styles = style.split(";");
        Map<String, String> map = new HashMap<>();
        for (String str : styles) {
            String[] ss = str.split(":");
            if (ss.length == 2) {
                String key = ss[0].trim();
                String value = ss[1].trim();
                map.put(key, value);
            }
        }

        String textColor = map.get("color");
        String textAppearance=map.get("font-size");
        String backgroundColor=map.get("background-color");
        if (!TextUtils.isEmpty(textColor)) {
            if(textColor.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = textColor.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    output.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e) {
                    e.printStackTrace();
                    applyDefaultColorSpan(spanStart,stop,output);
                }
            }
        }
        if (!TextUtils.isEmpty(textAppearance)) {
            // Same px stripping and 16 fallback as the size attribute.
            textAppearance=textAppearance.split("px")[0];
        }
        if (!TextUtils.isEmpty(textAppearance)) {
            int sizePixels = 16;
            try {
                sizePixels= SizeUtils.toPixels(Float.parseFloat(textAppearance));
            }catch (Exception e) {
                e.printStackTrace();
            }
            output.setSpan(new AbsoluteSizeSpan(sizePixels), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same rules as color: "@name" for a system color, otherwise Color.parseColor. An
        // unparseable value falls back to the default text color span when no color is given.
        if (!TextUtils.isEmpty(backgroundColor)) {
            if(backgroundColor.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = backgroundColor.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    output.setSpan(new BackgroundColorSpan(res.getColor(colorRes)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else {
                try {
                    output.setSpan(new BackgroundColorSpan(Color.parseColor(backgroundColor)), spanStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e) {
                    e.printStackTrace();
                    if (TextUtils.isEmpty(textColor)) {
                        applyDefaultColorSpan(spanStart,stop,output);
                    }
                }
            }
        }
    }

}
