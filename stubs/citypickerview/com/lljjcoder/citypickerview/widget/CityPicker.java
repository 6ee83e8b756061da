// Stand-in for the CityPicker library (com.lljjcoder.citypickerview), which Maven Central does not serve.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A province / city picker shown as a dialog at the bottom of the screen: one wheel for the
 * province and one for its cities (the district wheel, when asked for, holds the whole city, as
 * this stand-in carries no district data). Confirm hands (province, city, district) to the listener.
 */
public class CityPicker {
    /** Gets the place chosen: province, city, district. */
    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    /** Provinces (and the municipalities), each followed by its prefecture-level cities. */
    private static final String[] PLACES = {
            "北京市:北京市",
            "天津市:天津市",
            "上海市:上海市",
            "重庆市:重庆市",
            "河北省:石家庄市,唐山市,秦皇岛市,邯郸市,邢台市,保定市,张家口市,承德市,沧州市,廊坊市,衡水市",
            "山西省:太原市,大同市,阳泉市,长治市,晋城市,朔州市,晋中市,运城市,忻州市,临汾市,吕梁市",
            "内蒙古自治区:呼和浩特市,包头市,乌海市,赤峰市,通辽市,鄂尔多斯市,呼伦贝尔市,巴彦淖尔市,乌兰察布市,兴安盟,锡林郭勒盟,阿拉善盟",
            "辽宁省:沈阳市,大连市,鞍山市,抚顺市,本溪市,丹东市,锦州市,营口市,阜新市,辽阳市,盘锦市,铁岭市,朝阳市,葫芦岛市",
            "吉林省:长春市,吉林市,四平市,辽源市,通化市,白山市,松原市,白城市,延边朝鲜族自治州",
            "黑龙江省:哈尔滨市,齐齐哈尔市,鸡西市,鹤岗市,双鸭山市,大庆市,伊春市,佳木斯市,七台河市,牡丹江市,黑河市,绥化市,大兴安岭地区",
            "江苏省:南京市,无锡市,徐州市,常州市,苏州市,南通市,连云港市,淮安市,盐城市,扬州市,镇江市,泰州市,宿迁市",
            "浙江省:杭州市,宁波市,温州市,嘉兴市,湖州市,绍兴市,金华市,衢州市,舟山市,台州市,丽水市",
            "安徽省:合肥市,芜湖市,蚌埠市,淮南市,马鞍山市,淮北市,铜陵市,安庆市,黄山市,滁州市,阜阳市,宿州市,六安市,亳州市,池州市,宣城市",
            "福建省:福州市,厦门市,莆田市,三明市,泉州市,漳州市,南平市,龙岩市,宁德市",
            "江西省:南昌市,景德镇市,萍乡市,九江市,新余市,鹰潭市,赣州市,吉安市,宜春市,抚州市,上饶市",
            "山东省:济南市,青岛市,淄博市,枣庄市,东营市,烟台市,潍坊市,济宁市,泰安市,威海市,日照市,临沂市,德州市,聊城市,滨州市,菏泽市",
            "河南省:郑州市,开封市,洛阳市,平顶山市,安阳市,鹤壁市,新乡市,焦作市,濮阳市,许昌市,漯河市,三门峡市,南阳市,商丘市,信阳市,周口市,驻马店市,济源市",
            "湖北省:武汉市,黄石市,十堰市,宜昌市,襄阳市,鄂州市,荆门市,孝感市,荆州市,黄冈市,咸宁市,随州市,恩施土家族苗族自治州,仙桃市,潜江市,天门市,神农架林区",
            "湖南省:长沙市,株洲市,湘潭市,衡阳市,邵阳市,岳阳市,常德市,张家界市,益阳市,郴州市,永州市,怀化市,娄底市,湘西土家族苗族自治州",
            "广东省:广州市,韶关市,深圳市,珠海市,汕头市,佛山市,江门市,湛江市,茂名市,肇庆市,惠州市,梅州市,汕尾市,河源市,阳江市,清远市,东莞市,中山市,潮州市,揭阳市,云浮市",
            "广西壮族自治区:南宁市,柳州市,桂林市,梧州市,北海市,防城港市,钦州市,贵港市,玉林市,百色市,贺州市,河池市,来宾市,崇左市",
            "海南省:海口市,三亚市,三沙市,儋州市",
            "四川省:成都市,自贡市,攀枝花市,泸州市,德阳市,绵阳市,广元市,遂宁市,内江市,乐山市,南充市,眉山市,宜宾市,广安市,达州市,雅安市,巴中市,资阳市,阿坝藏族羌族自治州,甘孜藏族自治州,凉山彝族自治州",
            "贵州省:贵阳市,六盘水市,遵义市,安顺市,毕节市,铜仁市,黔西南布依族苗族自治州,黔东南苗族侗族自治州,黔南布依族苗族自治州",
            "云南省:昆明市,曲靖市,玉溪市,保山市,昭通市,丽江市,普洱市,临沧市,楚雄彝族自治州,红河哈尼族彝族自治州,文山壮族苗族自治州,西双版纳傣族自治州,大理白族自治州,德宏傣族景颇族自治州,怒江傈僳族自治州,迪庆藏族自治州",
            "西藏自治区:拉萨市,日喀则市,昌都市,林芝市,山南市,那曲市,阿里地区",
            "陕西省:西安市,铜川市,宝鸡市,咸阳市,渭南市,延安市,汉中市,榆林市,安康市,商洛市",
            "甘肃省:兰州市,嘉峪关市,金昌市,白银市,天水市,武威市,张掖市,平凉市,酒泉市,庆阳市,定西市,陇南市,临夏回族自治州,甘南藏族自治州",
            "青海省:西宁市,海东市,海北藏族自治州,黄南藏族自治州,海南藏族自治州,果洛藏族自治州,玉树藏族自治州,海西蒙古族藏族自治州",
            "宁夏回族自治区:银川市,石嘴山市,吴忠市,固原市,中卫市",
            "新疆维吾尔自治区:乌鲁木齐市,克拉玛依市,吐鲁番市,哈密市,昌吉回族自治州,博尔塔拉蒙古自治州,巴音郭楞蒙古自治州,阿克苏地区,克孜勒苏柯尔克孜自治州,喀什地区,和田地区,伊犁哈萨克自治州,塔城地区,阿勒泰地区",
            "台湾省:台北市,新北市,桃园市,台中市,台南市,高雄市",
            "香港特别行政区:香港",
            "澳门特别行政区:澳门"
    };

    private final Builder config;
    private OnCityItemClickListener listener;

    private CityPicker(Builder config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static String[] provinces() {
        String[] names = new String[PLACES.length];
        for (int i = 0; i < PLACES.length; i++) {
            names[i] = PLACES[i].substring(0, PLACES[i].indexOf(':'));
        }
        return names;
    }

    private static String[] cities(int province) {
        return PLACES[province].substring(PLACES[province].indexOf(':') + 1).split(",");
    }

    private static int indexOf(String[] names, String name) {
        int index = Arrays.asList(names).indexOf(name);
        return Math.max(index, 0);
    }

    /** Shows the picker, starting at the builder's province and city. */
    public void show() {
        Context context = config.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消", config.cancelTextColor);
        TextView confirm = barText(context, "确定", config.confirmTextColor);
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        String[] provinceNames = provinces();
        NumberPicker province = wheel(context, provinceNames, indexOf(provinceNames, config.province), config.provinceCyclic);
        int first = province.getValue();
        NumberPicker city = wheel(context, cities(first), indexOf(cities(first), config.city), config.cityCyclic);
        NumberPicker district = config.onlyProvinceAndCity ? null
                : wheel(context, new String[]{cities(first)[city.getValue()]}, 0, config.districtCyclic);
        province.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setNames(city, cities(newVal));
            if (district != null) {
                setNames(district, new String[]{cities(newVal)[city.getValue()]});
            }
        });
        city.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (district != null) {
                setNames(district, new String[]{cities(province.getValue())[newVal]});
            }
        });
        wheels.addView(province, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(city, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (district != null) {
            wheels.addView(district, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        int pad = config.itemPadding;
        wheels.setPadding(pad, pad, pad, pad);
        root.addView(wheels);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                String provinceName = provinceNames[province.getValue()];
                String cityName = cities(province.getValue())[city.getValue()];
                listener.onSelected(provinceName, cityName, district == null ? "" : cityName);
            }
            dialog.dismiss();
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            view.setTextColor(Color.BLACK);
        }
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private NumberPicker wheel(Context context, String[] names, int value, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNames(picker, names);
        picker.setValue(Math.min(value, names.length - 1));
        picker.setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(config.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private static void setNames(NumberPicker picker, String[] names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(picker.getValue(), names.length - 1));
    }

    /** Sets up a CityPicker; build() makes it. */
    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String cancelTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String province = "";
        private String city = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** The wheels' text size, in sp. */
        public Builder textSize(int size) {
            textSize = size;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** The cancel button's colour, as #RRGGBB. */
        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        /** The confirm button's colour, as #RRGGBB. */
        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        /** The province chosen at first. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        /** The city chosen at first. */
        public Builder city(String name) {
            city = name;
            return this;
        }

        /** The district chosen at first (this stand-in has no district data: the district wheel holds the city). */
        public Builder district(String name) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** How many rows each wheel shows: NumberPicker always shows three. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Padding around the wheels, in pixels. */
        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        /** true: no district wheel. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
