package com.obdenix.brokermarkclientv2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.data.model.FontSizeBean;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclientv2.login.session.LoginSession;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers of the v2 screens: safe conversions and number/date formats, the exclusion lists
 * sent with paged list requests ("notIds"/"notTypes"), list-item text and tags, cookies, and the
 * session-expired path back to the login screen.
 */
public class Tool {

    /**
     * Clicks on the links that list texts carry (event types, company notices, plain items).
     */
    public interface OnDownloadListener {
        void onCjggClick(CommonEsBean bean);

        void onEventTypeClick(CommonEsBean bean);

        void onEmptyUrlClick(CommonEsBean bean);
    }

    private static final String NOT_IDS = "notIds";
    private static final String NOT_TYPES = "notTypes";
    private static Tool instance;
    private Activity attached;
    private Dialog sessionDialog;

    public static synchronized Tool getInstance() {
        if (instance == null) {
            instance = new Tool();
        }
        return instance;
    }

    public static Tool instance() {
        return getInstance();
    }

    /** The screen that session dialogs are shown over when no other is given. */
    public void attach(Activity activity) {
        this.attached = activity;
    }

    // ---------------------------------------------------------------- safe conversions

    public String cleanString(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    public String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public String safeString(Object value) {
        return toSafeString(value);
    }

    public String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public String toText(Object value) {
        return toSafeString(value);
    }

    public String toStringValue(Object value) {
        return toSafeString(value);
    }

    public String longToString(Long value) {
        return value == null ? "" : String.valueOf(value);
    }

    public String integerToString(Integer value) {
        return value == null ? "0" : String.valueOf(value);
    }

    public String intToText(int value) {
        return String.valueOf(value);
    }

    public int parseInteger(Object value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int parseInt(Object value) {
        return parseInteger(value);
    }

    public long parseLong(Object value) {
        try {
            return value == null ? 0L : (long) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public float parseFloat(Object value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public float toFloat(Object value) {
        return parseFloat(value);
    }

    public double parseDouble(Object value) {
        try {
            return value == null ? 0d : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- number formats

    public String formatWithPattern(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public String formatTwoDecimals(double value) {
        return formatWithPattern(value, "0.00");
    }

    public String formatTwoDecimals(Object value) {
        return formatTwoDecimals(parseDouble(value));
    }

    public String formatThreeDecimals(double value) {
        return formatWithPattern(value, "0.000");
    }

    /** A price without trailing zeros: 12.50 gives "12.5", 12.00 gives "12". */
    public String formatPriceTrimmed(Object value) {
        double d = parseDouble(value);
        return new BigDecimal(Double.toString(round(d, 2))).stripTrailingZeros().toPlainString();
    }

    /** Counts of ten thousand and more are shown in 万: 12345 gives "1.2万". */
    public String formatCount(int count) {
        if (count >= 10000) {
            return formatWithPattern(count / 10000d, "0.#") + "万";
        }
        return String.valueOf(count);
    }

    // ---------------------------------------------------------------- dates

    public String formatWithDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** True when the time has a time of day other than midnight (then hours and minutes are shown). */
    public boolean hasTimeComponent(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) != 0 || calendar.get(Calendar.MINUTE) != 0
                || calendar.get(Calendar.SECOND) != 0;
    }

    public boolean shouldShowTime(long millis) {
        return hasTimeComponent(millis);
    }

    /**
     * For a millisecond time: whether it has a time of day. For a text: the date part
     * "yyyy-MM-dd" of the millisecond time it holds.
     */
    public boolean formatDateYmd(long millis) {
        return hasTimeComponent(millis);
    }

    public String formatDateYmd(String millis) {
        return formatWithDate(parseLong(millis), "yyyy-MM-dd");
    }

    public String timestampToDate(String millis) {
        return formatWithDate(parseLong(millis), "yyyyMMdd");
    }

    public String timestampToDateTime(String millis) {
        return formatWithDate(parseLong(millis), "yyyyMMddHHmmss");
    }

    /** Millisecond time of a date text in the pattern; 0 when it does not parse. */
    public long parseDateToMillis(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The date dayOffset days from the given date (negative: earlier), in the pattern. */
    public static String formatPeriodDate(Date date, int dayOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The start of a period that ends at date, in the pattern: "7" = 7 days, "w1" = one week,
     * "m3" = three months, "y1" = one year. "all", empty or an unknown period has no start ("").
     */
    public static String formatPeriodDate(Date date, String period, String pattern) {
        if (period == null || period.trim().isEmpty() || "all".equalsIgnoreCase(period.trim())) {
            return "";
        }
        String p = period.trim().toLowerCase(Locale.ROOT);
        int field = Calendar.DAY_OF_MONTH;
        if (p.startsWith("d") || p.startsWith("w") || p.startsWith("m") || p.startsWith("y")) {
            char unit = p.charAt(0);
            field = unit == 'w' ? Calendar.WEEK_OF_YEAR : unit == 'm' ? Calendar.MONTH
                    : unit == 'y' ? Calendar.YEAR : Calendar.DAY_OF_MONTH;
            p = p.substring(1);
        }
        int amount;
        try {
            amount = Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, -amount);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    // ---------------------------------------------------------------- sizes

    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width the list rows have for their tags: the screen less the row margins. */
    public float getScreenContentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 30);
    }

    /** Space one tag takes beside its text (padding and gap). */
    public int getHorizontalPadding(Context context) {
        return dpToPx(context, 10);
    }

    // ---------------------------------------------------------------- exclusion lists of paged requests

    /**
     * Adds an item (and the items merged into it) to the ids and types already shown, so the next
     * page leaves them out.
     */
    public static Map<String, StringBuilder> addExcludeParam(Map<String, StringBuilder> params, String type, String id, List<String> mergerIds) {
        if (params == null) {
            params = new java.util.HashMap<>();
        }
        if (TextUtils.isEmpty(id)) {
            return params;
        }
        append(params, id, type);
        if (mergerIds != null) {
            for (String mergerId : mergerIds) {
                if (!TextUtils.isEmpty(mergerId)) {
                    append(params, mergerId, type);
                }
            }
        }
        return params;
    }

    private static void append(Map<String, StringBuilder> params, String id, String type) {
        StringBuilder ids = params.get(NOT_IDS);
        StringBuilder types = params.get(NOT_TYPES);
        if (ids == null) {
            ids = new StringBuilder();
            params.put(NOT_IDS, ids);
        }
        if (types == null) {
            types = new StringBuilder();
            params.put(NOT_TYPES, types);
        }
        if (ids.length() > 0) {
            ids.append(',');
            types.append(',');
        }
        ids.append(id);
        types.append(type == null ? "" : type);
    }

    public static Map<String, StringBuilder> addToTypeMap(Map<String, StringBuilder> params, String type, String id, List<String> mergerIds) {
        return addExcludeParam(params, type, id, mergerIds);
    }

    public static Map<String, StringBuilder> mergeIds(Map<String, StringBuilder> params, String type, String id, List<String> mergerIds) {
        return addExcludeParam(params, type, id, mergerIds);
    }

    public static Map<String, StringBuilder> appendExcludedIds(Map<String, StringBuilder> params, String type, String id, List<String> mergerIds) {
        return addExcludeParam(params, type, id, mergerIds);
    }

    public static Map<String, StringBuilder> addFilterIds(Map<String, StringBuilder> params, String type, String id, List<String> mergerIds) {
        return addExcludeParam(params, type, id, mergerIds);
    }

    /** The comma-joined list under key ("notIds" or "notTypes"), empty when none. */
    public static String getExcludeParam(Map<String, StringBuilder> params, String key) {
        if (params == null || params.get(key) == null) {
            return "";
        }
        return params.get(key).toString();
    }

    public static String getMapValue(Map<String, StringBuilder> params, String key) {
        return getExcludeParam(params, key);
    }

    public static String getParamValue(Map<String, StringBuilder> params, String key) {
        return getExcludeParam(params, key);
    }

    public static String joinIds(Map<String, StringBuilder> params, String key) {
        return getExcludeParam(params, key);
    }

    public static String joinFilterIds(Map<String, StringBuilder> params, String key) {
        return getExcludeParam(params, key);
    }

    // ---------------------------------------------------------------- list item texts

    /** Removes the highlight class attributes the search service puts into texts. */
    public static String cleanHtmlClass(String source, boolean keepHighlight) {
        if (source == null) {
            return "";
        }
        String text = source.replaceAll("\\s*class=['\"][^'\"]*['\"]", "");
        if (keepHighlight) {
            return text.replaceAll("<em>", "<font color='#dc4f45'>").replaceAll("</em>", "</font>");
        }
        return text.replaceAll("</?em>", "");
    }

    /** Search text marked in red in the document summary. */
    public static String highlightDocDetail(CommonEsBean bean, String searchText) {
        String detail = bean == null || bean.getDoc_detail() == null ? "" : bean.getDoc_detail();
        return highlight(detail, searchText);
    }

    /**
     * A page of sentiment news made ready for the list: the search service's class attributes are
     * removed from titles and summaries, and searchText is marked in red in the summaries. Returns
     * the same list.
     */
    public <T extends CommonEsBean> List<T> processNegativeNews(List<T> reports, String searchText) {
        if (reports == null) {
            return new ArrayList<>();
        }
        for (T bean : reports) {
            bean.setTitle(cleanHtmlClass(bean.getTitle(), true));
            bean.setSummary(highlight(cleanHtmlClass(bean.getSummary(), true), searchText));
        }
        return reports;
    }

    private static String highlight(String text, String searchText) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText)) {
            return text;
        }
        return text.replace(searchText, "<font color='#dc4f45'>" + searchText + "</font>");
    }

    /**
     * The HTML title line of a list item: an optional hot mark, the title (or hit text), the source
     * and the time.
     */
    public String buildDetailText(Context context, CommonEsBean bean, boolean isHot, boolean withTitle, boolean withSource,
                                  boolean withSummary, boolean withHighlight) {
        if (bean == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (isHot) {
            sb.append("<font color='#dc4f45'>[热]</font> ");
        }
        if (withTitle) {
            String title = TextUtils.isEmpty(bean.getHit()) ? bean.getTitle() : bean.getHit();
            sb.append(cleanHtmlClass(title, withHighlight));
        }
        if (withSummary && !TextUtils.isEmpty(bean.getDoc_detail())) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append(cleanHtmlClass(bean.getDoc_detail(), withHighlight));
        }
        if (withSource && !TextUtils.isEmpty(bean.getBrokerName())) {
            sb.append(" <font color='#a2a2a2'>").append(cleanHtmlClass(bean.getBrokerName(), false)).append("</font>");
        }
        return sb.toString();
    }

    /** The second line of a classified list item: source, author and pages. */
    public String buildSubtitle(Context context, String type, CommonEsBean bean, boolean withTime) {
        if (bean == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendPart(sb, bean.getBrokerName());
        appendPart(sb, bean.getAuthor());
        if (!TextUtils.isEmpty(bean.getPageNum()) && !"0".equals(bean.getPageNum())) {
            appendPart(sb, bean.getPageNum() + "页");
        }
        if (withTime && bean.getCreateat() > 0) {
            appendPart(sb, formatWithDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"));
        }
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append("&nbsp;&nbsp;");
        }
        sb.append(part);
    }

    /** Items with the search text marked in their summaries. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List processReports(List list, String searchText) {
        List result = new ArrayList();
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            if (item instanceof CommonEsBean && !TextUtils.isEmpty(searchText)) {
                CommonEsBean bean = (CommonEsBean) item;
                bean.setDoc_detail(highlightDocDetail(bean, searchText));
            }
            result.add(item);
        }
        return result;
    }

    public <T> List<T> convertSearchResults(List<T> list, String searchText) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            if (item == null) {
                continue;
            }
            if (item instanceof CommonEsBean && !TextUtils.isEmpty(searchText)) {
                ((CommonEsBean) item).setDoc_detail(highlightDocDetail((CommonEsBean) item, searchText));
            }
            result.add(item);
        }
        return result;
    }

    /** Items whose marked ranges (start/end indexes in the title) become red HTML. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List parseHighlightIndexes(List list) {
        List result = new ArrayList();
        if (list == null) {
            return result;
        }
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            if (item instanceof CommonEsBean) {
                CommonEsBean bean = (CommonEsBean) item;
                List<CommonEsBean.HighStyleIndexBean> ranges = bean.getHighStyleIndexBeanList();
                String title = bean.getTitle();
                if (ranges != null && !ranges.isEmpty() && !TextUtils.isEmpty(title)) {
                    StringBuilder sb = new StringBuilder();
                    int last = 0;
                    for (CommonEsBean.HighStyleIndexBean range : ranges) {
                        int start = Math.max(last, Math.min(range.start, title.length()));
                        int end = Math.max(start, Math.min(range.end, title.length()));
                        sb.append(title, last, start).append("<font color='#dc4f45'>").append(title, start, end).append("</font>");
                        last = end;
                    }
                    sb.append(title.substring(last));
                    bean.setHit(sb.toString());
                }
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Makes the links of a list text clickable: "cjgg" links open the company notice, "event"
     * links the event type, others the item itself.
     */
    public Spanned addLinkClickSpans(Spanned spanned, final CommonEsBean bean, final OnDownloadListener listener) {
        if (spanned == null) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener == null) {
                        return;
                    }
                    String url = span.getURL() == null ? "" : span.getURL().toLowerCase(Locale.ROOT);
                    if (url.contains("cjgg")) {
                        listener.onCjggClick(bean);
                    } else if (url.contains("event")) {
                        listener.onEventTypeClick(bean);
                    } else {
                        listener.onEmptyUrlClick(bean);
                    }
                }
            }, start, end, flags == 0 ? Spannable.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        }
        return builder;
    }

    /** Small rounded tag of an entity (stock, industry ...) or a plain label. */
    public TextView createTagView(Context context, Object entity, String name, int textColor, int backgroundRes,
                                  boolean clickable, boolean bold, boolean singleLine, boolean withMargin) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setBackgroundResource(backgroundRes);
        textView.setGravity(Gravity.CENTER);
        int padding = dpToPx(context, 4);
        textView.setPadding(padding, 0, padding, 0);
        textView.setSingleLine(singleLine);
        textView.setClickable(clickable);
        textView.setTag(entity);
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        }
        if (withMargin) {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dpToPx(context, 6);
            textView.setLayoutParams(params);
        }
        return textView;
    }

    public TextView createLabelView(Context context, Object entity, String name, int textColor, int backgroundRes,
                                    boolean clickable, boolean bold, boolean singleLine, boolean withMargin) {
        return createTagView(context, entity, name, textColor, backgroundRes, clickable, bold, singleLine, withMargin);
    }

    /** Same tag with the single-line flag only (not clickable, not bold, no margin). */
    public TextView createTagView(Context context, Object entity, String name, int textColor, int backgroundRes, boolean singleLine) {
        return createTagView(context, entity, name, textColor, backgroundRes, false, false, singleLine, true);
    }

    /** Entity kind of an event keyword's good/bad mark: 1 good, 2 good (weak), -1 bad, else none. */
    public String getPosNegType(Integer posNeg) {
        if (posNeg == null) {
            return "";
        }
        switch (posNeg) {
            case 1:
                return "POS_NEG_UP_1";
            case 2:
                return "POS_NEG_UP_2";
            case -1:
                return "POS_NEG_DOWN";
            default:
                return "";
        }
    }

    /** Colour of an event's tags by event type: good news red, bad news green, else grey. */
    public int getEventTypeColor(Context context, Integer eventType) {
        if (eventType != null && eventType > 0) {
            return context.getResources().getColor(R.color.red_ff4d4f);
        } else if (eventType != null && eventType < 0) {
            return context.getResources().getColor(R.color.blue_37af47);
        }
        return context.getResources().getColor(R.color._999999);
    }

    public int getEventTypeBackground(Integer eventType) {
        if (eventType != null && eventType > 0) {
            return R.drawable.shape_home_entity_type_event_up_1_bg;
        } else if (eventType != null && eventType < 0) {
            return R.drawable.shape_home_entity_type_event_down_bg;
        }
        return R.drawable.shape_home_entity_type_empty_bg;
    }

    /** Picture of a list item: its own picture id as a 200px image of the image server. */
    public static String getImageUrl(String type, CommonEsBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getPic())) {
            return "";
        }
        String pic = bean.getPic();
        return pic.startsWith("http") ? pic : HttpValues.image200Url + pic;
    }

    /** The text under an event's title: its summary without markup. */
    public static String getEventContent(CommonEsBean bean) {
        if (bean == null) {
            return "";
        }
        String text = TextUtils.isEmpty(bean.getSummary()) ? bean.getDoc_detail() : bean.getSummary();
        return text == null ? "" : android.text.Html.fromHtml(text).toString().trim();
    }

    /** The body of a flash news item (empty when it has none). */
    public static String getCastContent(CommonEsBean bean) {
        if (bean == null || bean.getDoc_detail() == null) {
            return "";
        }
        return bean.getDoc_detail().trim();
    }

    /** The type tag text of a list item (报告, 新闻, 公告 ...), empty for types without a tag. */
    public static String getTypeTitle(Context context, String type, Integer eventType) {
        if (type == null) {
            return "";
        }
        switch (type.toUpperCase(Locale.ROOT)) {
            case "REPORT":
                return "研报";
            case "NEWS":
            case "CJAUTONEWS":
            case "AUTONEWS":
                return "资讯";
            case "OFFICIAL":
                return context == null ? "官方" : context.getString(R.string.title_official_default);
            case "GG":
            case "CJGG":
            case "BULLETIN":
                return "公告";
            case "CONF":
                return "会议";
            case "EVENT":
                return "事件";
            case "CJCAST":
                return "快讯";
            case "INVESTOR":
                return "投资者关系";
            case "REPORTCHART":
                return "图表";
            default:
                return "";
        }
    }

    /** Background of the type tag; events are told apart by their event type. */
    public static int getTypeBackground(String type, String subType, Integer eventType) {
        if ("EVENT".equalsIgnoreCase(type) && eventType != null && eventType < 0) {
            return R.drawable.shape_home_entity_type_my_stock_bg;
        }
        return R.drawable.shape_stock_entity_type_ssgs_bg;
    }

    /** Colour (hex) of an attachment type's page mark. */
    public static String getFileColorHex(String attachType) {
        String type = attachType == null ? "" : attachType.toLowerCase(Locale.ROOT);
        switch (type) {
            case "pdf":
                return "#dc4f45";
            case "doc":
            case "docx":
                return "#2b6ed9";
            case "xls":
            case "xlsx":
                return "#37af47";
            case "ppt":
            case "pptx":
                return "#e58a2c";
            default:
                return "#a2a2a2";
        }
    }

    /** Colour resource of an attachment type's page mark. */
    public static int getAttachTypeColor(String attachType) {
        String type = attachType == null ? "" : attachType.toLowerCase(Locale.ROOT);
        if (type.startsWith("pdf")) {
            return R.color.red_backgroud_v2;
        }
        return R.color.gray_chatText;
    }

    /** Whether the user may read documents of this broker (the broker rights from login). */
    public static boolean isBrokerReadable(String brokerId) {
        if (TextUtils.isEmpty(brokerId) || com.obdenix.brokermarkclient.tool.Tool.BROKER_RIGHTS == null) {
            return false;
        }
        for (Map<String, Object> right : com.obdenix.brokermarkclient.tool.Tool.BROKER_RIGHTS) {
            if (brokerId.equals(String.valueOf(right.get("brokerId")))) {
                return Boolean.parseBoolean(String.valueOf(right.get("readable")));
            }
        }
        return false;
    }

    public static boolean canShowPageInfo(String brokerId) {
        return isBrokerReadable(brokerId);
    }

    /** Text of an investment rating code (1 buy ... 5 sell), empty when unknown. */
    public static String getInvestRatingLabel(Context context, String level) {
        switch (level == null ? "" : level.trim()) {
            case "1":
                return "买入";
            case "2":
                return "增持";
            case "3":
                return "中性";
            case "4":
                return "减持";
            case "5":
                return "卖出";
            default:
                return "";
        }
    }

    /** Text of an industry rating code (1 outperform ... 3 underperform), empty when unknown. */
    public static String getIndustryRankText(Context context, String rank) {
        switch (rank == null ? "" : rank.trim()) {
            case "1":
                return "看好";
            case "2":
                return "中性";
            case "3":
                return "看淡";
            default:
                return "";
        }
    }

    public static int getIndustryRankColor(Context context, String rank) {
        if ("1".equals(rank)) {
            return R.color.red_backgroud_v2;
        }
        return R.color.gray_chatText;
    }

    /** Up or down arrow (HTML) for a change type: 1 raised, -1 lowered, otherwise none. */
    public static String getChangeIcon(Context context, int changeType) {
        if (changeType == 1) {
            return "<font color='#dc4f45'>↑</font>";
        } else if (changeType == -1) {
            return "<font color='#37af47'>↓</font>";
        }
        return "";
    }

    /** A value with its change arrow and, when changed, the previous value: "买入 ↑ (增持)". */
    public static String formatChangeText(Context context, String value, int changeType, String previous) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value);
        String icon = getChangeIcon(context, changeType);
        if (!TextUtils.isEmpty(icon)) {
            sb.append(icon);
            if (!TextUtils.isEmpty(previous)) {
                sb.append("(").append(previous).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * The rating/target price/profit change marks of a consensus item as HTML, with the mood of the
     * item; size is the font size of the marks.
     */
    public static String buildIconString(Context context, String type, String investRankType, String targetPriceType, String netProfitType,
                                         String investRank, String feel, int size) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(investRank)) {
            sb.append(investRank).append(getChangeIcon(context, getInstance().parseInteger(investRankType)));
        }
        String target = getChangeIcon(context, getInstance().parseInteger(targetPriceType));
        if (!TextUtils.isEmpty(target)) {
            appendPart(sb, "目标价" + target);
        }
        String profit = getChangeIcon(context, getInstance().parseInteger(netProfitType));
        if (!TextUtils.isEmpty(profit)) {
            appendPart(sb, "净利润" + profit);
        }
        if (!TextUtils.isEmpty(feel)) {
            appendPart(sb, com.obdenix.brokermarkclient.tool.Tool.instance().getFeel(context, getInstance().parseInteger(feel)));
        }
        return sb.toString();
    }

    /** Name of a stock code from the cached stock dictionary. */
    public static String getStockName(Map<String, JSONObject> stocks, String code) {
        if (stocks == null || TextUtils.isEmpty(code)) {
            return "";
        }
        JSONObject stock = stocks.get(code);
        return stock == null ? "" : stock.optString("name", stock.optString("stkname", ""));
    }

    /** Market of a numeric market code: 1 Shanghai "SH", 2 Shenzhen "SZ", else the code itself. */
    public String marketCode(String code) {
        if ("1".equals(code)) {
            return "SH";
        } else if ("2".equals(code)) {
            return "SZ";
        }
        return cleanString(code);
    }

    // ---------------------------------------------------------------- font size of detail pages

    /** Position on the font size bar (0..6) of a font level (-1..5). */
    public int getFontLevel(int fontLevel) {
        return Math.max(-1, Math.min(5, fontLevel)) + 1;
    }

    public int getFontSizeForLevel(int fontLevel) {
        return 16 + 2 * Math.max(-1, Math.min(5, fontLevel));
    }

    /** The font level and size of a position of the font size bar. */
    public FontSizeBean getFontSizeBean(int position) {
        int level = Math.max(0, Math.min(6, position)) - 1;
        return new FontSizeBean(level, getFontSizeForLevel(level));
    }

    // ---------------------------------------------------------------- web, keyboard, dialogs

    /** Gives the web page the login session cookie of the app. */
    public void syncCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String sessionId = com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance().getSessionId();
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (!TextUtils.isEmpty(sessionId)) {
                cookieManager.setCookie(url, "X-OBDENIX-SESSIONID=" + sessionId);
            }
            cookieManager.flush();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    /** URL of the version file (XML: version, file_version, name, url) the update check reads. */
    public String getVersionUrl(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com.obdenix.brokermarkclient.data.net.HttpReqBaseApi.API_BASE_URL + "check_android.xml?version=" + version;
    }

    /** A dialog in the middle of the screen showing the layout. */
    public Dialog showCenterDialog(Activity activity, int layoutRes) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Asks before clearing the cached files; the handler gets message what=clearedWhat when done
     * (what=failedWhat on a failure).
     */
    public void showClearCacheDialog(final Activity activity, final Handler handler, final int clearedWhat, final int failedWhat) {
        new AlertDialog.Builder(activity)
                .setMessage("确定清除缓存吗？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean ok = deleteDir(activity.getCacheDir()) && deleteDir(activity.getExternalCacheDir());
                        if (handler != null) {
                            handler.sendEmptyMessage(ok ? clearedWhat : failedWhat);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static boolean deleteDir(java.io.File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        java.io.File[] files = dir.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                ok &= file.isDirectory() ? deleteDir(file) && file.delete() : file.delete();
            }
        }
        return ok;
    }

    // ---------------------------------------------------------------- request timing (debug setting)

    /**
     * When the "show request time" setting is on, shows how long the server took and how long the
     * app took to handle the answer.
     */
    public static void showRequestTimeDialog(Context context, long serverTime, long handleNanos) {
        if (context == null || !com.obdenix.brokermarkclient.data.local.SessionManager.isShowRequestTime()) {
            return;
        }
        String text = "服务器耗时:" + serverTime + "ms  处理耗时:" + handleNanos / 1000000 + "ms";
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void recordLoadTime(Context context, long serverTime, long handleNanos) {
        showRequestTimeDialog(context, serverTime, handleNanos);
    }

    public static void recordSearchTime(Context context, long serverTime, long handleNanos) {
        showRequestTimeDialog(context, serverTime, handleNanos);
    }

    // ---------------------------------------------------------------- session

    /** Forgets the login: the stored session, the login state of this process. */
    public void clearLoginData(Context context) {
        com.obdenix.ktframework.data.common.ApplicationParams.Companion.getInstance().clearSession();
        LoginSession.getInstance().active = false;
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The session has expired: forgets the login and opens the login screen, telling the user why.
     * needAppend adds "please log in again" to the server's message.
     */
    public void redirectToLogin(Activity activity, String msg, boolean needAppend, Runnable afterRedirect) {
        Activity screen = activity != null ? activity : attached;
        clearLoginData(screen);
        if (screen == null) {
            return;
        }
        // Without a message and without "log in again" nothing is said (a plain log-out).
        String text = TextUtils.isEmpty(msg) && !needAppend ? "" : sessionText(msg, needAppend);
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(screen.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(screen, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(intent);
        // The A screens (tracked in ExitApplication) close; the process stays.
        for (Activity tracked : new ArrayList<>(ExitApplication.getInstance().getActivityList())) {
            tracked.finish();
        }
        if (afterRedirect != null) {
            afterRedirect.run();
        }
    }

    /** Like redirectToLogin, after the user has read the message in a dialog (shown once). */
    public void showSessionOutDialog(final Activity activity, final String msg, final boolean needAppend, final Runnable afterRedirect) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sessionDialog != null && sessionDialog.isShowing()) {
            return;
        }
        sessionDialog = new AlertDialog.Builder(activity)
                .setMessage(sessionText(msg, needAppend))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sessionDialog = null;
                        redirectToLogin(activity, null, false, afterRedirect);
                    }
                })
                .show();
    }

    private static String sessionText(String msg, boolean needAppend) {
        String text = TextUtils.isEmpty(msg) ? "登录已失效" : msg;
        return needAppend ? text + "，请重新登录" : text;
    }
}
