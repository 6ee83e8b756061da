/*
 * Gathers the app's shared helpers behind one lazily created Tool object: timestamp and
 * date-string conversion with relative-time labels, number and string coercion with fallbacks,
 * colored and sized text spans, toasts, dialogs and popups, bitmap decoding and saving, download
 * file naming, crash logging, network checks and push-notification routing. The download-table
 * queries open the database through getSqLiteDatabase and close it when done. Every caller of
 * instance() shares one cached font, one reused Toast and a one-time flag for the connection
 * toast, along with a static wait dialog and static broker lists. ConvertorMyBrokerList and
 * hasRight only read lists that other code must fill first. getDownloadFilePath builds on
 * getDownloadFileName, which in turn relies on filterHtml and getString.
 */
package com.obdenix.brokermarkclient.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.HomeActivity;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.activity.MySubscribesActivity;
import com.obdenix.brokermarkclient.activity.ReportPushActivity;
import com.obdenix.brokermarkclient.crash.CrashHandler;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.ShowAttachDownloadDialog;
import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.data.model.demand.entity.MicroShowMessage;
import com.obdenix.brokermarkclient.data.model.livetelecast.MyCompanyEntity;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.db.DatabaseHelper;
import com.obdenix.brokermarkclient.download.BackgroundDownloader;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.AttachmentOpener;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserInfo;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.widget.PhoneCallButton;
import com.obdenix.brokermarkclient.widget.SelectDialog;
import com.obdenix.brokermarkclient.widget.SelectWindow;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Tool {
	/**
	 * The single shared object returned by instance(); the font cache, the reused toast and the
	 * isShowed flag all live on it, so every caller sees the same values.
	 */
	private static Tool _tool = null;
	private String TAG = "Tool";
	/**
	 * Filled by getFont on its first call and reused afterwards.
	 */
	private Typeface font = null;
	/**
	 * Set to true after isOnline shows the connection-type toast on the login screen. Nothing in
	 * this class sets it back, so that toast appears at most once for the lifetime of this object.
	 */
	private boolean isShowed = false;
	/**
	 * One Toast reused by every showTextToast overload. A new message replaces the text of the
	 * toast already on screen instead of queueing a second toast behind it.
	 */
	private Toast toast = null;
	/**
	 * Built once by showProgressBar and shown again on later calls. showProgressBar(null)
	 * dismisses it and drops the reference, so the next call builds a new one.
	 */
	private static Dialog waitDialog;//全屏加载页面
	/** Per-broker rights (brokerId, downloadable), the subscribed groups (each with its "brokers" JSON) and all subscribed brokers. */
	public static List<Map<String, Object>> BROKER_RIGHTS, SUBSCRIBE_GROUPS, SUBSCRIBE_BROKERS;

	private static final int ALREADYEXIT = 100;

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static Tool instance() {
		if (_tool == null) {
			_tool = new Tool();
		}
		return _tool;
	}

	/**
	 * Loads the asset font only on the first call. Later calls return the cached Typeface and
	 * ignore their context. getTypeface, by contrast, loads a new one every time.
	 */
	public Typeface getFont(Context context) {
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(),
					"fontawesome-webfont.ttf");
		}
		return font;
	}

	/**
	 * 全角转半角
	 *
	 * @param input
	 */
	public String ToDBC(String input) {
		// Works on a copy of the characters. 12288 becomes 32, and every char strictly between
		// 65280 and 65375 (that is, 65281 to 65374) is shifted down by 65248 into 33 to 126, so
		// 65313 becomes 65. All other chars are unchanged. A null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 更改字体的颜色
	 *
	 * @param title
	 * @param key
	 * @param key2
	 * @param Color
	 * @param color2
	 * @param textview
	 */
	public static void setTextViewColor(String title, String key, String key2,
										int Color, int color2, TextView textview) {
		// Each non-empty key is colored at its first occurrence in title, so both keys must occur
		// in title. With SPAN_EXCLUSIVE_INCLUSIVE, text typed later at the end of key takes its
		// color. With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of key2 takes its
		// color.
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		ForegroundColorSpan grayspan = new ForegroundColorSpan(Color);
		ForegroundColorSpan redspan = new ForegroundColorSpan(color2);
		if (key != null && !key.equals("")) {
			int index = title.indexOf(key);
			int length = key.length();
			style.setSpan(grayspan, index, index + length,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (key2 != null && !key2.equals("")) {
			int index2 = title.indexOf(key2);
			int length2 = key2.length();
			style.setSpan(redspan, index2, index2 + length2,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// 要在TextView.Settext前设置
		textview.setText(style);
	}

	/**
	 * 过滤新闻标题的内的符号
	 *
	 * @param title
	 * @return
	 */
	public String stringFilter(String title) {
		// 替换为英文符号
		title = title.replaceAll("【", "[");
		// 替换为英文符号
		title = title.replaceAll("】", "]");
		// 替换为英文符号
		title = title.replaceAll("！", "!");
		// 格式化“:”英文数据
		title = title.replaceAll("：", ":");
		// 去掉单双引号
		Pattern pat = Pattern.compile("[『』]");
		// After the four full-width marks are replaced by ASCII ones, every 『 and 』 is removed and
		// outer whitespace is trimmed. These chars are not regex metacharacters, so replaceAll
		// matches them literally. A null title throws.
		Matcher mat = pat.matcher(title);
		return mat.replaceAll("").trim();// 去空格

	}

	/**
	 * 获取全时间 yyyyMMddHHmmss
	 *
	 * @param times 时间戳
	 * @return 返回日期yyyyMMddHHmmss
	 */
	public String getFullDate(long times) {
		// A new SimpleDateFormat is built on every call, so no formatter state is shared between
		// threads. The time is rendered in the device's default time zone as 14 digits with no
		// separators.
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date(times));
	}

	/**
	 * 获取日期 精确到当天日期 yyyyMMdd
	 *
	 * @param times 时间戳
	 * @return 返回日期yyyyMMdd
	 */
	public String getFullDateToDay(long times) {
		// Same as getFullDate but cut to eight digits, so every time within one local day gives
		// the same string.
		DateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date(times));
	}

	/**
	 * 根据各部分时间构建出一个时间戳
	 *
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return
	 */
	public long getTimeStamp(String year, String month, String day) {

		// Joins the parts as year-month-day and parses the result as local midnight. A null part
		// is appended as the text "null", so parsing fails and 0 comes back. The default lenient
		// parser rolls out-of-range values over, for example month 13 into the next year.
		try {
			StringBuffer date = new StringBuffer();
			date.append(year).append("-").append(month).append("-").append(day);
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			return format.parse(date.toString()).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The date seven days before today (yyyy-MM-dd), the start of the statistics screens' period. */
	public String getLastSevenDate() {
		// Adding -7 to DAY_OF_MONTH lets Calendar carry the result across month and year
		// boundaries.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * Parses the full date-time in the local time zone. Both a parse failure and a null input are
	 * caught and give 0, so 0 also stands for failure.
	 */
	public long getTimeStamp1(String datetime) {
		try {
			DateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			return format.parse(datetime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 根据时间戳转换成yyyy-MM-dd HH:mm:ss
	 *
	 * @param times
	 * @return
	 */
	public String getDateSecond(long times) {
		// Renders the time with a 24-hour clock in the device's local time zone.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(times));
	}

	/**
	 * 根据时间戳转换成mm-dd HH:mm
	 *
	 * @param times
	 * @return
	 */
	public String getDateToMonth(long times) {
		// Renders month, day and a 24-hour time with no year, in the device's local time zone.
		DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(new Date(times));
	}

	/**
	 * 得到时间
	 *
	 * @return 返回时间 上午10:58
	 */
	public String getTime() {
		// Builds a 12-hour label from the current local time. At 14:05 the hour is at least 12, so
		// "下午 " and 14 - 12 = 2 are appended. The minute 5 is below 10, so ":" and a 0 come before
		// it, giving "下午 2:05".
		Time t = new Time();
		t.setToNow(); // 设置时间为当前时间
		StringBuilder builder = new StringBuilder();
		if (t.hour < 12) {
			builder.append("上午 ");
			builder.append(t.hour);

		} else {
			builder.append("下午 ");
			builder.append(t.hour - 12);
		}
		if (t.minute < 10) {
			builder.append(":");
			builder.append(0);
		} else if (t.minute == 0) {
			builder.append(":");
			builder.append("00");
		} else {
			builder.append(":");
		}
		builder.append(t.minute);
		return builder.toString();
	}

	/**
	 * 是否为null、""、"null"
	 *
	 * @param o
	 * @return
	 */
	public boolean isEmpty(Object o) {
		// Uses equals against string literals, so only a String holding exactly "" or "null"
		// counts as empty, besides null. "NULL" and whitespace count as not empty; getString,
		// unlike this method, ignores case.
		if (null == o || "".equals(o) || "null".equals(o))
			return true;
		return false;
	}

	/**
	 * dateString must hold epoch milliseconds. Whole elapsed minutes from 1 to 59 give "N分钟前", and
	 * 61 up to one day give whole hours, so 150 minutes gives 150 / 60 = "2小时前". Other spans,
	 * including 0 and future times, give the month and day. A non-numeric input is caught and
	 * gives "".
	 */
	public String getCurcompareDate(String dateString) {
		String mDateForm = "";

		try {
			Long dateLong = Long.valueOf(dateString);
			Date date = new Date();
			long curtimes = date.getTime();
			long returnmin = (curtimes - dateLong) / (60 * 1000);
			if (returnmin > 0 && returnmin < 60) {
				return returnmin + "分钟前";
			} else if (returnmin > 60 && returnmin < 24 * 60) {
				return returnmin / 60 + "小时前";
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
				String currentTime = sdf.format(new Date(dateLong));
				return currentTime;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return mDateForm;

	}

	/**
	 * 四舍五入，保留指定位数小数
	 *
	 * @param value
	 * @param stick
	 *            小数点位数
	 * @return
	 */
	public Double roundDouble(double value, int stick) {
		// Scales by 10^stick, adds 0.5, floors and scales back, so ties round toward positive
		// infinity. For example, 1.25 with stick 1 gives 12.5 + 0.5 = 13, then 1.3, while -1.25
		// gives -12 and then -1.2. Binary doubles can shift a tie that only looks exact.
		Double res = null;
		try {

			double f = Math.pow(10, stick);
			double aa = Math.floor(value * f + 0.5);
			res = aa / f;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 四舍五入，保留指定位数小数
	 *
	 * @param value
	 * @param scale
	 *            小数点位数
	 * @return
	 */
	public double round(Double value, int scale){

		// Goes through Double.toString, so the BigDecimal holds the short decimal text rather than
		// the exact binary value. Dividing by one at the given scale with HALF_UP is plain
		// rounding, so 2.345 becomes 2.35. A null value counts as 0.0, and a negative scale
		// throws.
		if(scale<0){
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}

		BigDecimal number = null ;
		if (value == null){
			String param = "0.0" ;
			number	= new BigDecimal(param) ;

		}else{
			number	= new BigDecimal(Double.toString(value)) ;
		}

		BigDecimal one = new BigDecimal("1");
		return number.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 消息与今天的时间差
	 * 
	 * @param time
	 * @param pat
	 * @return
	 */
	public String formatMsgDate(String time, String pat) {
		// Parses time with pat and builds a label "上午/下午 h:mm" with a 12-hour clock. One day back
		// gives "昨天 " plus that time. Two or more days back give a weekday name or a
		// year-month-day without padding. Zero days, which means today or a future time, return
		// the bare time. Only ParseException is caught, so a null time or an invalid pattern
		// throws to the caller.
		try {
			Date today = new Date();
			Calendar tocal = Calendar.getInstance();
			int day1 = tocal.get(Calendar.DAY_OF_MONTH);
			int month1 = tocal.get(Calendar.MONTH);
			int year1 = tocal.get(Calendar.YEAR);
			SimpleDateFormat sdf = new SimpleDateFormat(pat);
			Date tempDate = sdf.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(tempDate);
			// 日期
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);
			// 时间
			int hour1 = cal.get(Calendar.HOUR_OF_DAY);// 时
			int minute = cal.get(Calendar.MINUTE);
			// getChHour picks the half of the day from the 24-hour value, and the next line takes
			// 12 off afternoon hours, so 15:07 gives "下午 3:07".
			String am = getChHour(hour1);
			int hour = hour1 >= 12 ? hour1 - 12 : hour1;
			String Minute = minute < 10 ? "0" + minute : minute + "";
			// 时间
			time = am + hour + ":" + Minute;
			// betweenDate measures from now back to the message time, so older messages give
			// positive counts, and a time under 24 hours ago on a different weekday counts as 1.
			int i = betweenDate(today, tempDate);
			if (i == 1) {//昨天
				return "昨天 " + time;
			} else {
				if (i > 1) {
					if (year1 != year) {// 不同年
						return time = year + "-" + month + "-" + day;
					} else {// 同年
						int  Week = cal.get(Calendar.WEEK_OF_YEAR);
						int  Week1 = tocal.get(Calendar.WEEK_OF_YEAR);
						int  Weekday = cal.get(Calendar.DAY_OF_WEEK);
						int  Weekday1 = tocal.get(Calendar.DAY_OF_WEEK);
						String weekday = getWeekDay(Weekday);



						// The weekday label is used when the message falls in the current
						// WEEK_OF_YEAR and is not a Sunday (DAY_OF_WEEK 1), or when today is
						// Sunday and the message was in the previous week number. Both week
						// numbers depend on the default locale's first day of week.
						if(Week1 == Week && Weekday != 1) {
							return time = "星期" + weekday + " ";
						}else if(Week1 == Week + 1 && Weekday1 == 1){
							return time = "星期" + weekday + " ";
						}
						else {
							return time = year + "-" + month + "-" + day;
						}



					}
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		return time;
	}

	/**
	 * 格式化日期时间：今日显示时分 10:20 非今日 7-27 10:20
	 * 
	 * @param sDate
	 * @return
	 */
	public String formatDate(String sDate) {

		// sDate goes through getLong, which gives 0 and prints a trace on bad input, so a bad
		// sDate is formatted as epoch zero rather than reaching the catch. A time of 9:05 today
		// gives "  9:05", and on another day "7-27 9:05". The two leading spaces are always added.
		String format = "";

		try {
			// 当天的日期
			int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);// 日期
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Tool.instance().getLong(sDate));
			// 日期
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH) + 1;
			int year = cal.get(Calendar.YEAR);

			// 时间
			int hour1 = cal.get(Calendar.HOUR_OF_DAY);// 时
			int minute = cal.get(Calendar.MINUTE);
			String Minute = minute < 10 ? ":0" : ":";
			// Today's short form requires the same day, month and year. Minutes are zero-padded
			// through the Minute separator.
			if (d == day && Calendar.getInstance().get(Calendar.MONTH) + 1 == month
					&& Calendar.getInstance().get(Calendar.YEAR) == year) {
				format = hour1 + Minute + minute;
			} else {
				format = month + "-" + day + " " + hour1 + Minute + minute;
			}

			return String.format("  %s", format);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 计算两个日期相差的天数，不足一天但不在同一天时按1天计
	 * 
	 * @param date
	 * @param date2
	 * @return 相差天数
	 */
	public int betweenDate(Date date, Date date2) {

		// Truncates the millisecond difference to whole days. For example, 00:30 today against
		// 23:00 yesterday is 1.5 hours, so days is 0, but getDay() gives different weekdays, so 1
		// is returned. If date2 is later than date, the result is zero or negative.
		int days = (int) ((date.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
		if(days==0 && (date.getDay() != date2.getDay())){
			return 1;
		}
		return days;
	}

	/**
	 * 新闻展开折叠列表
	 * 
	 * @param expandableListView
	 */
	public void expandableSelectedGrouplist(
			final ExpandableListView expandableListView) {
		// Keeps at most one group open. previousGroup holds the open group, or -1 for none.
		// Clicking the open group collapses it, and clicking another collapses the old one, then
		// expands and selects the new one. Returning true consumes the click so the list's own
		// toggle does not run as well.
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					int previousGroup = -1;

					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						if (previousGroup == -1) {
							expandableListView.expandGroup(groupPosition);
							expandableListView.setSelectedGroup(groupPosition);
							previousGroup = groupPosition;
						} else {
							if (previousGroup == groupPosition) {
								expandableListView
										.collapseGroup(previousGroup);
								previousGroup = -1;
							} else {
								expandableListView
										.collapseGroup(previousGroup);
								expandableListView.expandGroup(groupPosition);
								expandableListView
										.setSelectedGroup(groupPosition);
								previousGroup = groupPosition;
							}
						}
						return true;
					}

				});
	}

	/**
	 * 是否从未读中移除
	 * 
	 * @param objIds
	 * @param context
	 */
	public void updateDownloadData(String objIds, Context context) {
		// Sets the isread column to the text "true" on every row whose objid matches. No match
		// leaves the table unchanged. The database is closed in finally whether or not the update
		// ran or threw.
		SQLiteDatabase db = null;
		try {
			db = getSqLiteDatabase(context);
			if (db != null && db.isOpen()) {
				ContentValues values = new ContentValues();
				values.put("isread", "true");
				db.update("download_pdf_info_new", values, "objid=?",
						new String[] { objIds });
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

	}

	/**
	 * 检查文件在数据库
	 *
	 * @param context
	 * @param objId
	 * @return
	 */
	public boolean checkFileExistInDB(Context context, String objId) {
		// Counts the matching rows. If the database cannot be opened or the query throws, count
		// stays 0 and false is returned.
		Cursor cursor = null;
		SQLiteDatabase db = null;
		int count = 0;
		try {
			db = getSqLiteDatabase(context);
			if (db != null && db.isOpen()) {
				cursor = db.rawQuery("select * from download_pdf_info_new where objid = ?",
						new String[] { objId });
				if (cursor != null) {
					count = cursor.getCount();
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		return count > 0;
	}

	/**
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public AlertDialog.Builder getBuilder(Context context,
			String title, String message) {
		// Returns the builder without showing it, so callers can add buttons before show().
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		return builder;
	}

	/**
	 * 将日期时间字符串转换为时间戳
	 *
	 * @param datatime
	 * @return
	 */
	public String getTime(String datatime) {
		// Returns the epoch milliseconds as a decimal string. A null or blank input gives null,
		// and so does unparsable text, because timestr is only set after a successful parse.
		String timestr = null;
		long time = 0;
		if (datatime != null && datatime.trim().length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");// 设置日期格式
			try {
				time = sdf.parse(datatime).getTime();
				timestr = String.valueOf(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return timestr;
		}
		return null;
	}

	/**
	 * 将日期时间字符串转换为时间戳
	 *
	 * @param datatime
	 * @return
	 */
	public long getTimeM(String datatime) {
		// Parses only as far as the pattern reaches, so a string such as "… 10:20:30" still parses
		// and the trailing seconds are ignored. Blank or unparsable input gives 0.
		long time = 0;
		if (datatime != null && datatime.trim().length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
			try {
				time = sdf.parse(datatime).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return time;
		}
		return 0;
	}

	/**
	 * 将日期字符串转换为时间戳
	 *
	 * @param datatime
	 * @return
	 */
	public long getTimeLong(String datatime) {
		// Expects eight digits, year, month and day, and returns local midnight of that day. Blank
		// or unparsable input gives 0.
		long time = 0;
		if (datatime != null && datatime.trim().length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
			try {
				time = sdf.parse(datatime).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return time;
		}
		return 0;
	}

	/**
	 * 将日期时间字符串转换为时间戳
	 *
	 * @param datatime
	 * @return
	 */
	public long getTimeLongS(String datatime) {
		// Same parse as getTimeStamp1, except that a blank string gives 0 without going through
		// the parser.
		long time = 0;
		if (datatime != null && datatime.trim().length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");// 设置日期格式
			try {
				time = sdf.parse(datatime).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return time;
		}
		return 0;
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String toDateM(String time) {
		// time must be decimal epoch milliseconds. Long.valueOf throws on null or non-digits, and
		// that is caught, so the result is "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String toDateDayS(String time) {
		// Formats epoch milliseconds as eight digits, the inverse of getTimeLong. Bad input gives
		// "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String toDateDayText(String time) {
		// Same conversion as toDateM, rendered with the 年, 月 and 日 markers and no time of day.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String toDateDayHMText(String time) {
		// Adds a 24-hour hour and minute to the toDateDayText form. Non-numeric input gives "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为时间gainDate
	 * 
	 * @param time
	 * @return
	 */
	public String getTimeStrTxt(String time) {
		// Empty or negative input gives "". Unlike its sibling formatters, non-numeric text
		// reaches Long.valueOf uncaught and throws. The distance is in seconds and checked from
		// the largest unit down: 90 minutes is 5400 s, 5400 / 3600 = 1, so "1小时前". Future times
		// make distance negative and give "刚刚".
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		if (Long.valueOf(time)<0){
			return "";
		}
		String timeCell = "";
		Long targetTime = Long.valueOf(time);
		Long currentTime = System.currentTimeMillis();
		long distance = (currentTime - targetTime) / 1000;
		if (distance >= 30 * 24 * 60 * 60) {
			// 30天之前，显示日期
			timeCell = new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date(
					targetTime));
		} else if (distance >= 24 * 60 * 60) {
			// 一天之前，不足30天
			timeCell = "" + distance / (24 * 60 * 60) + "天前";
		} else if (distance >= 60 * 60) {
			// 一小时前，不足24小时
			timeCell = "" + distance / (60 * 60) + "小时前";
		} else if (distance >= 60) {
			timeCell = "" + distance / 60 + "分钟前";
			// 一分钟前，不足1小时
		} else {
			// 一分钟之内
			timeCell = "刚刚";
		}

		return timeCell;
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String gainDateM(String time) {
		// Two-digit year with slashes and a 24-hour time. compareDates falls back to this format
		// for times 30 days or more back.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 文件大小（kb）
	 * 
	 * @param size
	 * @return
	 */
	public String getFileSize(String size) {

		// size is in bytes. It is divided by 1024 and rounded half-up to one decimal, so "1536"
		// gives "(1.5kb)" and "2048" gives "(2.0kb)", because doubleValue keeps the ".0". Null or
		// non-numeric text is caught and gives "".
		try {
			double l = Double.parseDouble(size);
			double k = l / 1024;
			BigDecimal b = new BigDecimal(k);
			// 保留1位小数
			double d1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			StringBuffer buffer = new StringBuffer();
			buffer.append("(").append(d1).append("kb)");
			return buffer.toString();

		} catch (Exception e) {

			return "";
		}
	}

	/**
	 * 时间戳转换为日期
	 *
	 * @param time
	 * @return
	 */
	public String toDate(String time) {

		// Epoch milliseconds to a dashed date with no time. Bad input gives "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期
	 *
	 * @param time
	 * @return
	 */
	public String AnalystDateSlash(String time) {

		// Epoch milliseconds to a two-digit-year date with slashes.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转开始日期
	 *
	 * @param time1
	 * @return
	 */
	public String getDatecovertStart(long time1) {
		// Takes a long, so no parsing is needed, and the time of day is included in minutes.
		try {
			long l = time1;
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转开始日期
	 *
	 * @param time1
	 * @return
	 */
	public String getDatecovertNo(long time1) {
		// Same pattern as getDatecovertEnd, date only with no time.
		try {
			long l = time1;
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转结束日期
	 *
	 * @param time1
	 * @return
	 */
	public String getDatecovertEnd(long time1) {
		// Date only, so every time within the same local day gives the same text.
		try {
			long l = time1;
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期gainDate
	 *
	 * @param time
	 * @return
	 */
	public String getDateSecond(String time) {
		// Like gainDateM but with seconds. The long overload with the same name uses a four-digit
		// year with dashes instead.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间戳转换为日期
	 *
	 * @param time
	 * @return
	 */
	public String toDateRanking(String time) {

		// Month and day only, for tight columns. Bad input gives "".
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 用于新闻上的时间戳转换
	 *
	 * @param time
	 * @return
	 */
	public String toDateStr(String time) {

		// Month, day and 24-hour time without the year.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 用于新闻上的时间戳转换
	 *
	 * @return
	 */
	public String toTimeStr(String time) {

		// Only the 24-hour time of day, so the date is dropped entirely.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 写入文件
	 *
	 * @param fileContent
	 * @param filePath
	 */
	public void writeFile(String fileContent, String filePath) {
		// FileWriter truncates any existing content, so the file ends up holding only fileContent
		// in the platform default charset. A missing parent directory makes createNewFile throw an
		// IOException, which is printed and otherwise ignored.
		try {
			File strFile = new File(filePath);
			strFile.createNewFile();

			BufferedWriter output = new BufferedWriter(new FileWriter(strFile));
			output.write(fileContent);
			output.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 随机生成长度为count的数字
	 *
	 * @param count
	 * @return
	 */
	public String getRandomNumber(int count) {
		// Each digit is Math.random() * 10 truncated, so it is uniform over 0 to 9. Leading zeros
		// are kept, which makes the result a digit string rather than a number. A count of zero or
		// less gives "".
		StringBuffer randomNum = new StringBuffer();
		for (int i = 0; i < count; i++) {

			randomNum.append((int) (Math.random() * 10));

		}
		return randomNum.toString();
	}

	/**
	 * 显示软键盘
	 *
	 * @param view
	 */

	public void displaySoftKeyBoard(EditText view) {

		// Focus is requested first so that the input method has this field as its target when
		// showSoftInput runs.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		InputMethodManager imm = (InputMethodManager) view.getContext()

				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(view, 0);

	}

	/**
	 * 隐藏软键盘
	 *
	 * @param view
	 */
	public void hideKeyboard(EditText view) {
		if (view == null) {
			return;
		}
		// Setting focusable to false drops the current focus. setFocusableInTouchMode(true) then
		// makes the field focusable again, so it can still be tapped into later.
		view.setFocusable(false);
		view.setFocusableInTouchMode(true);
		view.clearFocus();

		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Collects the version name and code, then every declared field of Build by reflection, keyed
	 * by field name, followed by the stack trace of ex and of each cause. Writes it all to
	 * crash-<local time>-<millis>.log under FileUtils' log path. The file name is returned even
	 * when storage is not mounted and nothing was written. A failed write gives null.
	 */
	public String saveCrashInfo2File(Throwable ex, Context mContext) {

		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Map<String, String> infos = new HashMap<String, String>();
		String versionName = "";
		String versionCode = "";

		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				versionName = pi.versionName == null ? "null" : pi.versionName;
				versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("saveCrashInfo2File", "an error occured when collect package info", e);
		}

		// collect the infomation on the phone
		Field[] fields = Build.class.getDeclaredFields();

		// Static fields are read with get(null). A field whose value is null throws on toString;
		// that throw is caught and logged, and the field is skipped without stopping the loop.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d("saveCrashInfo2File", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("saveCrashInfo2File", "an error occured when collect crash info", e);
			}
		}

		StringBuffer sb = new StringBuffer();
		// HashMap iteration order is unspecified, so the key=value lines can appear in any order.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		// Walks the cause chain and appends each cause's own trace in turn after the main one.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		printWriter.close();
		sb.append(writer.toString());
		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			// The log file is written only when external storage reports MEDIA_MOUNTED.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				String path = FileUtils.instance().getLogPath();
				FileOutputStream fos = new FileOutputStream(path+fileName);
				fos.write(sb.toString().getBytes());
				fos.close();

			}
			return fileName;
		} catch (Exception e) {
			Log.e("saveCrashInfo2File", "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * Hands crash handling to CrashHandler's shared instance, which keeps the given context.
	 */
	public void setCrashHandler(Context context) {
		CrashHandler.getInstance().init(context);
	}

	/**
	 * 告诉用户当前是在wifi或mobile还是网络连接
	 */
	private boolean isOnline(final Context context) {
		// Checks Wi-Fi first and then mobile. If both are connected, the mobile message wins
		// because it is assigned last. Any connection returns true. On the login screen the
		// message is toasted on the UI thread once per object, guarded by isShowed. An exception
		// is logged to a crash file and gives false.
		try {

			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo mobile = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 移动网络
				NetworkInfo wifi = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wifi网络
				String msg = null;
				if (wifi != null && wifi.isConnected()) {
					Log.d(TAG, "wifi online");
					msg = context.getResources().getString(R.string.useWifi);
				}
				if (mobile != null && mobile.isConnected()) {

					String typeName = mobile.getTypeName();
					Log.d(TAG, "mobile online");
					msg = context.getResources().getString(R.string.useMobile);
				}

				// 通知人，当前使用的是什么网络
				if (msg != null) {
					// Other screens get no connection-type toast. Only the return value tells them
					// the device is online.
					if (context instanceof LoginActivity) {
						final String message = msg;
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!isShowed) {
									showTextToast(context, message);
									isShowed = true;
								}
							}
						});
					}
					return true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			saveCrashInfo2File(e, context);
			return false;
		}
		Log.i(TAG, "no online");
		return false;
	}

	/**
	 * @param context
	 * @return true 表示无网络
	 */
	public boolean isNetworkUnavailable(final Context context) {
		// Returns true when isOnline finds no connection. The no-network toast is posted to the UI
		// thread for any Activity except the login screen. A plain Context gets no toast. If
		// isOnline itself throws, a crash file is written and false is returned.
		try {
			if (!isOnline(context)) {
				if (context instanceof Activity) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String msg = context.getResources().getString(R.string.noNetwork);
							if (!(context instanceof LoginActivity))
								showTextToast(context, msg);
						}
					});

				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			saveCrashInfo2File(e, context);
		}
		return false;
	}

	/**
	 * The preference flag is set before the dialog is built, so repeated calls show no second
	 * dialog until OK clears it. The dialog text is the network-error string followed by the
	 * host's resolved address. getByName blocks on a name lookup, so this method must run off the
	 * main thread.
	 */
	public void showNetworkErrorDialog(final Context context, String message) {
		try {
			boolean hasException = PrefsHelper.getBoolean(context,
					"EXCEPTION_EXIST_MODEL_KEY");
			if (!hasException) {

				PrefsHelper.putBoolean(context, true, "EXCEPTION_EXIST_MODEL_KEY");

				 String hostAddress = InetAddress.getByName(ApiUrls.HOST).getHostAddress();
				Log.i("ip_devdiv-->", hostAddress);

				if (context instanceof Activity
						&& !((Activity) context).isFinishing()) {
					final String net_error = hostAddress;// 初始化网络异常的信息
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String exception_msg = context.getResources()
									.getString(R.string.networkError);
							String msg = exception_msg + net_error;// 把网络异常的字符串和异常信息组合在一块
							getBuilder(
									context,// activity实例
									context.getResources().getString(
											R.string.toasts), msg)
									.setPositiveButton(
											context.getResources().getString(
													R.string.ok),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													PrefsHelper.putBoolean(context, false, "EXCEPTION_EXIST_MODEL_KEY");// 恢复初始化状态
												}
											}).show();

						}
					});

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断任务是否已经存在下载列表
	 *
	 * @param objid
	 * @return true表示存在
	 */
	public boolean isTaskExist(String objid, Context context) {
		// Loads every row of the downloading table, newest id first, through
		// downloadingCursorToList, then compares OBJID linearly. objid must not be null when rows
		// exist. A database or row-conversion error leaves data null, and false is returned.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<Attachment> data = null;
		try {
			db = getSqLiteDatabase(context);
			if (db != null && db.isOpen()) {
				cursor = db.rawQuery(
						"select * from downloading_info_new order by id desc", new String[0]);
				if (cursor != null) {
					data = downloadingCursorToList(cursor);
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}

		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (objid.equals(data.get(i).getOBJID())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 转换数据
	 *
	 * @param cursor
	 * @return
	 */
	public ArrayList<Attachment> downloadingCursorToList(Cursor cursor) {

		// Reads columns by position, following the order listed in the comment below, so a change
		// in column order shifts every value. Column 10 is skipped and every item is marked
		// downloading. Column 9 must hold an integer, or parseInt throws to the caller. The cursor
		// is left open for the caller to close.
		ArrayList<Attachment> list = new ArrayList<Attachment>();
		while (cursor != null && cursor.moveToNext()) {
			// id objid docid name contentsize createtimestamp updatetimestamp
			// pagenum typename sync issystemfile downloading isread downlodurl
			// filetype
			Attachment info = new Attachment();
			info.setOBJID(cursor.getString(1));
			info.setDOCID(cursor.getString(2));
			info.setNAME(cursor.getString(3));
			info.setFILENAME(cursor.getString(3));
			info.setCONTENTSIZE(cursor.getString(4));
			info.setCREATETIMESTAMP(cursor.getString(5));
			info.setUPDATETIMESTAMP(cursor.getString(6));
			info.setPAGENUM(cursor.getString(7));
			info.setTypename(cursor.getString(8));
			info.setSync(Integer.parseInt(cursor.getString(9)));
			info.setDownloading(true);
			info.setRead(Boolean.parseBoolean(cursor.getString(11)));
			info.setDownloadUrl(cursor.getString(12));
			info.setFileType(cursor.getString(13));

			list.add(info);
		}
		return list;
	}

	/**
	 * 转换下载列表数据
	 *
	 * @param cursor
	 * @return
	 */
	public ArrayList<Attachment> downloadCursorToList(Cursor cursor) {

		// Keeps a row only when its file path is non-empty and FileUtils reports the file present.
		// Rows whose files are gone are dropped from the list but stay in the table.
		ArrayList<Attachment> list = new ArrayList<Attachment>();
		while (cursor != null && cursor.moveToNext()) {
			// id objid name filetype createtimestamp filesize
			// pagenum typename isread docid filepath
			Attachment info = new Attachment();
			info.setID(cursor.getString(0));
			info.setOBJID(cursor.getString(1));
			info.setNAME(cursor.getString(2));
			info.setFILENAME(cursor.getString(2));
			info.setFileType(cursor.getString(3));
			info.setCREATETIMESTAMP(cursor.getString(4));
			info.setFileSize(cursor.getString(5));
			info.setPAGENUM(cursor.getString(6));
			info.setTypename(cursor.getString(7));
			info.setRead(Boolean.parseBoolean(cursor.getString(8)));
			info.setDOCID(cursor.getString(9));
			String filePath = cursor.getString(10);
			info.setFilePath(filePath);

			// 过滤不存在的文件
			if(!TextUtils.isEmpty(filePath) && FileUtils.instance().isPdfExist(filePath)) {
				list.add(info);
			}

		}
		return list;
	}

	/**
	 * 去除所有空字符(包括空格、回车、换行、制表符等)使用正则表达式
	 *
	 * @param str
	 * @return
	 */
	public String replaceBlank(String str) {
		// Because \s already covers tab, carriage return and newline, the pattern removes every
		// whitespace char, so "a b\tc\n" becomes "abc". Null gives "".
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Asks a system cropper for a square 320x320 JPEG written to cropImageUri, since return-data
	 * is false and no bitmap comes back in the intent. The result arrives with request code 2.
	 * From Android N the cropper is also granted read and write access to the URIs.
	 */
	public void startPhotoZoom(Uri uri, Activity ctx, File cropImageUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("scale", true);//黑边
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImageUri));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 临时使用这个文件的访问权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		ctx.startActivityForResult(intent, 2);
	}

	/**
	 * Asks for the cropped bitmap in the result intent instead of a file. It uses the same request
	 * code 2 as startPhotoZoom, so results are told apart by whether a "data" bitmap is present,
	 * which is what getImageToView checks.
	 */
	public void startPhotoZoom0(Uri uri, Activity ctx) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/jpeg");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", true);
		ctx.startActivityForResult(intent, 2);
	}

	/** The folder where photos taken for upload are kept before they are sent (no trailing slash). */
	public String getTempDir() {
		return FileUtils.instance().getAppPath() + "temp";
	}

	/**
	 * The picture a crop result carries in its "data" extra, saved as the business-card file that
	 * decodeFile reads next; null when the cropper wrote the file itself.
	 */
	public Bitmap getImageToView(Intent data) {
		// A null intent, or one without extras or without a "data" bitmap, gives null and leaves
		// the card file untouched.
		Bundle extras = data == null ? null : data.getExtras();
		Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
		if (bitmap != null) {
			saveJPGE_After(bitmap, UserHabit.BUSINISS_CARD_PATH);
		}
		return bitmap;
	}

	/**
	 * 保存二进制数据到pth路径下
	 *
	 * @param bitmap
	 * @param path
	 * @return
	 */
	public String saveJPGE_After(Bitmap bitmap, String path) {
		// Writes at JPEG quality 100 and flushes only when compress reports success. The stream is
		// closed in finally. Errors are printed, and path is returned either way, so the return
		// value does not signal success.
		File file = new File(path);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			try {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
					out.flush();
				}
			} finally {
				out.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 保存二进制数据到pth路径下
	 *
	 * @param bitmap
	 * @param path
	 * @return
	 */
	public String saveJPGE_After(Bitmap bitmap, String path, int quality) {
		// Same as the two-argument overload, with the caller's quality passed to Bitmap.compress,
		// which takes 0 to 100.
		File file = new File(path);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			try {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
					out.flush();
				}
			} finally {
				out.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 删除文件夹以及目录下的文件
	 *
	 * @param file
	 */

	public void delete(File file) {
		// Deletes depth-first, children before their directory, because a non-empty directory
		// cannot be deleted. listFiles returns null for an unreadable directory, and then only a
		// delete of the directory itself is tried. A path that does not exist matches neither
		// branch, so nothing happens.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * 构建订阅搜索findData详情跳转的Intent
	 *
	 * @param context
	 * @param searchID
	 * @param searchName
	 * @return
	 */
	public Intent jumpSubscribeDetail(Context context, int searchID,
			String searchName) {
		// The search id is appended with "&", so SUBSCRIBE_SEARCH_URL must already carry a query
		// string. The condition extra is the subscribe label directly followed by searchName.
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("url", ApiUrls.SUBSCRIBE_SEARCH_URL + "&SEARCHSAVEID="
				+ searchID);

		String title = context.getResources().getString(R.string.subscribe)
				+ searchName;
		intent.putExtra("condition", title);

		return intent;
	}

	/**
	 * 推送消息的提示对话框
	 *
	 * @param message
	 * @param pendingIntent
	 */
	public void showNotificationDialog(String message, final Intent pendingIntent) {
		// Shows the dialog on the activity ExitApplication reports as current, and does nothing
		// when none is tracked. Jump dismisses the dialog and starts pendingIntent from that
		// activity if it is not null. Cancel only closes it. A failing show(), for example on a
		// window that is going away, is caught and logged.
		if (ExitApplication.getInstance().hasActivity()) {
			final Activity activity = ExitApplication.getInstance()
					.currentActivity();
			AlertDialog.Builder builder = getBuilder(
					activity,// activity实例
					activity.getResources().getString(R.string.toasts), message)
					.setPositiveButton(
							activity.getResources().getString(R.string.jump),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (pendingIntent != null) {
										activity.startActivity(pendingIntent);
									}
								}
							});
			AlertDialog dialog = builder.setNegativeButton(
					activity.getResources().getString(R.string.cancel), null)
					.create();
			try {
				dialog.show();
				Log.i(TAG, "dialog shown");
			} catch (Exception e) {
				Log.e(TAG, "can not show dialog:" + e.getMessage());
				e.printStackTrace();
			}

		} else {
			Log.i(TAG, "not visible, dialog not shown!");
		}
	}

	/**
	 * 下载报告的提示
	 *
	 * @param message
	 * @param pendingIntent
	 */
	public void showNotificationDownloadDialog(String message, final Intent pendingIntent) {
		if (ExitApplication.getInstance().hasActivity()) {
			final Activity activity = ExitApplication.getInstance()
					.currentActivity();
			// Uses a custom layout with two buttons. One opens the report push screen with
			// REPORTPUSH set; the other starts BackgroundDownloader. Each closes the dialog after
			// acting, and the negative button only cancels.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View view = LayoutInflater.from(activity).inflate(R.layout.report_push_dialog_view, null);
			builder.setView(view);
			builder.setTitle(activity.getResources().getString(R.string.newReport));
			Button immediateDownload = (Button) view.findViewById(R.id.immediateDownload);
			Button backDownload = (Button) view.findViewById(R.id.backDownload);

			final AlertDialog dialog = builder.setNegativeButton(
					activity.getResources().getString(R.string.cancel), null)
					.create();
			immediateDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//跳转到报告推送页面(加一个标记可以展示下载指定研报)
					Intent intent = new Intent(activity, ReportPushActivity.class);
					intent.putExtra("REPORTPUSH",true);
					activity.startActivity(intent);
					//退出
					dialog.dismiss();
				}
			});
			backDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//开始后台下载
					BackgroundDownloader.getInstance().startDownload(activity);
					//退出
					dialog.dismiss();
				}
			});
			try {
				dialog.show();
				Log.i(TAG, "dialog shown");
			} catch (Exception e) {
				Log.e(TAG, "can not show dialog:" + e.getMessage());
				e.printStackTrace();
			}

		} else {
			Log.i(TAG,  "not visible, dialog not shown!");
		}
	}

	/**
	 * 根据推送数据构建通知跳转的Intent
	 *
	 * @param data
	 * @return
	 */
	public Intent getNotificationIntent(Map data) {
		// Reads searchid, searchname and new_subscribe_count from the push payload, and a number
		// that fails to parse gives null. A count of 1 returns a subscription-detail intent built
		// on the current activity. With more than one, the subscriptions list is refreshed in
		// place when it is showing and null is returned; otherwise an intent for it is returned.
		// Zero or a missing count gives null.
		int searchID = -1;
		String searchName = "";
		int count = -1;
		try {
			if (data != null) {
				if (data.get("searchid") != null) {
					searchID = Integer.parseInt(data.get("searchid").toString());
				}

				if (data.get("searchname") != null) {
					searchName = data.get("searchname").toString();
				}

				if (data.get("new_subscribe_count") != null) {
					count = Integer.parseInt(data.get("new_subscribe_count")
							.toString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		Intent finalIntent = null;

		Activity currAct = ExitApplication.getInstance().currentActivity();
		Log.i(TAG, "current activity:" + currAct);
		// Class.toString gives "class a.b.C". Taking out "class" and trimming leaves the name in
		// the form used for comparison below.
		String mySubscribeName = MySubscribesActivity.class.toString()
				.replace("class", "").trim();
		String currentActName = currAct.toString();
		// Activity.toString, when not overridden, is "a.b.C@hash". The part before the last "@" is
		// the class name, so currentActivity must be non-null and its toString must contain "@".
		String currentAct = currentActName.substring(0,
				currentActName.lastIndexOf("@"));
		String homeActName = HomeActivity.class.toString()
				.replace("class", "").trim();

		String secondCont = "";
		Activity lastActivity = ExitApplication.getInstance()
				.lastSecondActivity();
		if (lastActivity != null) {
			String str = lastActivity.toString();
			secondCont = str.substring(0, str.lastIndexOf("@"));
		}

		if (count == 1) {
			Log.i(TAG, "currentAct:" + currentAct + "\tsecondCont:"
					+ secondCont);
			// 仅有一条新的订阅findData信息，直接跳转至订阅findData详情
			if (!homeActName.equals(currentAct)
					&& !mySubscribeName.equals(secondCont)) {
				Log.i(TAG, "detail1");
				finalIntent = jumpSubscribeDetail(
						currAct, searchID, searchName);
			} else if (!homeActName.equals(currentAct)
					&& mySubscribeName.equals(secondCont)) {
				Log.i(TAG, "detail2");
				finalIntent = jumpSubscribeDetail(
						currAct, searchID, searchName);
			} else if (homeActName.equals(currentAct)) {
				Log.i(TAG, "detail3");
				finalIntent = jumpSubscribeDetail(
						currAct, searchID, searchName);
			} else {
				((Activity) currAct).finish();
				ExitApplication.getInstance().exit((Activity) currAct);
				Log.i(TAG, "detail4");
				finalIntent = jumpSubscribeDetail(
						currAct, searchID, searchName);
			}
		} else if (count > 1) {
			// 多条新的订阅信息
			if (mySubscribeName.equals(currentAct)) {// 在我的订阅界面
				Log.i(TAG, "refresh");
				MySubscribesActivity subscribesActivity = (MySubscribesActivity) currAct;
				subscribesActivity.getSubscribesListView().autoRefresh();
			} else {
				Log.i(TAG, "subscribes");
				finalIntent = new Intent(currAct, MySubscribesActivity.class);
			}
		}

		return finalIntent;
	}

	/**
	 * 根据资源名称获得id
	 *
	 * @param resource
	 * @return
	 */
	public int getResourceId(String resource) {
		// Looks up a public static field named resource on the drawable class by reflection and
		// parses its value as an int. An unknown name or any reflection or parse failure gives 0.
		try {
			Field field = R.drawable.class.getField(resource);
			int resId = Integer.parseInt(field.get(null).toString());
			return resId;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Null, or a value whose text equals "null" in any case, such as "NULL", gives "". Everything
	 * else gives its toString.
	 */
	public String getString(Object object) {
		try {
			if (object == null || object.toString().equalsIgnoreCase("null")) {
				return "";
			} else {
				return object.toString();
			}
		} catch (Exception e) {
			return "";
		}
	}



	/**
	 * toast 显示信息提示 防止重复提示
	 *
	 * @param context
	 * @param text
	 */
	public void showTextToast(Context context, String text) {
		// The toast is made on the application context, so it keeps no reference to an activity.
		// Later calls only swap the text of that same toast.
		if (this.toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		this.toast.show();
	}

	/**
	 * Gravity is set on the shared toast and is never reset, so later calls to the plain overload
	 * also appear centered at the last offset.
	 */
	public void showTextToast(Context context, String text, int x, int y) {
		if (this.toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.setGravity(Gravity.CENTER, x, y);
		this.toast.show();
	}

	/**
	 * toast 显示信息提示 防止重复提示
	 *
	 * @param context
	 * @param resId
	 */
	public void showTextToast(Context context, int resId) {
		// Resolves resId through the context and delegates to the string overload, so it shares
		// the same reused toast.
		String text = context.getString(resId);
		this.showTextToast(context, text);
	}

	/**
	 * @param str1
	 * @param str2
	 * @return
	 */
	public Spannable getSpannableSizeColor(String str1, String str2,
			int str1Size, int str2Size, int str1Color, int str2Color) {
		// Null parts become "". str1 spans [0, len1) and str2 spans [len1, len1+len2), each with
		// its own color and a pixel size from AbsoluteSizeSpan(int). For "12" and "%", the first
		// span is 0 to 2 and the second is 2 to 3.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		Spannable spannable = new SpannableString(str1 + str2);
		spannable.setSpan(new AbsoluteSizeSpan(str1Size), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(str2Size), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str1Color), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str2Color), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * @param str1
	 * @param str2
	 * @return
	 */
	public Spannable getSpannableColor(String str1, String str2, int str1Color,
			int str2Color) {
		// Colors only, so both parts keep the TextView's text size. The span boundaries are the
		// same as in getSpannableSizeColor.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		Spannable spannable = new SpannableString(str1 + str2);
		spannable.setSpan(new ForegroundColorSpan(str1Color), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str2Color), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Like getSpannableColor, except that the second part is also shrunk to 11dp, because the true
	 * flag makes the size density-independent.
	 */
	public Spannable getSpannableColor1(String str1, String str2,
			int str1Color, int str2Color) {
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		Spannable spannable = new SpannableString(str1 + str2);
		spannable.setSpan(new ForegroundColorSpan(str1Color), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str2Color), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	/**
	 * @param str1
	 * @param str2
	 * @param str3
	 * @return
	 */
	public Spannable getSpannableColor2(String str1, String str2, String str3,
			int str1Color, int str2Color, int str3Color) {
		// Three parts laid end to end. Only the first keeps the TextView's size; the second and
		// third are drawn at 11dp in their own colors.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		if (str3 == null) {
			str3 = "";
		}
		Spannable spannable = new SpannableString(str1 + str2 + str3);
		spannable.setSpan(new ForegroundColorSpan(str1Color), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str2Color), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str3Color), str1.length()
				+ str2.length(), str1.length() + str2.length() + str3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length()
				+ str2.length(), str1.length() + str2.length() + str3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * @param str1
	 * @param str2
	 * @param str3
	 * @return
	 */
	public Spannable getSpannableColor2Read(String str1, String str2,
			String str3, String str4, int str1Color, int str2Color,
			int str3Color, int str4Color) {
		// Four parts laid end to end. The first keeps the TextView's size, and each later part
		// gets its own color at 11dp.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		if (str3 == null) {
			str3 = "";
		}
		if (str4 == null) {
			str4 = "";
		}
		Spannable spannable = new SpannableString(str1 + str2 + str3 + str4);
		spannable.setSpan(new ForegroundColorSpan(str1Color), 0, str1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str2Color), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length(),
				str1.length() + str2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str3Color), str1.length()
				+ str2.length(), str1.length() + str2.length() + str3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length()
				+ str2.length(), str1.length() + str2.length() + str3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(str4Color), str1.length()
				+ str2.length() + str3.length(), str1.length() + str2.length()
				+ str3.length() + str4.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(11, true), str1.length()
				+ str2.length() + str3.length(), str1.length() + str2.length()
				+ str3.length() + str4.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 获取全屏的popuwindow
	 *
	 * @param view
	 * @param activity
	 * @return
	 */
	public PopupWindow getPopupWindow(View view, Activity activity) {
		// A focusable popup filling the parent in both directions. The background is a fully
		// transparent drawable, which the popup needs in order to close on outside touches and the
		// back key.
		PopupWindow pw = new PopupWindow(view);
		pw.setFocusable(true);
		pw.setWidth(LayoutParams.FILL_PARENT);
		pw.setHeight(LayoutParams.FILL_PARENT);
		pw.setAnimationStyle(R.style.dialogAnimation);
		ColorDrawable color = new ColorDrawable(0x00000000);
		pw.setBackgroundDrawable(color);
		pw.update();
		return pw;
	}

	/**
	 * 获取宽度全屏、高度自适应的popuwindow
	 *
	 * @param view
	 * @param activity
	 * @return
	 */
	public PopupWindow getPopupWindowWrop(View view, Activity activity) {
		// Same as getPopupWindow except that the height wraps the content.
		PopupWindow pw = new PopupWindow(view);
		pw.setFocusable(true);
		pw.setWidth(LayoutParams.FILL_PARENT);
		pw.setHeight(LayoutParams.WRAP_CONTENT);
		pw.setAnimationStyle(R.style.dialogAnimation);
		ColorDrawable color = new ColorDrawable(0x00000000);
		pw.setBackgroundDrawable(color);
		pw.update();
		return pw;
	}

	/**
	 * Html 图片获取器
	 *
	 * @param context
	 * @return
	 */
	public Html.ImageGetter getImageGetter(final Context context) {
		// The src of each image in the HTML must be a decimal drawable id, or parseInt throws.
		// Bounds are set to the drawable's intrinsic size, because without bounds it would draw
		// nothing.
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {

				int drawableId = Integer.parseInt(source);
				Drawable drawable = context.getResources().getDrawable(
						drawableId);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};
	}

	/**
	 * 下载语音库
	 *
	 * @param activity
	 */
	public void googleVoiceDialog(final Activity activity) {
		// Confirm closes the dialog and opens the app-store details page of the package named in
		// the market URI through ACTION_VIEW. Cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setMessage("使用语音功能需要Google 搜索的支持，是否下载？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Intent market = new Intent(Intent.ACTION_VIEW);// 指定Action
				Uri playstore = Uri
						.parse("market://details?id=com.google.android.googlequicksearchbox");// 指定一个市场连接地址,id是要进入应用的包名
				market.setData(playstore);
				activity.startActivity(market);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 获得屏幕尺寸
	 *
	 * @param context
	 * @return
	 */
	public DisplayMetrics getDisplayMetrics(Context context) {
		// Returns the live metrics object from Resources, which also carries density.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric;
	}

	/**
	 * 获取字体
	 *
	 * @param context
	 * @return
	 */
	public Typeface getTypeface(Context context) {
		// Loads a fresh Typeface on each call and gives null when the asset cannot be loaded.
		// getFont caches the same asset instead.
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fontawesome-webfont.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeface;
	}

	/**
	 * 是否当前机构有下载权限
	 *
	 * @param brokerId
	 * @return
	 */
	public boolean hasRight(String brokerId) {
		// Uses the first entry whose brokerId text equals brokerId and returns its downloadable
		// value parsed as a boolean, so only "true" in any case grants the right. That entry must
		// carry downloadable. An unset list or no matching entry gives false. brokerId must not be
		// null.
		if (BROKER_RIGHTS == null) {
			return false;
		}
		for (int i = 0; i < BROKER_RIGHTS.size(); i++) {
			Map sourceMap = BROKER_RIGHTS.get(i);
			Object object = sourceMap.get("brokerId");
			if (object != null && brokerId.equals(object.toString())) {
				return Boolean.parseBoolean(BROKER_RIGHTS.get(i)
						.get("downloadable").toString());
			}
		}
		return false;
	}

	/**
	 * 查找数组中是否有相应的机构代码
	 *
	 * @param array
	 * @param fkey
	 * @return
	 */
	public boolean binarySearch(int[] array, Object fkey) {
		// 当数组为空或则搜索关键字是空时返回false
		if (array == null || array.length <= 0 || fkey == null) {
			return false;
		}

		// Scans linearly, so the array does not need to be sorted. fkey is parsed on each pass.
		// Non-integer text gives false, and so do a null key and an empty array.
		for (int i = 0; i < array.length; i++) {
			try {
				if (array[i] == Integer.parseInt(fkey.toString())) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}
		return false;
	}

	/**
	 * 取到两位小数点的字符串
	 *
	 * @param value
	 * @return
	 */
	public String getDecimalFormatString(Object value) {
		// Always two decimals with at least one integer digit, rounded half-up. 3.14159 gives
		// "3.14", 0.5 gives "0.50", and 1234.5 gives "1234.50" with no grouping. DecimalFormat
		// rejects a String or null; that is caught and gives "".
		String math = "";
		try {
			DecimalFormat df = new DecimalFormat("##0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			math = df.format(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return math;
	}

	/**
	 * 取到相应的Int值
	 *
	 * @param value
	 * @return
	 */
	public int getInt(Object value) {
		// Null, decimal text such as "12.5", or values beyond the int range all give 0 silently.
		int math = 0;
		try {
			math = Integer.parseInt(value.toString());
		} catch (Exception e) {
		}
		return math;
	}

	/**
	 * 取到相应的Int值
	 *
	 * @param value
	 * @return
	 */
	public int getInt(Object value, int defValue) {
		// Same as getInt(Object) but falls back to defValue, which lets callers tell a parsed 0
		// from a failure.
		int math = defValue;
		try {
			math = Integer.parseInt(value.toString());
		} catch (Exception e) {
		}
		return math;
	}

	/**
	 * 获取长整型
	 *
	 * @param value
	 * @return
	 */
	public Long getLong(Object value) {
		// Returns a boxed Long, which is 0 after printing a trace when the value is null or not a
		// whole number.
		long math = 0;
		try {
			math = Long.parseLong(value.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return math;
	}

	/**
	 * 将时间戳按指定格式转换为时间字符串
	 *
	 * @param value
	 * @return
	 */
	public String getTime(SimpleDateFormat sdf,Long value) {
		// Gives "" when either argument is null. Otherwise the time is formatted with the caller's
		// format, which keeps its own time zone.
		String time = "";
		if (value != null && !value.equals("") && sdf != null){
			time = sdf.format(new Date(value));
		}
		return time;
	}

	/**
	 * 将时间字符串按指定格式转换为长整型
	 *
	 * @param value
	 * @return
	 */
	public Long getLong(SimpleDateFormat sdf,String value) {
		// Gives 0 when the text does not parse. The input and the result are logged. A null format
		// or null value throws, because only ParseException is caught.
		long time = 0;
		try {
			Log.i("zl","data="+value);
			Date date = sdf.parse(value);
			Log.i("zl","long="+date.getTime());
			return date.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 获取float型整型
	 *
	 * @param value
	 * @return
	 */
	public float getFloat(Object value) {
		// Null or non-numeric text gives 0 after printing a stack trace.
		float math = 0;
		try {
			math = Float.parseFloat(value.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return math;
	}

	/**
	 * Null or non-numeric text gives 0.0 after printing a stack trace.
	 */
	public double getDouble(Object value) {
		double math = 0;
		try {
			math = Double.parseDouble(value.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return math;
	}

	/**
	 * 获取boolean型整型
	 *
	 * @param value
	 * @return
	 */
	public boolean getBoolean(String value) {
		// Boolean.valueOf is true only for "true" in any case, and null gives false, so this never
		// throws.
		boolean math = false;
		try {
			math = Boolean.valueOf(value);
		} catch (Exception e) {
		}
		return math;
	}

	/**
	 * 获取小的二进制图片
	 *
	 * @param f
	 * @return
	 */
	public Bitmap decodeFile(File f) {
		// The first pass reads only the bounds. Both sides are then halved until the next halving
		// would take either below 70. For 1000x800: 500x400 at 2, 250x200 at 4, 125x100 at 8; next
		// 62 < 70, so scale 8. A second stream is opened because the first decode consumed the
		// first one. A missing file gives null silently.
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			final int REQUIRED_SIZE = 70;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取合适的二进制图片
	 *
	 * @param f
	 * @return
	 */
	public Bitmap decodeFile(File f, int sample) {
		// Decodes with the caller's inSampleSize as given, so 4 gives roughly a quarter of each
		// side.
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = sample;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param minSampleSize
	 *            缩放后的最小宽度
	 * @param maxSampleSize
	 *            缩放后的最小高度
	 */
	public Bitmap decodeFile(String path, int minSampleSize, int maxSampleSize) {
		// Uses the same halving loop as decodeFile(File), but with separate width and height
		// limits. Passing 70 and 70 reproduces that method's scale. A missing file gives null.
		try {
			File file = new File(path);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(file);
			BitmapFactory.decodeStream(stream1, null, options);
			stream1.close();

			int scale = 1;
			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			while (true) {
				if (width_tmp / 2 < minSampleSize
						|| height_tmp / 2 < maxSampleSize) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, options2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取用户信息
	 *
	 * @param context
	 */
	public UserInfo getUserInfo(Context context) {
		// Returns the object stored under the key "OBJECT", or null if none was saved.
		UserInfo userInfo = (UserInfo) PrefsHelper.getObject(
				context,"OBJECT");
		return userInfo;

	}

	/**
	 * 获取文件对应的类型
	 *
	 * @param uri
	 * @return
	 */
	public static String getMimeType(String uri) {
		// Takes the extension from the URL-style text. When there is none, getFileExtensionFromUrl
		// gives "", for which no type is found, so the result is null. "docs/report.pdf" gives
		// "pdf" and then application/pdf.
		String suffix = MimeTypeMap.getFileExtensionFromUrl(uri);
		String type = null;
		if (suffix != null) {
			MimeTypeMap singleton = MimeTypeMap.getSingleton();
			type = singleton.getMimeTypeFromExtension(suffix);
		}
		return type;
	}

	/**
	 * 点赞，收藏等选择对话框
	 *
	 * @param context
	 * @param source
	 * @param userInfo
	 * @param progressBar
	 * @param type
	 */
	public void setCollectionInfo(Context context, String source,
			TextView userInfo, ProgressBar progressBar, int type) {

		// context must be an Activity because of the cast below. The size is changed after show()
		// so that the window exists.
		SelectDialog dialog = new SelectDialog(context, R.style.dialog,
				source, userInfo, progressBar, type);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 为获取屏幕宽、高
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// On a 1080x1920 screen the dialog is 880x1320 pixels, with the content behind it dimmed
		// to half.
		p.width = dm.widthPixels - 200; // 宽度为屏幕宽度减200
		p.height = dm.heightPixels - 600;
		p.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);

	}

	/**
	 * 点赞，收藏等选择窗口，居底显示
	 *
	 * @param context
	 * @param source
	 * @param userInfo
	 * @param progressBar
	 * @param type
	 */
	public void setCollectionInfoWindow(AppCompatActivity context, String source,
							   TextView userInfo, ProgressBar progressBar, int type) {
		// A finishing activity gets no window. Otherwise the window is shown, then given the full
		// screen width and pinned to the bottom. These attributes must be set after show(), when
		// the window exists.
		if (context == null || context.isFinishing()){
			return;
		}

		SelectWindow window = new SelectWindow(context, R.style.dialog_untran,
				source, userInfo, progressBar, type);
		window.setCanceledOnTouchOutside(true);
		window.show();

		//内容居底显示
		Display d = context.getWindowManager()
				.getDefaultDisplay(); // 为获取屏幕宽、高
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		//仅设置宽度，必须在show之后
		Window dialogWindow = window.getWindow(); // 获取Window对象
		if (dialogWindow != null) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			lp.width = ControlsUtils.getScreenWidth(context);
			dialogWindow.setAttributes(lp); // 设置生效
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.dialogAnimation);
		}



	}

	/**
	 * 返回一个分割线Line
	 *
	 * @return
	 */
	public View getLineView(Context context) {
		// A gray divider one pixel high that fills the parent's width.
		View view = new View(context);
		view.setBackgroundColor(Color.GRAY);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * 返回某天时间
	 *
	 * @param timestamp
	 * @return
	 */
	public String getTimeDate(long timestamp) {
		// Gives "M月d日(周X)". DAY_OF_WEEK counts Sunday as 1, so subtracting 1 matches getWeek's 0
		// to 6 scale: a Wednesday, DAY_OF_WEEK 4, becomes 3 and gives 周三.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		// 月
		int month = cal.get(Calendar.MONTH) + 1;

		// 天
		int date = cal.get(Calendar.DAY_OF_MONTH);
		// 星期（周日为1）
		int number_day = cal.get(Calendar.DAY_OF_WEEK);
		// 得到时间

		StringBuffer buffer = new StringBuffer();
		buffer.append(month).append("月").append(date).append("日")
				.append("(" + Tool.instance().getWeek(number_day - 1))
				.append(")");
		return buffer.toString();
	}

	/**
	 * 设置透明度 %1
	 *
	 * @param activity
	 */
	public void setWindowAlpha(Activity activity, float value) {
		// Values outside 0 to 1 are ignored. Exactly 1 clears FLAG_DIM_BEHIND, and any lower value
		// sets it together with the window alpha.
		if (value < 0 || value > 1) {
			return;
		}
		android.view.WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = value;
		if (value == 1) {
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
	}

	/**
	 * 分割时间为日期
	 *
	 * @param date
	 * @return
	 */
	public static String splitDateString(String date) {
		// Returns the text before the first space, or the whole string when there is none. Null
		// throws.
		String dateStrings = date.split(" ")[0];
		return dateStrings;
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @return
	 */
	public static int getScreenWidth(Context context) {

		// Width in pixels of the default display, read through the window service.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;

	}

	/**
	 * 获取屏幕高度
	 *
	 * @return
	 */
	public static int getScreenHeight(Context context) {

		// Height in pixels of the default display, read through the window service.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		return height;

	}

	/**
	 * dp 2 px
	 *
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 10dp at
		// density 2.75 is 27.5 + 0.5 = 28.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否安装某个应用
	 *
	 * @param context
	 * @param packageName
	 *            如果要检查微信是否安装 传进来的是 com.tencent.mm
	 * @return
	 */
	public boolean isInstaill(Context context, String packageName) {
		// Copies every package name of the installed list and checks whether packageName is among
		// them. An empty or null list gives false.
		boolean bInstaill = false;
		PackageManager manager = context.getPackageManager();
		int flags = 0;
		List<PackageInfo> packageInfoList = manager.getInstalledPackages(flags);
		List<String> packageNameList = new ArrayList<String>();

		if (null != packageInfoList && packageInfoList.size() > 0) {
			for (int i = 0; i < packageInfoList.size(); i++) {
				packageNameList.add(packageInfoList.get(i).packageName);
			}
			bInstaill = packageNameList.contains(packageName);
		}

		return bInstaill;
	}

	/**
	 * 显示权利声明Dialog
	 *
	 * @param context
	 */
	public void showRightStatement(Context context) {
		// The dialog is created before its view, so the cancel listener can capture it and close
		// it. The call button gets the service number and the content color before show().
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_view_statement, null);
		TextView canleTextView = (TextView) dialogView
				.findViewById(R.id.dialog_canle);
		canleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		PhoneCallButton btnCall = (PhoneCallButton) dialogView.findViewById(R.id.btn_phone_dialog);
		btnCall.setPhonenumber(MessageCodes.SERVICE_PHONE, 0);
		btnCall.setTColor(context.getResources().getColor(R.color.bule_content));
		// 设置
		dialog.setView(dialogView);
		dialog.show();
	}

	public static boolean isEmail(String email) {
		if(null == email || email.length() < 7) {
			return false;
		}
		Pattern p = Pattern.compile
				("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

		Matcher m = p.matcher(email);

		return m.matches();
	}


	/**
	 * A null context only dismisses and drops the dialog. Otherwise the dialog is built once,
	 * cannot be cancelled by an outside touch, and is shown again on later calls.
	 */
	public void showProgressBar(Context context) {
		if (context == null) {
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
				waitDialog = null;
			}
			return;
		}
		// 显示自定义Dialog
		if (waitDialog == null) {
			if (Build.VERSION.SDK_INT >= 21){
				waitDialog = new AlertDialog.Builder(context,R.style.mDialog).create();
			}else {
				waitDialog = new AlertDialog.Builder(context, R.style.mDialog).create();
			}
			// Consumes back key events with no repeat count, so the back key does not close the
			// loading dialog.
			waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
					if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}
			});
			waitDialog.setCanceledOnTouchOutside(false);
		}
		waitDialog.show();
		// The content is set after show(), because AlertDialog installs its own layout when it is
		// first shown and would replace content set earlier.
		waitDialog.setContentView(R.layout.loading_process_dialog_anim);
	}

	/**
	 * Opens a report attachment of a list row (keys OBJID, CHARTID, DOCID, NAME, CREATETIMESTAMP,
	 * PAGENUM): downloaded from the report download link and shown, as in the report detail. The
	 * download dialog shows progress and errors itself; nothing is posted to handler.
	 */
	public boolean getReportAttach1(Activity activity, Map<String, Object> attach, Handler handler) {
		String objId = attach == null ? "" : getString(attach.get("OBJID"));
		if (activity == null || TextUtils.isEmpty(objId)) {
			return false;
		}
		String chartId = getString(attach.get("CHARTID"));
		String name = getString(attach.get("NAME"));
		// The suffix is the lowercased text after the last dot in the name, defaulting to "pdf":
		// "weekly.docx" gives "docx", and "weekly" gives "pdf", so the file becomes "weekly.pdf".
		String suffix = name.contains(".") ? name.substring(name.lastIndexOf(".") + 1).toLowerCase() : "pdf";
		// chartId is appended as an extra query parameter only when present, so the download link
		// must already carry a query string ending in the object id.
		String url = HttpValues.reportDownloadUrl + objId + (TextUtils.isEmpty(chartId) ? "" : "&chartId=" + chartId);
		return new ShowAttachDownloadDialog(activity).downloadWithPermission(objId, getString(attach.get("DOCID")), url, "", suffix,
				name.endsWith("." + suffix) ? name : name + "." + suffix, "报告", suffix,
				getString(attach.get("CREATETIMESTAMP")), getString(attach.get("PAGENUM")), true);
	}

	/**
	 * With an empty downloadFileName, typeName and fileName are joined. For "报告" and "a<b>c/d"
	 * with type "pdf": filterHtml gives "报告ac/d", ".pdf" is added, and "/" is stripped, giving
	 * "报告acd.pdf". Any "-" then becomes "_".
	 */
	public String getDownloadFileName(String downloadFileName, String fileType, String typeName, String fileName) {

		typeName = getString(typeName);
		fileName = getString(fileName);
		fileType = getString(fileType);
		if (TextUtils.isEmpty(downloadFileName)) {
			downloadFileName = typeName + fileName;//默认文件名由类型名和文件名拼接
		}

		downloadFileName = instance().filterHtml(downloadFileName);

		// The check ignores case, so "X.PDF" with type "pdf" gets no second extension.
		if (!TextUtils.isEmpty(fileType) && !downloadFileName.toLowerCase().endsWith("." + fileType)) {//文件名中不包含文件格式后缀，则加上
			downloadFileName = downloadFileName + "." + fileType;
		}

		String pattern = "[\\s\\\\/:\\*\\?\\\"<>\\|]";//某些特殊字符在android中不能作为文件名存储(空格,\,/,:,*,?,",<,>,|,)
		String result = Pattern.compile(pattern).matcher(downloadFileName).replaceAll("");//去除以上特殊字符

		result = result.replaceAll("-", "_").replaceAll(" ", "").trim();//去除其他字符

		//如果文件名超过50个字则取前后部分
		int maxLength = 50;
		// Names longer than 50 become the first 30 chars, "...", and the last 20 chars, 53 in
		// total, so the extension at the end survives.
		if (result.length() > maxLength) {
			int prefix = 30;
			int suffix = 20;
			result = result.substring(0, prefix) + "..." + result.substring(result.length() - suffix);
		}

		return result;

	}

	/**
	 * PDF types, matched in any case, also go through AttachmentOpener.toPdfFileName. The name is
	 * appended to getPdfPath without a separator, so that path must end with one.
	 */
	public String getDownloadFilePath(String downloadFileName, String fileType, String typeName, String fileName) {
		String fileNameWithExt = getDownloadFileName(downloadFileName, fileType, typeName, fileName);
		if ("pdf".equalsIgnoreCase(fileType)) {
			fileNameWithExt = AttachmentOpener.toPdfFileName(fileNameWithExt);
		}

		return FileUtils.instance().getPdfPath() + fileNameWithExt;
	}

	/**
	 * The top of the visible display frame is the status bar height. Before the decor view is laid
	 * out the frame is still empty, so the result is 0.
	 */
	public int getTitleHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	/**
	 * @return
	 * 获取应用最后修改时间
	 */
	public String getAppVersionTime(Context context) {
		// Uses the last-modified time of the installed package file, formatted by
		// Date.toLocaleString in the default locale. A null context or any failure gives "".
		if (context == null) {
			return "";
		}

		String date = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			ApplicationInfo applicationInfo = packageInfo .applicationInfo;
			File file = new File(applicationInfo.sourceDir);

			date = new Date(file.lastModified()).toLocaleString();
			if (TextUtils.isEmpty(date)) {
				return "";
			}
		} catch (Exception e) {
			Log.e("tips", "Exception", e);
		}

		return date;
	}

	/**
	 * time is in epoch milliseconds, and 0 gives "". Seconds elapsed are checked from the smallest
	 * unit up: 7800 s gives 7800 / 3600 = "2小时前". Thirty days or more fall back to gainDateM, and
	 * future times give "刚刚".
	 */
	public String compareDates(long time, String date) {
		String curcompareDate = "";

		if (time == 0) {
			return "";
		}
		try {
			Date today = new Date();
			long now = today.getTime();
			long lastTime = (now - time) / 1000;

			if (lastTime < 60) {
				curcompareDate = "刚刚";
			} else if (lastTime < 3600 && lastTime >= 60) {
				curcompareDate = (int) lastTime / 60 + "分钟前";
			} else if (lastTime < 24 * 3600 && lastTime >= 3600) {
				curcompareDate = (int) lastTime / 3600 + "小时前";
			} else if (lastTime < 30 * 24 * 3600 && lastTime >= 24 * 3600) {
				curcompareDate = (int) lastTime / (24 * 3600) + "天前";
			} else {
				curcompareDate = gainDateM(time + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return curcompareDate;
	}

	/**
	 * Both timestamps go through toDateMinSec, and field differences are taken as date minus
	 * dateTodayTemp, so dateTodayTemp must be the earlier time. If either one does not parse, the
	 * result is "".
	 */
	public String compareDate(String dateTodayTemp, String date) {
		String curcompareDate = "";

		try {

			String dateToday = toDateMinSec(dateTodayTemp);
			String dateNow = toDateMinSec(date);

			if (dateToday.equals("") || dateNow.equals("")) {
				return "";
			}

			// The fixed-width text from toDateMinSec puts year, month, day, hour, minute and
			// second at these offsets.
			String ty_str = dateToday.substring(0, 4);
			String ty_str1 = dateNow.substring(0, 4);

			String tm_str = dateToday.substring(5, 7);
			String tm_str1 = dateNow.substring(5, 7);

			String td_str = dateToday.substring(8, 10);
			String td_str1 = dateNow.substring(8, 10);

			String th_str = dateToday.substring(11, 13);
			String th_str1 = dateNow.substring(11, 13);

			String tmin_str = dateToday.substring(14, 16);
			String tmin_str1 = dateNow.substring(14, 16);

			String tsec_str = dateToday.substring(17, 19);
			String tsec_str1 = dateNow.substring(17, 19);

			int yearCompareDate = Integer.parseInt(ty_str1) - Integer.parseInt(ty_str);
			int monthCompareDate = Integer.parseInt(tm_str1) - Integer.parseInt(tm_str);
			int dayCompareDate = Integer.parseInt(td_str1) - Integer.parseInt(td_str);
			int hourCompareDate = Integer.parseInt(th_str1) - Integer.parseInt(th_str);
			int minuteCompareDate = Integer.parseInt(tmin_str1)- Integer.parseInt(tmin_str);
			int secondCompareDate = Integer.parseInt(tsec_str1)- Integer.parseInt(tsec_str);

			// The difference is reported in the largest unit that differs. A lower unit that went
			// negative borrows only from the next unit up, and only when that unit differs by
			// exactly 1.
			if (yearCompareDate == 0) {
				if (monthCompareDate == 0) {
					if (dayCompareDate == 0) {
						if (hourCompareDate == 0) {
							if (minuteCompareDate == 0) {
								curcompareDate = Integer.parseInt(tsec_str1)- Integer.parseInt(tsec_str) + "秒前";// 0秒前
							} else if (minuteCompareDate == 1&&secondCompareDate<0) {
								// From 10:00:50 to 10:01:20 the minute difference is 1 and the
								// second difference is -30, so 60 - 50 + 20 gives "30秒前".
								curcompareDate = 60
										- Integer.parseInt(tsec_str)+ Integer.parseInt(tsec_str1) + "秒前";// 0秒前
							} else {
								curcompareDate = minuteCompareDate + "分钟前";// 0分钟前
							}

						} else if (hourCompareDate==1&&minuteCompareDate<0) {
							// From 10:59:50 to 11:00:20 the hour difference is 1 and the minute
							// difference is -59, so 60 - 59 + 0 gives "1分钟前".
							curcompareDate = 60 - Integer.parseInt(tmin_str)+ Integer.parseInt(tmin_str1) + "分钟前";// 0分钟前

						} else {
							curcompareDate = hourCompareDate + "小时前";// 0小时前
						}
					} else if (dayCompareDate == 1&&hourCompareDate<0) {
						// Across midnight, 23:00 to 02:00 the next day gives 24 - 23 + 2 = "3小时前".
						curcompareDate = 24 - Integer.parseInt(th_str)+ Integer.parseInt(th_str1) + "小时前";// 昨天
					} else {
						// Whole weeks come from integer division, so 13 days gives "1周前" and 6
						// days gives "6天前".
						int weakcompare = dayCompareDate / 7;
						if (weakcompare >= 1) {
							curcompareDate = weakcompare + "周前";
						} else
							curcompareDate = dayCompareDate + "天前";
					}
				} else if (monthCompareDate == 1&&dayCompareDate<0) {
					// 算出两个日期之间相差的周数(一个月按30天计)
					int weakdate = (((30 - Integer.parseInt(td_str))+ Integer.parseInt(td_str1)) / 7);
					// A month counts as 30 days: day 25 to day 3 of the next month gives 30 - 25 +
					// 3 = 8, which is 1 whole week, so "8天前". Two or three weeks print as weeks
					// and exactly four as "1个月前".
					if (weakdate > 1 && weakdate < 4) {
						curcompareDate = weakdate + "周前";
					} else if (weakdate <= 1) {
						curcompareDate = ((30 - Integer.parseInt(td_str))+ Integer.parseInt(td_str1)) + "天前";
					} else if (weakdate == 4) {
						// 将一个月的部分算成一个月
						curcompareDate = "1个月前";
					} else {
						curcompareDate = "";
					}
				} else {
					curcompareDate = monthCompareDate + "个月前";
				}
			} else {
				// Across a year boundary the months are borrowed: November to the next February
				// gives 12 - 11 + 2 = "3个月前". Larger gaps print whole years.
				if (yearCompareDate == 1 && monthCompareDate < 0) {
					curcompareDate = (12 - Integer.parseInt(tm_str)+ Integer.parseInt(tm_str1))+ "个月前";
				} else {
					curcompareDate = (Integer.parseInt(ty_str1) - Integer.parseInt(ty_str))+ "年前";
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return curcompareDate;
	}

	/**
	 * The fixed 19-char pattern is what makes compareDate's substring offsets valid. Non-numeric
	 * input gives "", which compareDate checks first.
	 */
	public String toDateMinSec(String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long l = Long.valueOf(time);
			String dateForm = sdf.format(new java.util.Date(l));
			return dateForm;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 对TextView设置不同样式
	 *
	 * @param
	 */
	public void setRedText(Context context, TextView mTextView, String mText) {

		// Matching ignores case, but the TextView is then reset to the uppercased text with the
		// first match colored red. When there is no match, the TextView is left as it was.
		String text = null;
		String searchKey = null;
		if (mText != null && !mText.equals("") && mTextView != null
				&& mTextView.getText().toString() != null
				&& mTextView.getText().toString().toUpperCase()
						.contains(mText.toUpperCase())) {
			text = mTextView.getText().toString().toUpperCase();
			searchKey = mText.toUpperCase();
			Spannable spannable = new SpannableString(text);

			int fstart = text.indexOf(searchKey);
			int fend = fstart + searchKey.length();
			spannable.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.red)), fstart, fend,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


			mTextView.setText(spannable);
		}
	}

	/**
	 * 将返回的json类型list转成list类型list
	 */
	public void ConvertorMyBrokerList() {
		// 获取所有订阅机构
		if (SUBSCRIBE_BROKERS == null) {
			// Created once and only filled while empty, so the brokers of the current groups are
			// copied in a single pass. Later changes to SUBSCRIBE_GROUPS are not picked up until
			// this list is emptied.
			SUBSCRIBE_BROKERS = new ArrayList<Map<String, Object>>();// 所有订阅机构列表
		}
		// Each group's "brokers" value is JSON array text, which is turned into a list of maps and
		// appended in group order.
		if (SUBSCRIBE_GROUPS != null && SUBSCRIBE_GROUPS.size() > 0
				&& SUBSCRIBE_BROKERS.size() == 0)

			for (int i = 0; i < SUBSCRIBE_GROUPS.size(); i++) {
				List<Map<String, Object>> datas = JsonConvertor
						.jsonArray2List(Tool.instance().getString(
								SUBSCRIBE_GROUPS.get(i).get("brokers")));

				// 保存订阅机构
				SUBSCRIBE_BROKERS.addAll(datas);
			}
	}

	/**
	 * 判断字符串中是否包含小写字母
	 *
	 * @param str
	 * @return
	 */
	public boolean isAcronym(String str) {
		// True as soon as any lowercase letter appears: "ABC" gives false, "AbC" gives true, and
		// "" gives false. Null throws.
		boolean isAcr = false;
		for (int i = 0, length = str.length(); i < length; i++) {
			if (Character.isLowerCase(str.charAt(i))) {
				isAcr = true;
				break;
			}
		}
		return isAcr;
	}

	/**
	 * 将相关人员列表中的userid拼接(仅在已获取自己的userid时拼接)
	 *
	 * @param mSet
	 * @return
	 */
	public String getUseridsFromList(Set<String> mSet) {
		// Joins each non-empty id with commas, in the set's iteration order, and only once the
		// host's own id is known; both branches append, so the own id is kept. An unknown host id
		// gives "". The trailing comma is cut, so {"7","9"} can give "7,9".
		String userId = null;
		UserInfo myInfo = UserHabit.getHostUserInfo();
		if (myInfo != null) {
			userId = UserHabit.getHostUserInfo().getUserId();
		}
		StringBuilder sb = new StringBuilder();
		if (mSet != null) {
			for (String mEn : mSet) {
				if (mEn != null && !mEn.equals("") && userId != null && !userId.equals("")) {
					if (!userId.equals(mEn)) {
						sb.append(mEn + ",");
					} else {
						sb.append(mEn + ",");
					}
				}
			}
		}
		String userids = sb.toString();
		if (userids.contains(",")) {
			userids = userids.substring(0, userids.length() - 1);
		}
		return userids;
	}

	/**
	 * 将相关人员列表中的userid拼接(去除自己)
	 *
	 * @param mSet
	 * @return
	 */
	public String getUseridsFromList(List<MyCompanyEntity> mSet) {
		// Leaves out the host's own id when it is known, and keeps every id when it is not. The
		// trailing comma is removed, and an empty or null list gives "".
		String userId = null;
		UserInfo myInfo = UserHabit.getHostUserInfo();
		if (myInfo != null) {
			userId = UserHabit.getHostUserInfo().getUserId();
		}
		StringBuilder sb = new StringBuilder();
		if (mSet != null) {
			for (MyCompanyEntity mEn : mSet) {
				if (mEn != null) {
					String mUserId = mEn.userId + "";
					if (mUserId != null && !mUserId.equals("")) {
						if (userId != null && !userId.equals("")) {
							// 过滤掉自己
							if (!userId.equals(mUserId)) {
								sb.append(mUserId + ",");
							}
						} else {
							// 拼接userId
							sb.append(mUserId + ",");
						}
					}
				}
			}
		}
		String userids = sb.toString();
		if (userids.contains(",")) {
			userids = userids.substring(0, userids.length() - 1);
		}
		return userids;
	}

	/**
	 * Returns the analyst id as text, or "" for null data.
	 */
	public String getUseridsFromList(MicroShowMessage data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			String mUserId = data.getAnalystid() + "";
			if (mUserId != null && !mUserId.equals("")) {
				// 拼接userId
				sb.append(mUserId);
			}
		}

		return sb.toString();
	}

	/**
	 * 获取数据库db对象
	 *
	 * @param context
	 * @return
	 */
	public static SQLiteDatabase getSqLiteDatabase(Context context) {
		// Gets a readable database from the shared helper and gives null on failure, so callers
		// check for null and isOpen before use.
		SQLiteDatabase db = null;
		try {
			db = DatabaseHelper.getInstance(context).getReadableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return db;
	}

	/**
	 * 删除指定表名
	 *
	 * @param tablename
	 * @param context
	 */
	public void deleteTable(Context context, String tablename) {
		// Passes the table name and a readable database to the helper. The database is not closed
		// here.
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		dbHelper.deleteTable(db, tablename);
	}

	/**
	 * 获取【系统基本】刷新加载框
	 *
	 * @param cxt
	 * @return
	 */
	public TPLoading getLoading(Context cxt) {
		// Builds and shows a cancelable loading view with real progress, and returns it so the
		// caller can update and dismiss it.
		return new TPLoading.Builder(cxt).setCancelAble(true).setTrueProgress(true).show();
	}

	/**
	 * 降低窗口亮度
	 *
	 * @param activity
	 */
	public void backgroundAlpha(AppCompatActivity activity) {
		// Dims only this activity's window by overriding its screen brightness to 0.4.
		// resetBackgroundAlpha undoes this.
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		// 调节亮度
		lp.screenBrightness = 0.4f;
		activity.getWindow().setAttributes(lp);

	}

	public void resetBackgroundAlpha(AppCompatActivity activity) {
		// Restores full alpha and removes the brightness override, so the window follows the
		// system brightness again.
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		// 恢复透明度
		lp.alpha = 1f;
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(lp);

	}

	/**
	 * 过滤HTML标签
	 *
	 * @param source
	 * @return
	 */
	public String filterHtml(String source){
		// Removes every "<...>" tag without regard to case. Null becomes "", and entities such as
		// "&amp;" are kept. "<b>Hi</b> there" gives "Hi there".
		String temp = getString(source);
		String regEx="<[^>]+>";
		Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(instance().getString(temp));
		//筛选后显示
		if (m.find()){
			temp = m.replaceAll("");
		}

		return temp;
	}

	public int getDefaultFileTypeImgResId(String sFileType) {
		// The type goes through getString, so a null type becomes "" instead of throwing in the
		// switch. Matching is case-sensitive: "XLS" and unknown types get the pdf icon.
		int iResId = R.drawable.pdf;
		switch (getString(sFileType)) {

			case "xls":
			case "xlsx":
				iResId = R.drawable.xls;
				break;

			case "doc":
			case "docx":
				iResId = R.drawable.doc;
				break;

			case "ppt":
			case "pptx":
				iResId = R.drawable.ppt;
				break;

			case "pdf":
			default:
				break;
		}
		return iResId;
	}

	/**
	 * Only 1, 0 and -1 produce a bold, colored HTML fragment; any other value, or a null context,
	 * gives "".
	 */
	public String getFeel(Context context, int feel) {
		if (null == context){
			return "";
		}

		StringBuilder feelStr = new StringBuilder();
		switch (feel) {
			case 1:
				feelStr.append("<strong>");
				feelStr.append(context.getString(R.string.hint_news_feel));
				feelStr.append("<font color='#dc4f45'>").append(context.getString(R.string.face_laugh)).append("正面").append("</font>");
				feelStr.append("</strong>");
				break;
			case 0:
				feelStr.append("<strong>");
				feelStr.append(context.getString(R.string.hint_news_feel));
				feelStr.append("<font color='#d99723'>").append("中性").append("</font>");
				feelStr.append("</strong>");
				break;
			case -1:
				feelStr.append("<strong>");
				feelStr.append(context.getString(R.string.hint_news_feel));
				feelStr.append("<font color='#126ee1'>").append(context.getString(R.string.face_cry)).append("负面").append("</font>");
				feelStr.append("</strong>");
				break;
		}
		return feelStr.toString();
	}

	/**
	 * Hours below 12, negatives included, give "上午 ", 12 to 23 give "下午 ", and anything from 24 up
	 * gives "".
	 */
	public String getChHour(int h) {
		String am = "";
		if (h < 12) {
			am = "上午 ";
		} else if (h < 24) {
			am = "下午 ";
		}
		return am;
	}

	/**
	 * Takes 0 to 6 with 0 as Sunday, matching Calendar's DAY_OF_WEEK minus 1, as getTimeDate
	 * passes it. Other values give "".
	 */
	public String getWeek(int week) {
		String weekStr = "";
		switch(week)
		{
			case 1:
				weekStr = "周一";
				break;
			case 2:
				weekStr = "周二";
				break;
			case 3:
				weekStr = "周三";
				break;
			case 4:
				weekStr = "周四";
				break;
			case 5:
				weekStr = "周五";
				break;
			case 6:
				weekStr = "周六";
				break;
			case 0:
				weekStr = "周日";
				break;
			default:
				break;

		}
		return weekStr;
	}
	/**
	 * Takes Calendar's DAY_OF_WEEK directly and returns one character for 2 (Monday) to 6
	 * (Friday). Every other value gives "".
	 */
	public String getWeekDay(int week) {
		String weekStr = "";
		switch(week)
		{
			case 2:
				weekStr = "一";
				break;
			case 3:
				weekStr = "二";
				break;
			case 4:
				weekStr = "三";
				break;
			case 5:
				weekStr = "四";
				break;
			case 6:
				weekStr = "五";
				break;
			default:
				break;

		}
		return weekStr;
	}
}
