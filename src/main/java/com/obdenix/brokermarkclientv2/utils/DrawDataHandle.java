/*
 * Turns a watch-list series and two comparison series into trend-chart data. Each point gets a
 * percent change from its series' first point and a short date string, and the chart gets
 * symmetric y-axis labels plus x-axis date labels. The constructor only stores the three lists.
 * buildScaleLabels writes percent and date into every PathDao, indexes the comparison lists by
 * that date, and calls computeGemSzPercent to copy matching comparison values and percents onto
 * the watch-list points. buildTouchLabels rebases a sub-list against its own first element and
 * reuses fillAxisLabels. All results go into the caller's PathDao objects, so getPathList returns
 * that same changed list.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.util.Log;

import com.obdenix.brokermarkclient.dao.PathDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将自选股及两条对比线的原始数据一起传入，
 * 处理成各自的值和百分比，
 * 生成适用于走势图的y值
 */
public class DrawDataHandle {

    private Context context;
    private List<PathDao> pathList;
    private List<PathDao> gemPathList;
    private List<PathDao> szPathList;
    /**
     * Keyed by the short date string from formatShortDate, and each value holds the point's
     * "percent" and raw "value". When two points format to the same date, the later one replaces
     * the earlier.
     */
    private HashMap<String, Map<String, Object>> gemValueMap = new HashMap<>();
    private HashMap<String, Map<String, Object>> szValueMap = new HashMap<>();


    public DrawDataHandle(Context context, List<PathDao> pathList, List<PathDao> gemPathList, List<PathDao> szPathList) {
        this.context = context;
        this.pathList = pathList;
        this.gemPathList = gemPathList;
        this.szPathList = szPathList;
    }

    public List<PathDao> getPathList() {
        return pathList;
    }


    /**
     * @return y轴刻度标签
     */
    public String[] buildScaleLabels() {
        String[] scale = {"", "", "", "", ""};

        //先算自选股的百分比，方便后面组合折线
        float pathMax = 0f;
        float pathMin = 0f;
        // Each point's percent is its change against the first point: a first value of 2.00 and a
        // current value of 2.30 give (2.30-2.00)/2.00*100 = 15. pathMax only rises above 0 and
        // pathMin only falls below 0, so an empty or flat list leaves both at 0.
        for (int i = 0; i < pathList.size(); i++) {

            float f = (pathList.get(i).getData() - pathList.get(0).getData()) / pathList.get(0).getData() * 100f;//基准化起的线
            pathList.get(i).setPercent(f);
            // The date set here is the key computeGemSzPercent looks up in the comparison maps, so
            // it must be filled before that call.
            pathList.get(i).setDate(formatShortDate("" + pathList.get(i).getTime()));

            if (f > 0f && f > pathMax) {
                pathMax = f;
            } else if (f < 0f && f < pathMin) {
                pathMin = f;
            }
        }

        float gemMax = 0f;
        float gemMin = 0f;
        // Same rebasing as above, against this comparison list's own first point. These percents,
        // not the ones set later on the watch-list points, feed gemMax and gemMin.
        for (int i = 0; i < gemPathList.size(); i++) {
            float f = (gemPathList.get(i).getData() - gemPathList.get(0).getData()) / gemPathList.get(0).getData() * 100;//基准化起的线
            gemPathList.get(i).setPercent(f);
            gemPathList.get(i).setDate(formatShortDate("" + gemPathList.get(i).getTime()));

            Map<String, Object> gem = new HashMap<>();
            gem.put("percent", f);//存百分比
            gem.put("value", gemPathList.get(i).getData());//存值
            //加入
            gemValueMap.put(formatShortDate("" + gemPathList.get(i).getTime()), gem);
            if (f > 0f && f > gemMax) {
                gemMax = f;
            } else if (f < 0f && f < gemMin) {
                gemMin = f;
            }
        }

        float szMax = 0f;
        float szMin = 0f;
        for (int i = 0; i < szPathList.size(); i++) {
            float f = (szPathList.get(i).getData() - szPathList.get(0).getData()) / szPathList.get(0).getData() * 100;//基准化起的线
            szPathList.get(i).setPercent(f);
            szPathList.get(i).setDate(formatShortDate("" + szPathList.get(i).getTime()));

            Map<String, Object> tem = new HashMap<>();
            tem.put("percent", f);//存百分比
            tem.put("value", szPathList.get(i).getData());//存值
            //加入
            szValueMap.put(formatShortDate("" + szPathList.get(i).getTime()), tem);
            if (f > 0f && f > szMax) {
                szMax = f;
            } else if (f < 0f && f < szMin) {
                szMin = f;
            }
        }


        //填入gem和sz数据
        computeGemSzPercent();

        //找最大值
        float tam = 0f;//涨跌幅最大值
        if (pathMax >= gemMax) {
            if (pathMax >= szMax) {
                tam = pathMax;
            } else {
                tam = szMax;
            }
        } else {
            if (gemMax >= szMax) {
                tam = gemMax;
            } else {
                tam = szMax;
            }
        }

        //找最小值
        float tam_min = 0f;
        if (pathMin <= gemMin) {
            if (pathMin <= szMin) {
                tam_min = pathMin;
            } else {
                tam_min = szMin;
            }
        } else {
            if (gemMin <= szMin) {
                tam_min = gemMin;
            } else {
                tam_min = szMin;
            }
        }

        //y轴取10整倍
        int max = (int) ((int) tam / 10f + 1f) * 10;
        int min = Math.abs((int) ((int) tam_min / 10f - 1f) * 10);

        // The axis is symmetric around 0 and uses the larger side, so 30 and 20 give labels 30,
        // 15, 0, -15, -30. The halves use integer division.
        if (max >= min) {
            scale[0] = max + "";
            scale[1] = max / 2 + "";
            scale[2] = "0";
            scale[3] = "-" + max / 2 + "";
            scale[4] = "-" + max + "";
        } else {
            scale[0] = min + "";
            scale[1] = min / 2 + "";
            scale[2] = "0";
            scale[3] = "-" + min / 2 + "";
            scale[4] = "-" + min + "";
        }


        return scale;
    }


    /**
     * 填充自选股对应的gem和sz的值及百分比
     */
    private void computeGemSzPercent() {
        // Each flag stays true until the first watch-list date that exists in the matching map.
        // That entry's value becomes the baseline, so comparison percents start at 0 on the first
        // shared date rather than at the comparison list's own first point.
        boolean flagGem = true;
        float tam_gem = 0;

        boolean flagSz = true;
        float tam_sz = 0;

        for (int i = 0; i < pathList.size(); i++) {
            PathDao p = pathList.get(i);

            String d = p.getDate();
            //找首条数据


            if (flagGem && gemValueMap.get(d) != null) {
                tam_gem = Tool.getInstance().toFloat(gemValueMap.get(d).get("value"));
                // The baseline is stored on the first watch-list point even when it came from a
                // later date, which lets buildTouchLabels rebase against element 0's dataGem.
                pathList.get(0).setDataGem(tam_gem);
                flagGem = false;
            }

            // Points whose date has no comparison entry keep whatever dataGem and percentGem they
            // already held.
            if (gemValueMap.get(d) != null) {
                float gemValue = Tool.getInstance().toFloat(gemValueMap.get(d).get("value"));
                p.setDataGem(gemValue);
                p.setPercentGem((gemValue - tam_gem) / tam_gem * 100);
            }

            if (flagSz && szValueMap.get(d) != null) {
                tam_sz = Tool.getInstance().toFloat(szValueMap.get(d).get("value"));
                pathList.get(0).setDataSz(tam_sz);
                flagSz = false;
            }

            if (szValueMap.get(d) != null) {
                float szValue = Tool.getInstance().toFloat(szValueMap.get(d).get("value"));
                p.setDataSz(szValue);
                p.setPercentSz((szValue - tam_sz) / tam_sz * 100);
            }

        }

    }


    /**
     * 生成走势图x轴的时间标签
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public String[] buildTimeAxisLabels(long start, long end) {
        String[] times = {"", "", "", "", "", ""};

        // Integer step for five equal gaps. The last label uses end itself, so any remainder falls
        // into the final gap: start 0 and end 103 give 0, 20, 40, 60, 80, 103.
        long pre = (end - start) / 5;

        times[0] = formatDayMonth(Tool.getInstance().timestampToDate((start + "")));
        times[1] = formatDayMonth(Tool.getInstance().timestampToDate((start + pre) + ""));
        times[2] = formatDayMonth(Tool.getInstance().timestampToDate((start + pre * 2) + ""));
        times[3] = formatDayMonth(Tool.getInstance().timestampToDate((start + pre * 3) + ""));
        times[4] = formatDayMonth(Tool.getInstance().timestampToDate((start + pre * 4) + ""));
        times[5] = formatDayMonth(Tool.getInstance().timestampToDate(end + ""));


        return times;
    }

    private String formatDayMonth(String date) {
        String s = "";
        if (date != null && date.length() >= 4) {
            // Reads characters 4-5 of the converted string as the month and 6-7 as the day, giving
            // "day.monthname".
            int dmonth = Integer.parseInt(date.substring(4, 6));
            s = date.substring(6, 8) + "." + monthToChinese(dmonth);
        }


        return s;
    }

    //格式化短时间
    private String formatShortDate(String time) {

        time = Tool.getInstance().timestampToDate(time);

        String s = "";
        if (time != null && time.length() >= 4) {
            int dmonth = Integer.parseInt(time.substring(4, 6));
            // Same slicing as formatDayMonth with characters 2-3 appended, so labels carry two
            // year digits. This string is also the key that joins the three series.
            s = time.substring(6, 8) + "." + monthToChinese(dmonth) + time.substring(2, 4);
        }

        return s;
    }


    /**
     * Months outside 1 to 12 give an empty string.
     */
    private String monthToChinese(int month) {
        String mchinese = "";
        switch (month) {
            case 1:
                mchinese = "一月";
                break;
            case 2:
                mchinese = "二月";
                break;
            case 3:
                mchinese = "三月";
                break;
            case 4:
                mchinese = "四月";
                break;
            case 5:
                mchinese = "五月";
                break;
            case 6:
                mchinese = "六月";
                break;
            case 7:
                mchinese = "七月";
                break;
            case 8:
                mchinese = "八月";
                break;
            case 9:
                mchinese = "九月";
                break;
            case 10:
                mchinese = "十月";
                break;
            case 11:
                mchinese = "十一月";
                break;
            case 12:
                mchinese = "十二月";
                break;


        }
        return mchinese;
    }


    /**
     * 点击走势图，获取数值原始数据对应的标签
     */
    public String[] buildTouchLabels(List<PathDao> pList) {
        float pathMax = 0f;
        float pathMin = 0f;
        String[] scale = {"", "", "", "", ""};
        Log.d("forTouch", System.currentTimeMillis() + "start");
        // Rebases all three series against the first element of pList, so the given range starts
        // at 0. The gem and sz values come from what computeGemSzPercent stored on each point.
        // pathMax and pathMin start at 0 and track the highest and lowest of the three percents
        // across every point.
        for (int i = 0; i < pList.size(); i++) {
            PathDao p = pList.get(i);
            float path = (p.getData() - pList.get(0).getData()) / pList.get(0).getData() * 100f;//基准化起的线
            p.setPercent(path);
            p.setPercentGem((p.getDataGem() - pList.get(0).getDataGem()) / pList.get(0).getDataGem() * 100f);
            p.setPercentSz((p.getDataSz() - pList.get(0).getDataSz()) / pList.get(0).getDataSz() * 100f);

            float pGem = p.getPercentGem();
            float pSz = p.getPercentSz();

            float tem_max = path >= pGem ? path : pGem;
            tem_max = tem_max >= pSz ? tem_max : pSz;

            pathMax = pathMax > tem_max ? pathMax : tem_max;
            float tem_min = path <= pGem ? path : pGem;

            tem_min = tem_min <= pSz ? tem_min : pSz;

            pathMin = pathMin < tem_min ? pathMin : tem_min;
        }


        Log.d("forTouch", System.currentTimeMillis() + "end");
        scale = fillAxisLabels(scale, pathMax, pathMin);
        Log.d("forTouch", System.currentTimeMillis() + "return");
        return scale;
    }


    /**
     * 填充y轴标签
     */
    private String[] fillAxisLabels(String[] scale, float pathMax, float pathMin) {
        // Unlike buildScaleLabels, the percent is not truncated before dividing. 23.7/10+1 = 3.37,
        // cast to 3, gives 30, and -17.2/10-1 = -2.72, cast to -2, gives 20 after abs. The passed
        // array is filled in place and returned.
        int max = (int) (pathMax / 10f + 1f) * 10;
        int min = Math.abs((int) (pathMin / 10f - 1f) * 10);
        //取大的一边作为涨跌幅最大值
        if (max >= min) {

            scale[0] = max + "";
            scale[1] = max / 2 + "";
            scale[2] = "0";
            scale[3] = "-" + max / 2 + "";
            scale[4] = "-" + max + "";

        } else {
            scale[0] = min + "";
            scale[1] = min / 2 + "";
            scale[2] = "0";
            scale[3] = "-" + min / 2 + "";
            scale[4] = "-" + min + "";
        }

        return scale;
    }


}
