/*
 * Displays and controls what PlayService is playing from a list of reports. On start the activity
 * registers as the service's listener and asks for the current state with command 7. After that,
 * its buttons, list rows, seek bar and settings send numbered commands to the service. Service
 * callbacks store the latest play map in playData and refresh the title, author, content, play
 * button and a blurred background. Progress and end callbacks are posted to playHandler, which
 * colours the part of the content already reached, moves the seek bar and percentage, and pages
 * the scroll view unless the user is touching it. The play list is a popup built once. The speed,
 * voice, tone and online choices are saved in ApplicationParams, and each change is followed by
 * command 15 with the current progress.
 */
package com.obdenix.brokermarkclientv2.playcenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.app.BottomSheetDialog;
import com.rey.material.drawable.ThemeDrawable;
import com.rey.material.util.ViewUtil;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.networth.ReadEventsResult;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.util.ImageUtils2;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.playcenter.adapter.PlayListAdapter;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;
import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;
import com.obdenix.brokermarkclientv2.utils.NativeImageLoader;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.List;
import java.util.Map;

/**
 * One instance is the service listener, the click, touch and seek target for its own views, the
 * popup and the bottom sheet, and the adapter's remove callback, so every event is routed by view
 * id or by callback.
 */
public class ReadReportCenterActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, PlayListAdapter.ItemRemoveListener, PlayStateListener {
    /**
     * Latest play map from the service, replaced whole by each callback, including the map parsed
     * in onPlayProgress. Keys read are title, author, content, playid, playposition, cover_url,
     * playing, pause and playtag.
     */
    private Map<String, Object> playData;
    /**
     * The list object is handed to the adapter as it is, so the local removals and clear() change
     * what the popup shows.
     */
    private List<ReadEventsResult> readEvents;
    private PopupWindow popupWindow;
    private ListView playListView;
    private PlayListAdapter listAdapter;
    /**
     * Top of the visible display frame, measured once when the popup is created; it both shortens
     * the popup height and serves as its y offset.
     */
    private int popupTopOffset;
    private BottomSheetDialog settingDialog;
    /**
     * Set between a down or move on the scroll view and the next up or cancel; while set, scrollTo
     * calls coming from progress updates do nothing.
     */
    private boolean touching;
    /**
     * Last page-aligned scroll position computed by scrollToLine; scrollRunnable returns the view
     * there.
     */
    private int scrollTarget;
    /**
     * Passes false for touching, so it scrolls even if a touch began after it was posted; onTouch
     * removes it on down or move to prevent that.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollTo(false, scrollTarget);
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case reads playData, so a message that arrives before any play map was stored
            // is dropped.
            if (playData == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Case 1 colours the whole content only when the stored playtag is "end"; any
                    // other tag leaves the text as it is.
                    if (msg.obj != null) {
                        String playEnd = Tool.instance().toSafeString(playData.get("playtag"));
                        if (playEnd.equals("end")) {
                            toPlayRead.setBackgroundResource(R.drawable.play_btn);
                            highlightRange(Tool.instance().toSafeString(playData.get("content")), 0, Tool.instance().toSafeString(playData.get("content")).length());
                        }
                    }
                    break;
                // Case 3 shows the stored title, author and content and switches to the pause
                // icon.
                case 3:
                    readReportTitle.setText(Html.fromHtml(Tool.instance().toSafeString(playData.get("title"))));
                    readReportAuthor.setText(Tool.instance().toSafeString(playData.get("author")));
                    readContent.setText(Tool.instance().toSafeString(playData.get("content")));
                    toPlayRead.setBackgroundResource(R.drawable.pause_btn);
                    break;
                // Case 0: msg.arg1 is the character position reached. The plain text is set again,
                // then the share read is computed: position 250 of 1000 characters gives (250 /
                // 1000) * 100 = 25, so the bar moves to 25 and the label shows 25%.
                case 0:
                    readContent.setText(Tool.instance().toSafeString(playData.get("content")));
                    int limit = Tool.instance().toSafeString(playData.get("content")).length();
                    int position = msg.arg1;
                    int tempProgress = (int)(((double)position / (double)(limit)) * 100);
                    // Kept so later setting commands (15) are sent with this progress.
                    progress = tempProgress;
                    toPlayProgress.setProgress(tempProgress);
                    progressText.setText("进度 " + tempProgress + "%");
                    highlightPlayed(playData, position);
                    // scrollToLine does its work after a delay, so it measures the layout of the
                    // text set in this same message.
                    scrollToLine(position);
                    break;
                case 2:
                    toPlayRead.setBackgroundResource(R.drawable.play_btn);
                    break;
            }
        }
    };
    @BindView(R.id.read_report_title)
    TextView readReportTitle;
    @BindView(R.id.read_report_author)
    TextView readReportAuthor;
    @BindView(R.id.setback_color_tv)
    TextView setbackColortv;
    @BindView(R.id.to_play_prev)
    TextView toPlayPrev;
    @BindView(R.id.to_play_progress)
    SeekBar toPlayProgress;
    @BindView(R.id.to_play_next)
    TextView toPlayNext;
    @BindView(R.id.read_meun_center)
    TextView readMeunCenter;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.speak_speed)
    TextView speakSpeed;
    @BindView(R.id.read_center_back)
    TextView readCenterBack;
    @BindView(R.id.read_center_background)
    ImageView readCenterBackground;
    @BindView(R.id.read_content)
    TextView readContent;
    @BindView(R.id.to_play_read)
    ImageView toPlayRead;
    @BindView(R.id.scroll_content)
    ScrollView scrollContent;
    @BindView(R.id.play_tool)
    LinearLayout playTool;
    @BindView(R.id.other_setting)
    TextView otherSetting;
    @BindView(R.id.to_play_refesh)
    ImageView toPlayRefesh;
    /**
     * Id of the current item; passed to the adapter to mark its row, and compared in
     * onPlayingDataChanged and onPlayStarted to skip rewriting texts for the same item.
     */
    private String playId;
    /**
     * Index of the playing item in readEvents; -1 after removals have emptied the list.
     */
    private int playPosition;
    /**
     * Only the levels 3, 4, 5, 6, 7 and 9 have labels in speedToLabel and changeSpeakSpeed.
     */
    private int speakSpeedLevel;
    private String coverUrl;
    /**
     * Decode options for the default background, created on first need and reused after that.
     */
    private BitmapFactory.Options bitmapOptions;
    /**
     * Percentage from 0 to 100 shared by the seek bar, case 0 of the handler, and every command 15
     * and 16.
     */
    private int progress;
    /**
     * Remainder of the first measured line top divided by the line height, taken once and set back
     * to 0 when the position returns to the first lines.
     */
    private int lineOffset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.read_report_center_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs here, after super.onCreate.
        initViews();
    }

    @Override
    protected void initViews() {

        // Views must be bound before initData, which sets texts and listeners on them.
        ButterKnife.bind(this, contentView);
        initData();

        // Makes onCreateOptionsMenu run again so the toolbar menu is rebuilt.
        invalidateOptionsMenu();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.playCenter));
        // The listener is added before requestPlayState, so the service's reply to command 7
        // reaches this activity.
        PlayService.getInstance().addListener(this);
        requestPlayState();
        setIconFontText(toPlayPrev, getResources().getString(R.string.play_prev));
        setIconFontText(toPlayNext, getResources().getString(R.string.play_next));
        setIconFontText(readMeunCenter, getResources().getString(R.string.read_menu));
        setIconFontText(readCenterBack, getResources().getString(R.string.xsj));
        setIconFontText(otherSetting, getResources().getString(R.string.icon_dian));
        toPlayRead.setOnClickListener(this);
        toPlayNext.setOnClickListener(this);
        toPlayPrev.setOnClickListener(this);
        toPlayRefesh.setOnClickListener(this);
        readMeunCenter.setOnClickListener(this);
        readCenterBack.setOnClickListener(this);
        speakSpeed.setOnClickListener(this);
        otherSetting.setOnClickListener(this);
        scrollContent.setOnTouchListener(this);
        toPlayProgress.setOnSeekBarChangeListener(this);
        // The label comes from the saved level; a level missing from the table gives an empty
        // label, which changeSpeakSpeed cannot advance.
        speakSpeedLevel = ApplicationParams.getSpeakSpeed();
        String speed = speedToLabel(speakSpeedLevel);
        speakSpeed.setText(speed);
    }

    private void requestPlayState() {
        // Command 7 carries no payload; the reply arrives through the PlayStateListener callbacks.
        PlayService.getInstance().sendCommand(null, 7, "", 0, 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.read_report_toolbar_menu, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Ids come from the activity views, the play list popup and the settings bottom sheet, all
        // of which register this activity as their click listener.
        switch (v.getId()) {
            case R.id.cancel_window:
            case R.id.close_read_list:
                // The popup may not exist yet if the list was never shown.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.clear_all_list:
                // Asks for confirmation only when there are items; an empty or not yet loaded list
                // shows a message instead.
                if (readEvents != null && readEvents.size() != 0) {
                    confirmClearReadList();
                } else {
                    showToast2(getString(R.string.error_no_playing_data));
                }
                break;
            case R.id.read_center_back:
                // finish is overridden to add the exit animation.
                onBackPressed();
                finish();
                break;
            case R.id.to_play_next:
                PlayService.getInstance().sendCommand(null, 3, "", 0, 0);
                break;
            case R.id.to_play_prev:
                PlayService.getInstance().sendCommand(null, 4, "", 0, 0);
                break;
            case R.id.to_play_read:
                PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
                break;
            case R.id.read_meun_center:
                PlayService.getInstance().sendCommand(null, 11, "", 0, 0);
                break;
            case R.id.other_setting:
                showOtherSettings();
                break;
            case R.id.speak_speed:
                String speed = speakSpeed.getText().toString();
                changeSpeakSpeed(speed);
                break;
            // These five cases come only from bottom sheet views, so initSettingViews has already
            // filled the fields their helpers use. Each choice is saved first, the sheet is
            // redrawn, then command 15 is sent with the current progress.
            case R.id.online_read:
                ApplicationParams.setOnOrOffLine(1);
                updateOnlineButtons();
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
                break;
            case R.id.offline_read:
                ApplicationParams.setOnOrOffLine(2);
                updateOnlineButtons();
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
                break;

            case R.id.woman_voice:
                ApplicationParams.setPeopleVoice(0);
                markSelectedVoice();
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
                break;
            case R.id.man_voice:
                ApplicationParams.setPeopleVoice(2);
                markSelectedVoice();
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
                break;
            case R.id.men_voice:
                ApplicationParams.setPeopleVoice(3);
                markSelectedVoice();
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
                break;
        }
    }

    /**
     * The view for the saved voice (0, 2 or 3) gets red text and a red circle, and the other two
     * turn white. Any other saved value leaves all three unchanged.
     */
    private void markSelectedVoice() {
        if (ApplicationParams.getPeopleVoice() == 0) {
            womanVoiceView.setTextColor(getResources().getColor(R.color.red_backgroud1_v2));
            womanVoiceView.setBackground(getResources().getDrawable(R.drawable.red_read_circle));
            manVoiceView.setTextColor(getResources().getColor(R.color.white));
            manVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));
            menVoiceView.setTextColor(getResources().getColor(R.color.white));
            menVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));

        } else if (ApplicationParams.getPeopleVoice() == 2) {
            manVoiceView.setTextColor(getResources().getColor(R.color.red_backgroud1_v2));
            manVoiceView.setBackground(getResources().getDrawable(R.drawable.red_read_circle));
            womanVoiceView.setTextColor(getResources().getColor(R.color.white));
            womanVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));
            menVoiceView.setTextColor(getResources().getColor(R.color.white));
            menVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));
        } else if (ApplicationParams.getPeopleVoice() == 3) {
            menVoiceView.setTextColor(getResources().getColor(R.color.red_backgroud1_v2));
            menVoiceView.setBackground(getResources().getDrawable(R.drawable.red_read_circle));
            manVoiceView.setTextColor(getResources().getColor(R.color.white));
            manVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));
            womanVoiceView.setTextColor(getResources().getColor(R.color.white));
            womanVoiceView.setBackground(getResources().getDrawable(R.drawable.white_read_circle));
        }
    }

    /**
     * Value 1 counts as online and shows the voice choice. Any other value is treated like offline
     * and hides it with INVISIBLE, which keeps its space in the layout.
     */
    private void updateOnlineButtons() {
        if (ApplicationParams.getOnOrOffLine() == 1) {
            onlineReadView.setTextColor(getResources().getColor(R.color.red_backgroud1_v2));
            offlineReadView.setTextColor(getResources().getColor(R.color.gray_line1_v2));
            voiceChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            offlineReadView.setTextColor(getResources().getColor(R.color.red_backgroud1_v2));
            onlineReadView.setTextColor(getResources().getColor(R.color.gray_line1_v2));
            voiceChoiceLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Advances the label one step: 0.5x, 0.7x, 1.0x, 1.2x, 1.5x, 1.7x, then back to 0.5x. The
     * level is set to the one speedToLabel gives for the new label; for example, tapping "1.0x"
     * stores 6 and shows "1.2x". An unknown label keeps the old level, but that level is still
     * saved and sent.
     */
    private void changeSpeakSpeed(String speedString) {
        if (speedString.equals("1.7x")) {
            speakSpeedLevel = 3;
            speakSpeed.setText("0.5x");
        } else if (speedString.equals("0.5x")) {
            speakSpeedLevel = 4;
            speakSpeed.setText("0.7x");
        } else if (speedString.equals("0.7x")) {
            speakSpeedLevel = 5;
            speakSpeed.setText("1.0x");
        } else if (speedString.equals("1.0x")) {
            speakSpeedLevel = 6;
            speakSpeed.setText("1.2x");
        } else if (speedString.equals("1.2x")) {
            speakSpeedLevel = 7;
            speakSpeed.setText("1.5x");
        } else if (speedString.equals("1.5x")) {
            speakSpeedLevel = 9;
            speakSpeed.setText("1.7x");
        }
        ApplicationParams.setSpeakSpeed(speakSpeedLevel);
        PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
    }


    /**
     * Views of the bottom sheet; they are null until it is first shown and are replaced each time
     * showOtherSettings builds a new sheet.
     */
    private TextView onlineReadView;
    private TextView offlineReadView;
    private TextView womanVoiceView;
    private TextView manVoiceView;
    private TextView menVoiceView;
    private LinearLayout voiceChoiceLayout;

    private void showOtherSettings() {
        // No dialog is shown on an activity that is finishing. Each call inflates a new layout and
        // a new dialog.
        if (isFinishing()) {
            return;
        }
        settingDialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_read_other_setting_window, null);
        ViewUtil.setBackground(layout, new ThemeDrawable(R.array.bg_window));
        initSettingViews(layout);
        settingDialog.contentView(layout).show();
    }

    private void initSettingViews(View layout) {
        onlineReadView = (TextView) layout.findViewById(R.id.online_read);
        offlineReadView = (TextView) layout.findViewById(R.id.offline_read);
        voiceChoiceLayout = (LinearLayout) layout.findViewById(R.id.choice_read_voice);
        womanVoiceView = (TextView) layout.findViewById(R.id.woman_voice);
        manVoiceView = (TextView) layout.findViewById(R.id.man_voice);
        menVoiceView = (TextView) layout.findViewById(R.id.men_voice);
        SeekBar toVoiceSeekBar = (SeekBar) layout.findViewById(R.id.to_voice_seekbar);
        // The tone bar starts at the saved tone; its listener is attached afterwards, so this
        // setProgress does not trigger it.
        int speakTone = ApplicationParams.getSpeakTone();
        toVoiceSeekBar.setProgress(speakTone);
        offlineReadView.setOnClickListener(this);
        onlineReadView.setOnClickListener(this);
        womanVoiceView.setOnClickListener(this);
        manVoiceView.setOnClickListener(this);
        menVoiceView.setOnClickListener(this);
        toVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tone is saved on every change during a drag.
                ApplicationParams.setSpeakTone(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Here progress is the activity's playback progress field, not the tone; the
                // command is sent once, when the drag ends.
                PlayService.getInstance().sendCommand(null, 15, "", progress, 0);
            }
        });
        // Brings the new sheet to the saved online and voice state.
        updateOnlineButtons();
        markSelectedVoice();
    }


    //清空播放列表
    private void clearReadList() {
        // The list is cleared only if the popup adapter exists; otherwise readEvents keeps its
        // items. The views are reset in both cases.
        if (listAdapter != null) {
            if (readEvents!=null)
            readEvents.clear();
            listAdapter.setData(readEvents, "");
            listAdapter.notifyDataSetChanged();
        }
        readReportTitle.setText(getResources().getString(R.string.notAddListToReadCenter));
        readReportAuthor.setText("");
        readContent.setText("");
        resetProgress();
        progressText.setText("进度");
        toPlayRead.setBackgroundResource(R.drawable.play_btn);
    }


    protected void confirmClearReadList() {
        // Command 14 is sent to the service before the local list and views are cleared;
        // cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(getResources().getString(R.string.clearReadList));
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PlayService.getInstance().sendCommand(null, 14, "", 0, 0);
                clearReadList();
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


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores every change, from user drags and from setProgress in handler case 0 alike, so
        // the field always matches the bar.
        this.progress = progress;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek command 16 is sent once on release with the final percentage, not during the
        // drag.
        PlayService.getInstance().sendCommand(null, 16, "", progress, 0);
    }

    /**
     * Stops automatic scrolling while the scroll view is touched and posts scrollRunnable 3
     * seconds after release. Returning false lets the ScrollView still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // A pending return scroll is dropped so it cannot move the view under the finger.
                playHandler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                playHandler.postDelayed(scrollRunnable, 3000);
                break;
        }
        return false;
    }

    /**
     * Colours content from 0 up to position; with 100 characters and position 40, the first 40 are
     * coloured. A position of 0 or less, or past the end, gives a zero-length span, so nothing is
     * coloured. Empty content leaves the view unchanged.
     */
    private void highlightPlayed(Map<String, Object> playData, int position) {
        if (playData == null) {
            return;
        }
        String content = Tool.instance().toSafeString(playData.get("content"));
        if (content.equals("")) {
            return;
        }
        int limit = Tool.instance().toSafeString(playData.get("content")).length();
        if (position <= 0 || position > limit) {
            highlightRange(Tool.instance().toSafeString(playData.get("content")), 0, 0);
            return;
        }
        try {
            highlightRange(Tool.instance().toSafeString(playData.get("content")), 0, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new builder is made from the plain string on each call, so only this one span is shown;
     * SPAN_EXCLUSIVE_INCLUSIVE makes the span grow with text inserted at its end.
     */
    private void highlightRange(String content, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.White100)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        readContent.setText(spannableStringBuilder);
    }

    //初始化
    @Override
    public void onPlayDataLoaded(Map<String, Object> playData) {
        // A null or empty map is ignored, so the texts from earlier state stay.
        if (playData != null && playData.size() > 0) {
            this.playData = playData;
            readReportTitle.setText(Html.fromHtml(Tool.instance().toSafeString(playData.get("title"))));
            readReportAuthor.setText(Tool.instance().toSafeString(playData.get("author")));
            readContent.setText(Tool.instance().toSafeString(playData.get("content")));
            playId = Tool.instance().toSafeString(playData.get("playid"));
            playPosition = Tool.instance().parseInteger(playData.get("playposition"));
            coverUrl = Tool.instance().toSafeString(playData.get("cover_url"));
            applyPlayState(playData);
        }

    }

    //应用当前的播放状态
    private void applyPlayState(Map<String, Object> playData) {
        // The pause icon shows only when playing is "true" and pause is not "true"; every other
        // combination shows the play icon.
        String playing = Tool.instance().toSafeString(playData.get("playing"));
        if (playing.equals("true")) {
            String pause = Tool.instance().toSafeString(playData.get("pause"));
            if (pause.equals("true")) {
                toPlayRead.setBackgroundResource(R.drawable.play_btn);
            } else {
                toPlayRead.setBackgroundResource(R.drawable.pause_btn);
            }
        } else {
            toPlayRead.setBackgroundResource(R.drawable.play_btn);
        }
        Bitmap bitmap = null;
        // The cover is looked up in the local image cache under the part of the URL after its last
        // "/", cleaned by cleanString, at a 90dp square size. The callback is empty, so only a
        // bitmap returned at once is used; otherwise the default image is used.
        if (coverUrl != null && !coverUrl.equals("")) {
            String imgLocalPath = Tool.instance().cleanString(coverUrl.substring(coverUrl.lastIndexOf("/") + 1, coverUrl.length()));
            Point imgPoint = new Point(Tool.instance().dpToPx(this, getResources().getDimension(R.dimen.dp90)), Tool.instance().dpToPx(this, getResources().getDimension(R.dimen.dp90)));
            bitmap = NativeImageLoader.getInstance().loadImage(FileUtils.instance().getImageCachePath() + imgLocalPath, imgPoint, 0, new NativeImageLoader.NativeImageCallBack() {

                @Override
                public void onImageLoaded(Bitmap bitmap, String path) {

                }
            });
        }
        // Both branches blur with blurBitmap(…, 3). The overlay view is shown only over a cover,
        // not over the default image.
        Drawable drawable = null;
        if (bitmap != null) {
            setbackColortv.setVisibility(View.VISIBLE);
            drawable = ImageUtils2.blurBitmap(bitmap, getApplication(), 3);
        } else {
            if (bitmapOptions == null) {
                bitmapOptions = new BitmapFactory.Options();
                // The default image is decoded at 1/6 of its width and height, which is 1/36 of
                // the pixels, in RGB_565 at 2 bytes per pixel, before blurring.
                bitmapOptions.inSampleSize = 6;
                bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            setbackColortv.setVisibility(View.GONE);
            Bitmap backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.read_default, bitmapOptions);
            drawable = ImageUtils2.blurBitmap(backBitmap, getApplication(), 3);
        }
        fadeBackground(drawable);
    }

    /**
     * Cross-fades for 250 ms from what is shown to the new drawable. With nothing shown yet, the
     * image is set directly. A null result leaves the background as it is.
     */
    private void fadeBackground(Drawable result) {
        if (result != null) {
            Drawable current = readCenterBackground.getDrawable();
            if (current != null) {
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                        current, result
                });
                readCenterBackground.setImageDrawable(td);
                td.setCrossFadeEnabled(true);
                td.startTransition(250);
            } else {
                readCenterBackground.setImageDrawable(result);
            }
        }
    }


    //播放内容变化
    @Override
    public void onPlayDataChanged(Map<String, Object> playData) {
        if (playData != null && playData.size() > 0) {
            // Unlike onPlayDataLoaded, a new item first scrolls to the top (unless the user is
            // touching) and zeroes the bar; the percentage label is not changed.
            resetProgress();
            this.playData = playData;
            readReportTitle.setText(Html.fromHtml(Tool.instance().toSafeString(playData.get("title"))));
            readReportAuthor.setText(Tool.instance().toSafeString(playData.get("author")));
            readContent.setText(Tool.instance().toSafeString(playData.get("content")));
            playId = Tool.instance().toSafeString(playData.get("playid"));
            playPosition = Tool.instance().parseInteger(playData.get("playposition"));
            coverUrl = Tool.instance().toSafeString(playData.get("cover_url"));
            applyPlayState(playData);
        }
    }

    private void resetProgress() {
        // Unlike scrollRunnable, this respects touching.
        scrollTo(touching, 0);
        toPlayProgress.setProgress(0);
    }

    //读取播放列表
    @Override
    public void onReadListLoaded(ReadReportResult result) {
        // A null result keeps the earlier list, but the popup is still shown.
        if (result != null) {
            readEvents = result.results;
        }
        showPlayList();
    }

    @Override
    public void onPlayingDataChanged(Map<String, Object> playData) {

        // Texts are rewritten only when the playid differs from the known one, so repeated updates
        // for the same item keep the content and its colouring. Position, cover, button and
        // background are refreshed every time.
        if (playData != null) {
            this.playData = playData;

            String newPlayId = Tool.instance().toSafeString(playData.get("playid"));
            if (playId == null || !newPlayId.equals(playId)) {
                readReportTitle.setText(Html.fromHtml(Tool.instance().toSafeString(playData.get("title"))));
                readReportAuthor.setText(Tool.instance().toSafeString(playData.get("author")));
                readContent.setText(Tool.instance().toSafeString(playData.get("content")));
                playId = newPlayId;
            }
            playPosition = Tool.instance().parseInteger(playData.get("playposition"));
            coverUrl = Tool.instance().toSafeString(playData.get("cover_url"));
            applyPlayState(playData);
            // An empty playid means there is no current item, so the title set above is replaced
            // by the "no report" message.
            if (playId.equals("")) {
                readReportTitle.setText(getResources().getString(R.string.noReportToReadCenter));
                readReportAuthor.setText("");
            }
        } else {
            readReportTitle.setText(getResources().getString(R.string.noReportToReadCenter));
            readReportAuthor.setText("");
        }
    }

    @Override
    public void onReadListLoading() {
        // Placeholder texts shown while the list is loading.
        readReportTitle.setText(getResources().getString(R.string.noReportToReadCenter));
        readReportAuthor.setText("");
        readContent.setText("");
    }

    @Override
    public void onPlayStopped() {
        toPlayRead.setBackgroundResource(R.drawable.play_btn);
    }

    @Override
    public void onPlayStarted(Map<String, Object> playData) {
        // Follows the same text rule as onPlayingDataChanged, and also marks the new id in the
        // list. listAdapter stays null until the popup has been shown once.
        if (playData != null) {
            this.playData = playData;
            String newPlayId = Tool.instance().toSafeString(playData.get("playid"));
            if (playId == null || !newPlayId.equals(playId)) {
                readReportTitle.setText(Html.fromHtml(Tool.instance().toSafeString(playData.get("title"))));
                readReportAuthor.setText(Tool.instance().toSafeString(playData.get("author")));
                readContent.setText(Tool.instance().toSafeString(playData.get("content")));
                playId = newPlayId;
            }
            toPlayRead.setBackgroundResource(R.drawable.pause_btn);
            playId = Tool.instance().toSafeString(this.playData.get("playid"));
            coverUrl = Tool.instance().toSafeString(this.playData.get("cover_url"));
            if (listAdapter != null) {
                listAdapter.setData(readEvents, playId);
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPlayProgress(String json, int length) {
        // The map is replaced on the calling thread; handler case 0 then reads content from it, so
        // the position and the text come from the same update.
        playData = JsonConvertor.getMap(json);
        if (playHandler != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = json;
            // Case 0 reads this as the character position reached.
            message.arg1 = length;
            playHandler.sendMessage(message);
        }
    }

    @Override
    public void onPlayEnd(String content) {
        if (playHandler != null) {
            Message message = new Message();
            message.what = 1;
            // Case 1 only checks obj for null; the text it colours comes from playData.
            message.obj = content;
            playHandler.sendMessage(message);
        }
    }

    /**
     * Pages the scroll view in steps of whole screens of lines. The work is posted 200 ms later on
     * a new handler on this thread, after the handler message that set the text has finished.
     */
    private void scrollToLine(final int position) {
        final android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Layout layout = readContent.getLayout();
                Rect bounds = new Rect();
                int line = layout.getLineForOffset(position) - 1;
                if (line > 0) {
                    layout.getLineBounds(line, bounds);
                    int top = bounds.top;
                    int bottom = bounds.bottom;
                    int lineHeight = bottom - top;
                    if (lineOffset == 0) {
                        // Taken once from the first line that qualifies, then kept until the reset
                        // below.
                        lineOffset = top % lineHeight;
                    }
                    int pageScrollHeight = scrollContent.getHeight();
                    pageScrollHeight = pageScrollHeight / lineHeight;
                    pageScrollHeight = pageScrollHeight * lineHeight;
                    int scroll = (bottom / pageScrollHeight) * pageScrollHeight;
                    // Scrolls when the page changes, or when the line bottom minus lineOffset
                    // falls exactly on a page boundary.
                    if ((bottom - lineOffset) % pageScrollHeight == 0 || scroll != scrollTarget) {
                        scrollTarget = scroll;
                        scrollTo(touching, scrollTarget);
                    }
                } else {
                    // Back on the first lines: the state is reset and the view returns to the top
                    // 3 seconds later through scrollRunnable, even while touched.
                    lineOffset = 0;
                    scrollTarget = 0;
                    playHandler.postDelayed(scrollRunnable, 3000);
                }
            }

        }, 200);
    }

    private void scrollTo(boolean touching, int scrollTarget) {
        if (!touching) {
            // With touching true nothing happens, and scrollTarget is not stored here.
            scrollContent.smoothScrollTo(0, scrollTarget);
        }
    }


    /**
     * The playing item was removed: the service is told (13), then the item that moved into the
     * same index is played, unless the removed item was the last one. In that case playback wraps
     * to item 0. An empty list clears the screen and sets playPosition to -1.
     */
    @Override
    public void onPlayItemRemoved(int currentPosition, int removedPosition) {
        // The first command 13 carries 0 as its last argument; the branch for removing another
        // item sends 1.
        if (removedPosition == playPosition) {
            PlayService.getInstance().sendCommand(null, 13, "", removedPosition, 0);
            readEvents.remove(removedPosition);
            if (readEvents != null && removedPosition < readEvents.size()) {
                playPosition = removedPosition;
                PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                toPlayRead.setBackgroundResource(R.drawable.pause_btn);
                if (readEvents.get(playPosition) != null) {
                    listAdapter.setData(readEvents, Tool.instance().toSafeString(readEvents.get(playPosition).id));
                    listAdapter.notifyDataSetChanged();
                }
            } else if (readEvents != null && readEvents.size() > 0) {
                playPosition = 0;
                PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
                toPlayRead.setBackgroundResource(R.drawable.pause_btn);
                if (readEvents.get(playPosition) != null) {
                    listAdapter.setData(readEvents, Tool.instance().toSafeString(readEvents.get(playPosition).id));
                    listAdapter.notifyDataSetChanged();
                    if (playListView != null) {
                        playListView.setSelection(0);
                    }
                }
            } else {
                playPosition = -1;
                toPlayRead.setBackgroundResource(R.drawable.play_btn);
                listAdapter.setData(readEvents, "");
                listAdapter.notifyDataSetChanged();
                readReportTitle.setText("");
                readReportAuthor.setText("");
                readContent.setText("");
                progressText.setText("进度");
            }
        } else {
            // Removing an item before the playing one moves the index down one: playing 3 and
            // removing 1 gives 2. Removing an item after it leaves the index as it is.
            readEvents.remove(removedPosition);
            if (removedPosition < playPosition) {
                playPosition--;
            }
            if (readEvents != null && readEvents.get(playPosition) != null) {
                listAdapter.setData(readEvents, Tool.instance().toSafeString(readEvents.get(playPosition).id));
                listAdapter.notifyDataSetChanged();
            }
            PlayService.getInstance().sendCommand(null, 13, "", removedPosition, 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row already playing does nothing. Any other row is sent with command 12, and
        // the pause icon is shown before the service reports back.
        if (playPosition != position) {
            playPosition = position;
            PlayService.getInstance().sendCommand(null, 12, "", playPosition, 0);
            toPlayRead.setBackgroundResource(R.drawable.pause_btn);
            if (readEvents != null && readEvents.get(playPosition) != null) {
                listAdapter.setData(readEvents, Tool.instance().toSafeString(readEvents.get(playPosition).id));
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The popup and its adapter are built only on the first call; later calls show the same popup
     * again. listAdapter is therefore set before the refresh at the end.
     */
    public void showPlayList() {
        final View rootView = this.getWindow().getDecorView();
        if (popupWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.read_center_list_dialog, null, false);
            popupWindow = com.obdenix.brokermarkclient.tool.Tool.instance().getPopupWindow(popView, this);
            popupWindow.setAnimationStyle(R.style.dialogAnimation);
            popupWindow.setOutsideTouchable(true);
            Rect rect = new Rect();
            // 获取视图在窗口顶部的偏移
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            popupTopOffset = rect.top;
            // The popup is as tall as the decor view minus the top offset, and is shown at the
            // bottom.
            popupWindow.setHeight(rootView.getMeasuredHeight() - popupTopOffset);
            initPopupWindow(popView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, popupTopOffset);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, popupTopOffset);
        }
        // Each display marks the current playId in the list.
        listAdapter.setData(readEvents, this.playId);
        listAdapter.notifyDataSetChanged();
    }

    private void initPopupWindow(View popView) {
        TextView clearView = (TextView) popView.findViewById(R.id.clear_all_list);
        TextView backView = (TextView) popView.findViewById(R.id.close_read_list);
        playListView = (ListView) popView.findViewById(R.id.play_listview);
        LinearLayout cancel = (LinearLayout) popView.findViewById(R.id.cancel_window);
        setIconFontText(clearView, getResources().getString(R.string.read_delete));
        clearView.setOnClickListener(this);
        backView.setOnClickListener(this);
        playListView.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
        // The activity is passed as the remove listener, so removals in the rows reach
        // onPlayItemRemoved.
        listAdapter = new PlayListAdapter(this, readEvents, playId, this);
        playListView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before destruction, so the service stops calling into this
        // activity's views.
        PlayService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; 0 gives the screen underneath no enter animation.
        overridePendingTransition(0, R.anim.read_center_out);
    }

    //根据等级获取语速文字
    private String speedToLabel(int speed) {
        // Turns a level back into its label, matching the table in changeSpeakSpeed; level 8 and
        // any level outside the table give "".
        String speedString = "";
        if (speed == 3) {
            speedString = "0.5x";
        } else if (speed == 4) {
            speedString = "0.7x";
        } else if (speed == 5) {
            speedString = "1.0x";
        } else if (speed == 6) {
            speedString = "1.2x";
        } else if (speed == 7) {
            speedString = "1.5x";
        } else if (speed == 9) {
            speedString = "1.7x";
        }
        return speedString;

    }
}
