package com.obdenix.brokermarkclientv2.utils;

import com.obdenix.brokermarkclient.dao.PathDao;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The intraday series of a stock for the time-share chart. Each row is a map with "time" (epoch
 * milliseconds, or "HH:mm" / "HHmm" of today), "price" and "volume"; "avgPrice" and "preClose" are
 * used when present (else the running average price and the first price).
 */
public final class ParserUtils {

    private ParserUtils() {
    }

    /** The rows of a socket message: a list of maps, a JSON array text, or a map holding "data". */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> toMapList(Object data) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (data instanceof Map) {
            Object inner = ((Map<String, Object>) data).get("data");
            return inner == null ? rows : toMapList(inner);
        }
        if (data instanceof List) {
            for (Object item : (List<Object>) data) {
                if (item instanceof Map) {
                    rows.add((Map<String, Object>) item);
                } else if (item != null) {
                    Map<String, Object> row = JsonMapParser.toMap(item.toString());
                    if (!row.isEmpty()) {
                        rows.add(row);
                    }
                }
            }
            return rows;
        }
        if (data != null) {
            String text = data.toString().trim();
            if (text.startsWith("[")) {
                try {
                    JSONArray array = new JSONArray(text);
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, Object> row = JsonMapParser.toMap(String.valueOf(array.opt(i)));
                        if (!row.isEmpty()) {
                            rows.add(row);
                        }
                    }
                } catch (Exception e) {
                    return rows;
                }
            } else if (text.startsWith("{")) {
                return toMapList(JsonMapParser.toMap(text));
            }
        }
        return rows;
    }

    /**
     * The chart points: price and average-price positions as shares of the chart height from its
     * top (between the day's highest and lowest), volume against the day's largest, the session
     * bounds (9:30-11:30, 13:00-15:00) of the day, and the change against the previous close.
     */
    public static ArrayList<PathDao> toPathList(List<Map<String, Object>> rows) {
        ArrayList<PathDao> points = new ArrayList<>();
        if (rows == null) {
            return points;
        }
        double amount = 0;
        double shares = 0;
        float preClose = Float.NaN;
        float previousPrice = Float.NaN;
        for (Map<String, Object> row : rows) {
            if (row == null) {
                continue;
            }
            float price = number(row.get("price"));
            long time = time(row.get("time"));
            if (price <= 0 || time <= 0) {
                continue;
            }
            float volume = number(row.get("volume"));
            if (Float.isNaN(preClose)) {
                float given = number(row.get("preClose"));
                preClose = given > 0 ? given : price;
            }
            amount += (double) price * volume;
            shares += volume;
            float avg = number(row.get("avgPrice"));
            PathDao point = new PathDao();
            point.time = time;
            point.data = price;
            point.volume = volume;
            point.avgPrice = avg > 0 ? avg : (shares > 0 ? (float) (amount / shares) : price);
            point.volumeRise = Float.isNaN(previousPrice) || price >= previousPrice;
            point.upDownPercent = String.valueOf((price - preClose) / preClose * 100f);
            long day = startOfDay(time);
            point.nineTime = day + (9 * 60 + 30) * 60000L;
            point.elevenTime = day + (11 * 60 + 30) * 60000L;
            point.oneTime = day + 13 * 60 * 60000L;
            point.threeTime = day + 15 * 60 * 60000L;
            previousPrice = price;
            points.add(point);
        }
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float volumeMax = 0;
        for (PathDao point : points) {
            max = Math.max(max, Math.max(point.data, point.avgPrice));
            min = Math.min(min, Math.min(point.data, point.avgPrice));
            volumeMax = Math.max(volumeMax, point.volume);
        }
        float range = max - min;
        for (PathDao point : points) {
            point.percent = range > 0 ? (max - point.data) / range : 0.5f;
            point.avgPercent = range > 0 ? (max - point.avgPrice) / range : 0.5f;
            point.volumeMax = volumeMax;
        }
        return points;
    }

    /** Axis labels: highest, middle and lowest price, then the largest volume (in lots of 100). */
    public static String[] buildTitles(List<PathDao> points) {
        if (points == null || points.isEmpty()) {
            return new String[]{"", "", "", ""};
        }
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float volumeMax = 0;
        for (PathDao point : points) {
            max = Math.max(max, Math.max(point.data, point.avgPrice));
            min = Math.min(min, Math.min(point.data, point.avgPrice));
            volumeMax = Math.max(volumeMax, point.volume);
        }
        return new String[]{price(max), price((max + min) / 2), price(min), String.valueOf((long) (volumeMax / 100))};
    }

    private static String price(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static float number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value.toString().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long time(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0;
        }
        String text = value.toString().trim();
        try {
            if (text.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
                String[] parts = text.split(":");
                return startOfDay(System.currentTimeMillis())
                        + (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60000L;
            }
            if (text.matches("\\d{3,4}")) {
                int hhmm = Integer.parseInt(text);
                return startOfDay(System.currentTimeMillis()) + ((hhmm / 100) * 60 + hhmm % 100) * 60000L;
            }
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
