/*
 * Mutable set of settings for an options picker or a time picker built on the pickerview library,
 * read and written through public fields with no checks. The constructor only chooses the layout
 * resource. Every other value starts at the default declared here and is changed by assigning the
 * field directly.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;


public class PickerConfig {



    public String yearSuffix, monthSuffix, daySuffix, hourSuffix, minuteSuffix, secondSuffix;
    /**
     * 条目间距倍数 默认1.6
     */
    public float lineSpacingMultiplier = 1.6F;
    /**
     * 分割线颜色
     */
    public int dividerColor = -2763307;
    public Context context;

    public ViewGroup decorView;

    /**
     * Six flags, with only the first three set by default; nothing here checks the array's length.
     */
    public boolean[] selectedFlags = {true, true, true, false, false, false};

    public boolean isLunar = false;
    public boolean isShowLunar = false;

    public int gravity = Gravity.CENTER;

    public boolean isAlphaGradient = false;

    public boolean isCyclic = false;
    public boolean isCenterLabel = false;
    public boolean isDialog = false;

    /**
     * Calendars are stored by reference, so a caller that later mutates the same Calendar object
     * changes what this config holds.
     */
    public Calendar startDate, endDate, currentDate;


    /**
     * Both listeners start null, and nothing in this class requires either one to be set.
     */
    public OnOptionsSelectListener optionsPickerListener;

    public OnTimeSelectListener timePickerListener;

    /**
     * Set only by the constructor, but as a public field it can be overwritten afterwards.
     */
    public int layoutId;



    /**
     * 字体大小
     */

    public int contentTextSize = 17;
    /**
     * 副标题字体大小
     */
    public int subCalSize = 18;
    /**
     * 标题字体大小
     */
    public int titleTextSize = 18;
    /**
     * 背景颜色
     */

    public int backgroundColor = -1;
    /**
     * 确定按钮文字
     */
    public String submitText;
    /**
     * 取消按钮文字
     */
    public String cancelText;
    /**
     * 确定按钮文字颜色
     */
    public int submitColor = -16417281;
    /**
     * 取消按钮文字颜色
     */
    public int cancelColor = -16417281;
    /**
     * 标题文字颜色
     */
    public int titleColor = -16777216;
    /**
     * 标题背景颜色
     */
    public int titleBackgroundColor = -1;



    /**
     * 标题栏颜色
     */
    public int titleBarColor = -657931;

    public boolean isDividerVisible = false;
    public boolean isLoop = false;

    public boolean isCenterLabelVisible;

    /**
     * 标题
     */
    public String title;
    public int textColorSelected = -14013910;
    public int textColorOut = -5723992;

    public View.OnClickListener cancelListener;


    public Typeface typeface = Typeface.MONOSPACE;

    /**
     * True by default; the submit, cancel and title texts above start null unless assigned.
     */
    public boolean isCancelable = true;


    /**
     * Labels, selected indexes and offsets for up to three option columns; they all start as null
     * or zero.
     */
    public String label1;
    public String label2;
    public String label3;

    public int option1;
    public int option2;
    public int option3;

    public int optionOffset1;
    public int optionOffset2;
    public int optionOffset3;

    /**
     * Per-unit offsets for the date and time columns start at zero, as do startYear and endYear.
     */
    public int yearOffset;
    public int monthOffset;
    public int dayOffset;
    public int hourOffset;
    public int minuteOffset;
    public int secondOffset;

    public int startYear;
    public int endYear;


    public WheelView.DividerType dividerStyle = WheelView.DividerType.FILL;// 分隔线类型

    public int itemsVisible = 9;



    /**
     * Type 1 selects the options layout; any other value, such as 0 or 2, selects the time layout.
     */
    public PickerConfig(int type) {
        if (type == 1) {
            layoutId = R.layout.pickerview_options;
        } else {
            layoutId = R.layout.pickerview_time;
        }
    }


}
