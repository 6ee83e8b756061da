/*
 * Prepares net-value series for a trend chart without rebasing: each point's raw data is copied
 * into its percent field and tagged with a minute-precision date label. buildNewestLabels fills
 * three date-keyed maps, one per series, and tracks the positive maximum and negative minimum
 * across all three. It turns the larger magnitude into a symmetric five-step y-axis in whole
 * units. The comparison maps are read through their getters after that call, and the PathDao
 * objects in the caller's lists are changed in place. Null lists are skipped and add 0 to the
 * range.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;

import com.obdenix.brokermarkclient.dao.PathDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新净值，生成走势图的y值，x轴，日期
 */
public class DrawNewestDataHandle {

    private Context context;
    private List<PathDao> pathList;
    private List<PathDao> gemPathList;
    private List<PathDao> szPathList;
    /**
     * Keyed by formatTimestamp output, so two points with the same formatted minute share a key
     * and the later one overwrites the earlier.
     */
    private HashMap<String,Map<String,Object>> pathValueMap = new HashMap<>();
    private HashMap<String,Map<String,Object>> gemValueMap = new HashMap<>();
    private HashMap<String,Map<String,Object>> szValueMap = new HashMap<>();


    public DrawNewestDataHandle(Context context, List<PathDao> pathList, List<PathDao> gemPathList, List<PathDao> szPathList) {
        this.context = context;
        this.pathList = pathList;
        this.gemPathList = gemPathList;
        this.szPathList = szPathList;
    }

    public Map<String,Map<String,Object>> getGemValueMap(){
        return gemValueMap;
    }

    public Map<String,Map<String,Object>> getSzValueMap(){return szValueMap;}

    public List<PathDao> getPathList() {
        return pathList;
    }


    /**
     * @return y轴刻度标签
     */
    public String[] buildNewestLabels() {
        String[] scale = {"", "", "", "", ""};

        //先处理自选股，方便后面组合折线
        float pathMax = 0f;
        float pathMin = 0f;

        if(pathList != null){
            for (int i = 0; i < pathList.size(); i++) {
                // The raw value is stored as the percent, so the chart plots net value directly.
                float f = pathList.get(i).getData();//最新净值线
                pathList.get(i).setPercent(f);
                pathList.get(i).setDate(formatTimestamp("" + pathList.get(i).getTime()));
                Map<String,Object> path = new HashMap<>();
                path.put("percent",f);//存百分比
                path.put("value",pathList.get(i).getData());//存值
                //加入
                pathValueMap.put(formatTimestamp("" + pathList.get(i).getTime()),path);

                // Only positive values can raise pathMax and only negative ones can lower pathMin,
                // so an all-positive series leaves pathMin at 0.
                if (f > 0f && f > pathMax) {
                    pathMax = f;
                } else if (f < 0f && f < pathMin) {
                    pathMin = f;
                }
            }
        }

        float gemMax = 0f;
        float gemMin = 0f;
        if(gemPathList != null){
            for (int i = 0; i < gemPathList.size(); i++) {
                float f = gemPathList.get(i).getData();//最新净值
                gemPathList.get(i).setPercent(f);
                gemPathList.get(i).setDate(formatTimestamp("" + gemPathList.get(i).getTime()));
                Map<String,Object> gem = new HashMap<>();
                gem.put("percent",f);
                gem.put("value",gemPathList.get(i).getData());
                gemValueMap.put(formatTimestamp("" + gemPathList.get(i).getTime()),gem);
                if (f > 0f && f > gemMax) {
                    gemMax = f;
                } else if (f < 0f && f < gemMin) {
                    gemMin = f;
                }
            }
        }

        float szMax = 0f;
        float szMin = 0f;
        if(szPathList != null){
            for (int i = 0; i < szPathList.size(); i++) {
                float f = szPathList.get(i).getData();//最新净值
                szPathList.get(i).setPercent(f);
                szPathList.get(i).setDate(formatTimestamp("" + szPathList.get(i).getTime()));
                Map<String,Object> sz = new HashMap<>();
                sz.put("percent",f);
                sz.put("value",szPathList.get(i).getData());
                szValueMap.put(formatTimestamp("" + szPathList.get(i).getTime()),sz);
                if (f > 0f && f > szMax) {
                    szMax = f;
                } else if (f < 0f && f < szMin) {
                    szMin = f;
                }
            }
        }

        //找最大值
        float tam = 0f;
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

        // Truncates toward zero and then adds 1, with a unit of 1 instead of 10. tam 3.7 gives 4,
        // and tam_min -2.4 gives -2-1 = -3, then 3 after abs. The labels become 4, 2, 0, -2, -4,
        // and an odd bound such as 5 gives halves of 2 by integer division.
        int max = (int) ((int) tam / 1f + 1f);
        int min = Math.abs((int) ((int) tam_min / 1f - 1f));

        //y轴取大的一端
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

    //格式化时间戳类型的时间 ，精确到分
    private String formatTimestamp(String time){
        return formatDateTimeLabel(Tool.getInstance().timestampToDateTime(time));
    }

    private String formatDateTimeLabel(String date) {
        String s = "";
        if (date != null && date.length() >= 4) {
            int dmonth = Integer.parseInt(date.substring(4, 6));
            // Joins characters 8-9 and 10-11 with a colon, then adds day characters 6-7, the month
            // name from 4-5 and year characters 2-3. The result also serves as the map key.
            s = date.substring(8, 10) + ":" + date.substring(10,12)+" "+ date.substring(6, 8) + "." + monthToChinese(dmonth) + date.substring(2, 4);
        }
        return s;
    }


    /**
     * Returns an empty string for any month outside 1 to 12.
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

}
