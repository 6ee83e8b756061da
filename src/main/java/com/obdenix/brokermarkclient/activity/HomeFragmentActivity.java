/*
 * Runs the app's home screen: a tab strip with five fragment pages in a view pager, a search
 * entry, voice search, and a rolling header line in the head view. onCreate inflates the layout,
 * wires the views and pages, and checks crash_info for a crash log not yet uploaded. It also
 * starts PrefixListTask, whose result is parsed into the shared GlobalConfig.prefixList and
 * GlobalConfig.stockMaps. Each button of the crash-log dialog, and each upload outcome, leads on
 * to checkUpdate. onResume reads the roll mode and requests header data, which ResultHandler
 * stores in hotList or newsDetail; a 5 s timer advances newsIndex on its own thread and posts to
 * UiHandler, which redraws on the main thread.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.NewsDetailInfo;
import com.obdenix.brokermarkclient.dao.NewsInfo;
import com.obdenix.brokermarkclient.dao.PageInfo;
import com.obdenix.brokermarkclient.fragment.CoverStockFragment;
import com.obdenix.brokermarkclient.fragment.RatingUpdateFragment;
import com.obdenix.brokermarkclient.fragment.RecommendFragment;
import com.obdenix.brokermarkclient.fragment.SellerBrokerFragment;
import com.obdenix.brokermarkclient.fragment.ShanghaiStockFragment;
import com.obdenix.brokermarkclient.tool.GlobalConfig;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.update.UpdateManager;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.LocalDataStore;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * tabContainer, viewPager, fragments, tabOffset and slidingMenu are not declared here and come
 * from BaseFragmentActivity; initViews and initData fill the first three before
 * super.setupViewPager receives the fragment list.
 */
public class HomeFragmentActivity extends BaseFragmentActivity {
    private UpdateManager updateManager;
    private Timer rollTimer;
    /**
     * One map per prefix-list entry, in the same order, each keying stock maps by their "key"
     * value; buildStockMaps refills it and the same list is published as GlobalConfig.stockMaps.
     */
    private List<Map<String, Map<String, Object>>> stockMaps;
    private View rootView;
    private Typeface font;
    private EditText searchText;
    private Button button;
    MainHeadView headView;
    RecommendFragment recommendFragment;
    private RatingUpdateFragment ratingFragment;
    private CoverStockFragment firstCoverFragment;

    private SellerBrokerFragment sellRatingFragment;

    private ShanghaiStockFragment shangHaiHKFragment;

    /**
     * Fetches the stock prefix list off the main thread; any exception yields null, and only a
     * non-null response is written out under the R.string.allStockInfo name and parsed into
     * GlobalConfig.
     */
    public final class PrefixListTask extends AsyncTask {
        private String prefixName;

        @Override
        protected final Object doInBackground(Object... args) {
            String prefixList = null;
            try {
                prefixList = ApiUrls.fetch(HomeFragmentActivity.this, (args[0].toString()), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return prefixList;
        }

        /**
         * Runs on the main thread after doInBackground; a null result leaves the previous
         * GlobalConfig lists untouched.
         */
        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            String prefixList = (String) result;
            if (prefixList != null) {
                String infoDataStr = HomeFragmentActivity.this.getResources().getString(R.string.allStockInfo);

                Tool.instance().writeFile(prefixList, infoDataStr);
                applyStockList(prefixList);
            }
        }

        public PrefixListTask(String prefixName) {
            this.prefixName = prefixName;
        }
    }

    /**
     * The layout must be set before initViews looks up its views, and initViews must run before
     * initData, which uses headView, searchText and tabContainer.
     */
    protected void onCreate(Bundle havedSave) {
        super.onCreate(havedSave);

        rootView = LayoutInflater.from(this).inflate(R.layout.home_fragment_activity, null);
        setContentView(rootView);

        initViews();
        initData();

        String now = ApiUrls.prefixListUrl;

        PrefixListTask prefixTask = new PrefixListTask("prefixlist");
        prefixTask.execute(now);

        Log.i("HomeFragmentA", "onCreate");
    }

    /**
     * Each lookup must match an id in home_fragment_activity; tabContainer and viewPager are the
     * inherited fields that the tab and pager setup rely on.
     */
    @Override
    protected final void initViews() {
        super.initViews();
        headView = (MainHeadView) findViewById(R.id.id_headView);
        tabContainer = (LinearLayout) findViewById(R.id.layout_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        button = (Button) findViewById(R.id.button);
        searchText = (EditText) findViewById(R.id.id_searchText);
    }

    /**
     * Sets up the head view, starts the roll timer, checks for crash logs, then builds one tab per
     * entry of homeActionArr and the five pages; tab i selects page i, so the array order and the
     * fragment order below must describe the same pages.
     */
    @Override
    protected final void initData() {
        super.initData();

        font = Tool.instance().getFont(this);

        headView.setTitleText(getString(R.string.first_interface));
        headView.getTvStatistics().setTypeface(Tool.instance().getTypeface(this));
        headView.getTvStatistics().setText(getResources().getString(R.string.infoAllData));
        headView.getTvStatistics().setTextSize(15);
        // The second setTypeface call, with font, is the one left in effect on the statistics
        // view.
        headView.getTvStatistics().setTypeface(font);
        searchText.setOnClickListener(this);
        headView.getTvStatistics().setOnClickListener(this);

        headView.getTvStatistics().setVisibility(View.VISIBLE);
        rollTimer = new Timer();
        // First run after 5 s and then every 5 s; rollTask already exists here because field
        // initializers run before onCreate.
        rollTimer.schedule(rollTask, 5000, 5000);

        checkCrashLog();

        String[] classes = getResources().getStringArray(R.array.homeActionArr);
        for (int i = 0; i < classes.length; i++) {
            addTabItem(classes[i], i);
        }

        fragments = new ArrayList<Fragment>();
        recommendFragment = new RecommendFragment();
        ratingFragment = new RatingUpdateFragment();
        firstCoverFragment = new CoverStockFragment();
        sellRatingFragment = new SellerBrokerFragment();
        shangHaiHKFragment = new ShanghaiStockFragment();

        // Page order is recommend 0, Shanghai 1, cover 2, rating 3, seller 4; TabClickListener
        // passes the tab index straight to setCurrentItem, so reordering here changes which tab
        // opens which page.
        fragments.add(recommendFragment);
        fragments.add(shangHaiHKFragment);
        fragments.add(firstCoverFragment);
        fragments.add(ratingFragment);
        fragments.add(sellRatingFragment);
        super.setupViewPager(fragments);
    }

    /**
     * Reads the newest crash_info row whose isupload is "0" (highest id, one row) by column
     * positions 0 to 3, relying on the order id, filename, createtime, isupload. A row leads to
     * showCrashLogDialog and no row leads to checkUpdate; a null or closed database or any
     * exception leads to neither. The database is closed in the finally block even when the dialog
     * is shown, which is why CrashDeleteClickListener reopens it when it finds it closed.
     */
    private void checkCrashLog() {
        SQLiteDatabase database = Tool.getSqLiteDatabase(this);

        try {
            if (database != null && database.isOpen()) {
                Cursor cursor = database
                        .rawQuery(
                                "select * from crash_info where isupload=? order by id desc limit 1 offset 0",
                                new String[] {"0"});

                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("id", "" + cursor.getLong(0));
                            values.put("filename", cursor.getString(1));
                            values.put("createtime", cursor.getString(2));
                            values.put("isupload", cursor.getString(3));

                            if (values.get("isupload").equalsIgnoreCase("0")) {
                                showCrashLogDialog(database, values);
                            } else {
                                checkUpdate();
                            }
                        } else {
                            checkUpdate();
                        }
                    } else {
                        checkUpdate();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * OK gets the row values so the file name can be uploaded; Cancel gets the database so the
     * table can be cleared.
     */
    private void showCrashLogDialog(SQLiteDatabase database,
                                    Map<String, String> logInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.crashLogToast));
        builder.setTitle(getString(R.string.toasts));
        builder.setPositiveButton(getString(R.string.ok),
                new CrashUploadClickListener(this, logInfo));
        builder.setNegativeButton(getString(R.string.cancel),
                new CrashDeleteClickListener(this, database));
        builder.create().show();
    }

    /**
     * Called on the main thread from PrefixListTask; the JSON's "prefixlist" array becomes
     * GlobalConfig.prefixList, and the derived stock maps become GlobalConfig.stockMaps, or null
     * when the list is null or empty.
     */
    public final void applyStockList(String json) {
        GlobalConfig.prefixList = JsonConvertor.getList(json, "prefixlist");
        GlobalConfig.stockMaps = buildStockMaps(GlobalConfig.prefixList);
    }

    /**
     * Turns each prefix's "stocks" field, a JSON array string, into a map from each stock's "key"
     * to that stock's fields. An empty "stocks" still adds an empty map so positions keep matching
     * prefixList, while a prefix whose array fails to parse adds nothing. For
     * [{"key":"A",...},{"key":"B",...}] the entry is A to the first stock and B to the second; a
     * repeated key keeps the later stock.
     */
    private List<Map<String, Map<String, Object>>> buildStockMaps(
            List<Map<String, Object>> prefixList) {
        if (prefixList == null || prefixList.size() <= 0) {
            return null;
        }

        stockMaps = new ArrayList<Map<String, Map<String, Object>>>();
        for (Map<String, Object> prefix : prefixList) {
            if (!Tool.instance().getString(prefix.get("stocks"))
                    .equalsIgnoreCase("")) {
                try {
                    JSONArray stockList = new JSONArray(prefix.get("stocks")
                            .toString());
                    Map<String, Map<String, Object>> stocks = new HashMap<String, Map<String, Object>>();
                    for (int i = 0; i < stockList.length(); i++) {
                        Map<String, Object> stock = JsonConvertor
                                .getMap(stockList.getJSONObject(i).toString());
                        stocks.put(
                                Tool.instance().getString(stock.get("key")),
                                stock);
                    }
                    stockMaps.add(stocks);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                stockMaps.add(new HashMap<String, Map<String, Object>>());
            }
        }

        return stockMaps;
    }

    /**
     * Each tab is a quarter of the screen width minus 20, with 10 px margins on both sides, so tab
     * plus margins fill a quarter: on a 1080 px screen, 250 + 10 + 10 = 270 = 1080 / 4. tabOffset
     * gets the same value on every call. Only the first tab starts selected, with 15 sp text and
     * the button colour.
     */
    private void addTabItem(String subMenu, int index) {
        TextView view = new TextView(this);
        view.setText(subMenu);
        view.setTextColor(getResources().getColor(R.color.black));
        view.setFocusable(true);
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.classes_leftbar_bg_selector);

        int screenWidth = Tool.instance().getDisplayMetrics(this).widthPixels;

        tabOffset = (screenWidth / 4) - 20;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabOffset, LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams
        .setMargins(10, 0, 10, 0);
        view.setLayoutParams(layoutParams);
        // The listener keeps the tab's index, which is also its page index in fragments.
        view.setOnClickListener(new TabClickListener(this, index));
        if (index == 0) {
            view.setSelected(true);
            view.setTextSize(15);
            view.setTextColor(getResources().getColor(R.color.button));
        }
        tabContainer.addView(view);
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected final void setupViewPager(ArrayList<Fragment> arrayList) {
        super.setupViewPager(arrayList);
    }

    /**
     * 新闻播报模式
     */
    int rollModel;
    /**
     * Set in onResume and cleared in onPause; read on the timer thread so the header stops
     * advancing while the screen is not in front.
     */
    boolean resumed;
    /**
     * Position of the header item in hotList or in newsDetail's news list; reset to 0 when new
     * data arrives and stepped modulo rollCount by the timer.
     */
    int newsIndex;
    PageInfo pageInfo;
    /**
     * Quote maps in mode 0, news maps in mode 2; newsDetail holds the mode 1 data.
     */
    List<Map<String, Object>> hotList;
    NewsDetailInfo newsDetail;
    /**
     * Holds the activity only weakly, so a pending timer run does not keep a destroyed activity
     * alive.
     */
    private TimerTask rollTask = new RollTimerTask(this);

    /**
     * Receives HttpRequestTask results; both handlers use the main looper, so their work runs on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler netHandler = new ResultHandler(this);
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new UiHandler(this);

    /**
     * Each resume fetches the header data again for the stored mode. Modes 0, 1 and 2 send a
     * request whose result reaches netHandler; a mode above 2 drops newsDetail and shows the
     * normal head layout instead of the news layout; a negative mode matches no branch and sends
     * nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        rollModel = LocalDataStore.getInt(this, "TYPE_ROLL_MODEL_TAG", "TYPE_ROLL_MODEL_KEY");

        if (rollModel <= 2) {
            if (rollModel == 0) {
                // Mode 0 requests quotes for five index codes in one call.
                String url = "https://www.quotes-service.example/websocket/quotes.json?stkcodes=sh000001,sh000300,sz399001,sz399005,sz399006";
                new HttpRequestTask(this, url, null, netHandler).execute(new String[0]);
            } else if (rollModel == 1) {
                String url = ApiUrls.hotNewsUrl;
                new HttpRequestTask(this, url, null, netHandler).execute(new String[0]);
            } else if (rollModel == 2) {
                String url = ApiUrls.newsGatherUrl;

                new HttpRequestTask(this, url, null, netHandler).execute(new String[0]);
            }
        } else {
            newsDetail = null;
            headView.getmLayout().setVisibility(View.VISIBLE);
            headView.getNewsLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Clearing resumed makes RollTimerTask skip its runs until the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    /**
     * Cancelling stops further runs and ends the timer's thread.
     */
    @Override
    protected void onDestroy() {
        if (rollTimer != null) {
            rollTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The base class sees the click first; the switch then handles the ids of this screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_menu:
                if (slidingMenu != null) {
                    slidingMenu.toggle();
                }
                break;
            case R.id.id_searchText:
                Intent intent = new Intent(this, SearchActivity.class);
                // An empty "search" extra opens the search screen with no query.
                intent.putExtra("search", "");
                startActivity(intent);
                break;
            case R.id.complateT:
                Intent intent2 = new Intent(getApplicationContext(), InfoDataCenterActivity.class);
                intent2.putExtra(HomeFragmentActivity.class.getName(), true);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.btnSpeak:
                // Free-form speech in US English with request code 1, which onActivityResult
                // matches; if no app handles the recognizer intent, ActivityNotFoundException
                // leads to Tool's voice dialog instead.
                Intent mIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                try {
                    startActivityForResult(mIntent, 1);
                } catch (ActivityNotFoundException e) {
                    Tool.instance().googleVoiceDialog(this);
                }
                break;


            default:
                break;
        }

    }

    /**
     * Only a successful result for request code 1 with data is used; the first, most confident
     * recognition text becomes the search query.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> mText = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search", mText.get(0));
            startActivity(intent);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the check as done in GlobalConfig, creates the UpdateManager once and reuses it on
     * later calls, and passes it the download directory from CacheHelper. Reached from
     * checkCrashLog, from both crash dialog buttons and after a crash upload.
     */
    final void checkUpdate() {
        GlobalConfig.updateChecked = true;

        if (updateManager == null) {
            updateManager = new UpdateManager(this);
        }

        updateManager.checkUpdate(
        		CacheHelper.getInstance().getDownloadPath(HomeFragmentActivity.this));
    }

    /**
     * Shows the current rolling news item in the head view.
     */
    void showNewsTitle() {
        // Callers must keep newsIndex inside the news list, as showRollItem does. The <em> and
        // </em> tags are stripped for display, and the title gets font12 size while the formatted
        // creation time gets font10 in grey. The click listener receives the raw title, tags
        // included.
        NewsInfo news = (NewsInfo) newsDetail.getNews().get(newsIndex);
        String title = Tool.instance().getString(news.getTitle()).replace("<em>", "").replace("</em>", "");
        Spannable text = Tool.instance().getSpannableSizeColor(title,
                Tool.instance().formatDate(news.getCreateTime()),
                getResources().getDimensionPixelSize(R.dimen.font12),
                getResources().getDimensionPixelSize(R.dimen.font10),
                getResources().getColor(R.color.bule_content), getResources().getColor(R.color.gray));
        headView.getmNewsTitle().setText(text);
        headView.getmNewsTitle().setOnClickListener(new NewsLinkListener(news.getUrl(), news.getTitle()));
    }

    /**
     * Shows price, change and change rate of a stock quote in the head view.
     */
    void showQuote(Map<String, Object> quote) {
        // Text is the price, then the price change, then the change rate as a percentage, all
        // drawn after the stock name.
        StringBuffer buffer = new StringBuffer();
        boolean rising = true;
        if (quote != null) {
            buffer.append(Tool.instance().getString(quote.get("price")) + "  ");
            if (!Tool.instance().getString(quote.get("priceChange2")).equalsIgnoreCase("")) {
                String change = Tool.instance().getString(quote.get("priceChange2"));
                Log.i("priceChang2---->", change);
                try {
                    // Truncates, not rounds, to two decimals: "12.3456" has its dot at 2, so
                    // substring(0, 5) gives "12.34". With fewer than two decimals, as in "1.5",
                    // the end index passes the length, the exception is caught and change stays
                    // "1.5".
                    if (change.lastIndexOf(".") >= 0) {
                        change = change.substring(0, change.lastIndexOf(".") + 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A positive change gets a leading plus; zero or below marks the quote as falling.
                if (Tool.instance().getFloat(change) > 0.0F) {
                    buffer.append("  +");
                } else {
                    rising = false;
                }
                buffer.append(Tool.instance().getDecimalFormatString(Float.valueOf(Tool.instance().getFloat(change)))
                        .toString() + "  ");
            }
            if (!Tool.instance().getString(quote.get("priceChangeRate2")).equalsIgnoreCase("")) {
                try {
                    // toPlainString keeps small rates out of exponent form. Four decimals are kept
                    // by truncation and then scaled by 100, e.g. "0.012345"
                    // gives "0.0123" and then 1.23%.
                    String rate = "" + new BigDecimal(Tool.instance().getString(quote.get("priceChangeRate2"))).toPlainString();
                    String shortRate = new BigDecimal(rate).setScale(4, RoundingMode.DOWN).toPlainString();
                    // The plus sign is decided on the truncated four-decimal rate, so 0.00004
                    // becomes 0.0000 and gets no sign.
                    if (Tool.instance().getFloat(shortRate) > 0.0F) {
                        buffer.append(" +");
                    }
                    buffer.append(Tool.instance()
                            .getDecimalFormatString(Float.valueOf(Tool.instance().getFloat(shortRate) * 100.0F)).toString()
                            + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Colour follows the price change only: red when it was positive or missing, green when it
        // was zero or below; the rate does not affect it.
        int valueColor = rising ? getResources().getColor(R.color.red)
                : getResources().getColor(R.color.stock_green);
        String name = Tool.instance().getString(quote.get("stkName")) + "  ";
        Spannable text = Tool.instance()
                .getSpannableColor(name, buffer.toString(), getResources().getColor(R.color.black), valueColor);
        headView.getmNewsTitle().setText(text);
    }

    /**
     * Shows an announcement title with its date in the head view.
     */
    void showAnnouncement(Map<String, Object> announcement) {
        // ggDate is converted with toDateRanking and drawn grey after the blue title; a tap opens
        // the announcement's url with its title.
        String title = Tool.instance().getString(announcement.get("title")) + "  ";
        String date = Tool.instance().toDateRanking(Tool.instance().getString(announcement.get("ggDate")));
        Spannable text = Tool.instance().getSpannableColor(title, date,
                getResources().getColor(R.color.bule_content), getResources().getColor(R.color.gray));
        headView.getmNewsTitle().setText(text);
        headView.getmNewsTitle().setOnClickListener(new NewsLinkListener(
                Tool.instance().getString(announcement.get("url")),
                Tool.instance().getString(announcement.get("title"))));
    }

    /**
     * Reads rollModel when tapped, not when created: mode 2 opens NewsGatherActivity with the URL
     * and a tag-free title, and any other mode opens the NewsShare dialog with the raw title.
     */
    private final class NewsLinkListener implements View.OnClickListener {
        private String url;
        private String title;

        private NewsLinkListener(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public final void onClick(View v) {
            if (rollModel == 2) {
                Intent newsIntent = new Intent(getApplicationContext(), NewsGatherActivity.class);
                newsIntent.putExtra("URL", url);
                newsIntent.putExtra("TITLE", title.replace("<em>", "").replace("</em>", ""));
                startActivity(newsIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                NewsShare.create(HomeFragmentActivity.this, url, "", title, null, null, "").show();
            }
        }
    }

    /**
     * args[0] is the post URL (uploadFile posts to the same); args[1], the log file, is kept in
     * uploadUrl and uploaded.
     */
    final class CrashUploadTask extends AsyncTask {
        CrashUploadTask() {
        }

        @Override
        protected final Object doInBackground(Object... args) {
            return postCrashLog(args);
        }

        /**
         * Any non-null response counts as success: every crash_info row is deleted, not only the
         * uploaded one, and a note is shown whose OK runs checkUpdate. A null response goes
         * straight to checkUpdate and leaves the rows in place, so the crash dialog appears again
         * on the next start.
         */
        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);

            String str = (String) result;
            if (str != null) {
                SQLiteDatabase database = Tool.getSqLiteDatabase(HomeFragmentActivity.this);

                try {
                    if (database != null && database.isOpen()) {
                        database.execSQL("delete from crash_info", new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null) {
                        database.close();
                    }
                }

                Tool.instance().getBuilder(
                        HomeFragmentActivity.this, getString(R.string.toasts), getString(R.string.uploadSuccess))
                        .setNegativeButton(getString(R.string.ok), new UploadDoneListener(this)).create().show();
            } else {
                owner().checkUpdate();
            }
        }

        /**
         * Sends appid, userid and a device string made of the Android ID, release, model and
         * device joined by "_"; an empty or missing Android ID is replaced by "FAILED". An
         * exception from uploadFile is caught and turns into a null result.
         */
        private String postCrashLog(Object... args) {
            String reqUrl = args[0].toString();
            List<NameValuePair> appParams = new ArrayList<NameValuePair>();
            appParams.add(new BasicNameValuePair("appid", "19"));
            appParams.add(new BasicNameValuePair("userid", UserHabit.getHostUserInfo().getUserId()));
            String device = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            device = (null != device && device.length() > 0) ? device : "FAILED";
            uploadUrl = args[1].toString();

            appParams.add(new BasicNameValuePair("device", device + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" + Build.DEVICE));
            String resp = null;
            try {
                resp = ApiUrls.uploadFile(HomeFragmentActivity.this, uploadUrl, appParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resp;
        }

        private String uploadUrl;

        /**
         * Lets the static listener classes reach the enclosing activity through the task.
         */
        HomeFragmentActivity owner() {
            return HomeFragmentActivity.this;
        }
    }


    /** Shows the rolling item at newsIndex for the current rollModel: quote, hot news or gathered news. */
    void showRollItem() {
        // Switches the head view to its news layout and draws the item at newsIndex, or nothing
        // when the index is past the end. Mode 1 reads newsDetail, mode 0 quotes from hotList, and
        // any other mode announcements from hotList.
        headView.getmLayout().setVisibility(View.GONE);
        headView.getNewsLayout().setVisibility(View.VISIBLE);
        if (rollModel == 1) {
            if (newsDetail != null && newsDetail.getNews() != null && newsIndex < newsDetail.getNews().size()) {
                showNewsTitle();
            }
        } else if (hotList != null && newsIndex < hotList.size()) {
            if (rollModel == 0) {
                showQuote(hotList.get(newsIndex));
            } else {
                showAnnouncement(hotList.get(newsIndex));
            }
        }
    }

    /** Number of items the header rolls through. */
    int rollCount() {
        // Mode 1 counts newsDetail's news, other modes count hotList; 0 when the data is missing,
        // which stops the timer from stepping and ResultHandler from drawing.
        if (rollModel == 1) {
            return newsDetail == null || newsDetail.getNews() == null ? 0 : newsDetail.getNews().size();
        }
        return hotList == null ? 0 : hotList.size();
    }

    /** Every 5 s (timer thread): steps to the next header item while the screen is in front. */
    private static final class RollTimerTask extends TimerTask {
        /**
         * Runs on the timer thread and only changes newsIndex; drawing is posted to uiHandler so
         * views are touched on the main thread. A run is skipped when the activity is gone, paused
         * or in a mode above 2, or when there is nothing to show. With 3 items and newsIndex 2,
         * the next index is (2 + 1) % 3 = 0, so the header wraps to the first item.
         */
        private final java.lang.ref.WeakReference<HomeFragmentActivity> ref;

        RollTimerTask(HomeFragmentActivity activity) {
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void run() {
            HomeFragmentActivity activity = ref.get();
            if (activity == null || !activity.resumed || activity.rollModel > 2) {
                return;
            }
            int count = activity.rollCount();
            if (count > 0) {
                activity.newsIndex = (activity.newsIndex + 1) % count;
                activity.uiHandler.sendEmptyMessage(0);
            }
        }
    }

    /** Header data: quotes (rollModel 0), hot news (1) or gathered news (2); the first item is shown at once. */
    private static final class ResultHandler extends Handler {
        /**
         * Ignores the message unless it carries SUCCESS and a Map. The map is turned back into
         * JSON with Gson so JsonConvertor can read it, and newsIndex starts again at 0. The mode
         * at arrival time decides where the data goes: mode 1 fills newsDetail and pageInfo, mode
         * 0 takes the "quotes" list and any other mode the "news" list. The first item is drawn at
         * once instead of after the next timer tick.
         */
        private final java.lang.ref.WeakReference<HomeFragmentActivity> ref;

        ResultHandler(HomeFragmentActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            HomeFragmentActivity activity = ref.get();
            if (activity == null || activity.isFinishing()
                    || msg.what != com.obdenix.brokermarkclient.tool.MessageCodes.SUCCESS || !(msg.obj instanceof Map)) {
                return;
            }
            Map<String, Object> result = (Map<String, Object>) msg.obj;
            String json = new com.google.gson.Gson().toJson(result);
            activity.newsIndex = 0;
            if (activity.rollModel == 1) {
                activity.newsDetail = JsonConvertor.getObject(json, NewsDetailInfo.class);
                activity.pageInfo = JsonConvertor.getObject(json, PageInfo.class);
            } else if (activity.rollModel == 0) {
                activity.hotList = JsonConvertor.getList(json, "quotes");
            } else {
                activity.hotList = JsonConvertor.getList(json, "news");
            }
            if (activity.rollCount() > 0) {
                activity.showRollItem();
            }
        }
    }

    /** Shows the current header item (posted by the roll timer). */
    private static final class UiHandler extends Handler {
        /**
         * The message content is not read; any message redraws the current item unless the
         * activity is gone or finishing.
         */
        private final java.lang.ref.WeakReference<HomeFragmentActivity> ref;

        UiHandler(HomeFragmentActivity activity) {
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            HomeFragmentActivity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.showRollItem();
            }
        }
    }

    /** A tap on a tab shows its page. */
    private static final class TabClickListener implements View.OnClickListener {
        /**
         * The index is both the tab position and the page number in the view pager.
         */
        private final HomeFragmentActivity activity;
        private final int index;

        TabClickListener(HomeFragmentActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            activity.viewPager.setCurrentItem(index);
        }
    }

    /** OK on the crash-log dialog uploads the log (its file name goes along). */
    private static final class CrashUploadClickListener implements android.content.DialogInterface.OnClickListener {
        /**
         * OK dismisses the dialog and starts CrashUploadTask with the address built from
         * ApiUrls.baseUrl and the row's file name; the row's other values are not sent.
         */
        private final HomeFragmentActivity activity;
        private final Map<String, String> logInfo;

        CrashUploadClickListener(HomeFragmentActivity activity, Map<String, String> logInfo) {
            this.activity = activity;
            this.logInfo = logInfo;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.new CrashUploadTask().execute(ApiUrls.baseUrl + "user/upload_crash.json",
                    Tool.instance().getString(logInfo.get("filename")));
        }
    }

    /** Cancel on the crash-log dialog drops the stored logs, then checks for updates. */
    private static final class CrashDeleteClickListener implements android.content.DialogInterface.OnClickListener {
        /**
         * By the time a button is tapped, checkCrashLog's finally block has closed the database
         * passed in, so it is reopened here. Every crash_info row is deleted, the database is
         * closed, and the update check runs whether or not the delete succeeded.
         */
        private final HomeFragmentActivity activity;
        private SQLiteDatabase database;

        CrashDeleteClickListener(HomeFragmentActivity activity, SQLiteDatabase database) {
            this.activity = activity;
            this.database = database;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            if (database == null || !database.isOpen()) {
                database = Tool.getSqLiteDatabase(activity);
            }
            try {
                if (database != null && database.isOpen()) {
                    database.execSQL("delete from crash_info", new String[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            activity.checkUpdate();
        }
    }

    /** OK on "upload done" closes the note and goes on with the update check. */
    private static final class UploadDoneListener implements android.content.DialogInterface.OnClickListener {
        /**
         * Reaches the activity through task.owner(), so the update check follows the success note.
         */
        private final CrashUploadTask task;

        UploadDoneListener(CrashUploadTask task) {
            this.task = task;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            task.owner().checkUpdate();
        }
    }
}
