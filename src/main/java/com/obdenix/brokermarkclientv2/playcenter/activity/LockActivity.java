/*
 * Shows a full-screen window over the keyguard while audio plays, with a clock, the current item's
 * title and author, a cover background and icon, and previous, play and next controls. onCreate
 * sets the window flags, binds the views, then posts updateTimeTask, which reposts itself every
 * 300 ms to refresh the time, the date and the track text from PlayCenterManager2's current item.
 * The buttons forward to PlayCenterManager2 or toggle the current item. Swiping the root layout or
 * leaving the screen finishes the activity, and onDestroy broadcasts readreport.lock so the
 * service can show this screen again on the next screen-off.
 */
package com.obdenix.brokermarkclientv2.playcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclientv2.playcenter.image.CoverImageLoader;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;
import com.obdenix.brokermarkclientv2.playcenter.view.LockHandlerProvider;
import com.obdenix.brokermarkclientv2.playcenter.view.SildingFinishLayout;
import com.obdenix.brokermarkclientv2.utils.NativeImageLoader;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 锁屏页面
 */
public class LockActivity extends Activity implements View.OnClickListener {
    /*************** 控件 *****************/
    //时间控件
    private TextView timeView;
    //日期控件
    private TextView dateView;


    //音乐名字
    private TextView musicNameView;
    //演唱者
    private TextView musicArtistView;
    //歌词
    private TextView musicLrcView;
    //上一首
    private ImageView prevButton;
    //暂停播放
    private ImageView playButton;
    //下一首
    private ImageView nextButton;
    //handler
    private Handler handler;
    /*************** 控件 *****************/
    //滑动返回
    private SildingFinishLayout sildingLayout;
    //锁屏背景
    private ImageSwitcher backgroundSwitcher;
    //封面图标
    private ImageView readIconView;

    //时间点线程
    Runnable updateTimeTask = new Runnable() {
        // Runs on the handler. The date is formatted once and split on '-', so index 0 is the
        // time, such as 09:05, and index 1 is the month and day followed by the weekday.
        public void run() {
            //time
            SimpleDateFormat date2 = new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE);
            // The pattern has a single '-' between the time and date parts, so the split yields
            // exactly those two strings.
            String[] date = date2.format(new Date()).split("-");
            timeView.setText(date[0]);
            dateView.setText(date[1]);

            //播放信息
            PlayCenterItem item = PlayCenterManager2.getInstance().getCurrentItem();
            // Title and author are only rewritten while the item is playing and not paused, so a
            // paused item keeps its last shown text.
            if (item != null && item.isPlaying()) {
                if (!item.isPaused()) {
                    // The title goes through cleanString and then Html.fromHtml, so markup in it
                    // is rendered as styled text; the author is set as plain text.
                    musicNameView.setText(Html.fromHtml(Tool.getInstance().cleanString((String) item.getInfo().get("title"))));
                    musicArtistView.setText(Tool.getInstance().cleanString((String) item.getInfo().get("author")));
                }
            }

            // Reposting itself keeps the refresh running every 300 ms for as long as the handler
            // delivers it.
            handler.postDelayed(this, 300);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入全屏及锁屏标志位
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks the system to dismiss a non-secure keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Each setSystemUiVisibility call replaces the previous value instead of adding to it, so
        // this call repeats HIDE_NAVIGATION alongside the immersive and fullscreen flags.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_lock);

        //time
        this.timeView = (TextView) this.findViewById(R.id.lock_time);
        this.dateView = (TextView) this.findViewById(R.id.lock_date);
        //music
        this.musicNameView = (TextView) this.findViewById(R.id.lock_music_name);
        this.musicArtistView = (TextView) this.findViewById(R.id.lock_music_artsit);
        this.musicLrcView = (TextView) this.findViewById(R.id.lock_music_lrc);
        this.prevButton = (ImageView) this.findViewById(R.id.lock_music_pre);
        this.playButton = (ImageView) this.findViewById(R.id.lock_music_play);
        this.nextButton = (ImageView) this.findViewById(R.id.lock_music_next);
        //layout
        this.sildingLayout = (SildingFinishLayout) this.findViewById(R.id.lock_root);
        this.backgroundSwitcher = (ImageSwitcher) this.findViewById(R.id.lock_background);

        this.readIconView = (ImageView) this.findViewById(R.id.read_icon_lock);

        // Finishing the slide on the root layout closes the activity, which then runs onDestroy
        // and notifies the service.
        this.sildingLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                LockActivity.this.finish();
            }
        });//设置监听滑动关闭
        this.sildingLayout.setTouchView(this.getWindow().getDecorView());

        this.prevButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        // The handler must exist before updateTimeTask is posted, because run() reposts itself
        // through this field.
        this.handler = LockHandlerProvider.create(this);
        this.handler.post(updateTimeTask);

        this.loadCoverImage();
    }

    /**
     * Does nothing when there is no current item. Otherwise it loads cover_url into the background
     * switcher, with the logo as the fallback. It then looks in the image cache for a file named
     * by the cleaned last path segment of the URL: for example, .../a/b.jpg looks up
     * cleanString("b.jpg"). If building that name throws, for instance on a null url, the current
     * time in milliseconds is used as the name instead.
     */
    private void loadCoverImage() {
        if (PlayCenterManager2.getInstance().getCurrentItem() != null) {
            String url = (String) PlayCenterManager2.getInstance().getCurrentItem().getInfo().get("cover_url");

            CoverImageLoader.load(this, url, R.mipmap.logo, backgroundSwitcher);

            String cleanString = "";
            try {
                cleanString = Tool.getInstance().cleanString(url.substring(url.lastIndexOf("/") + 1, url.length()));
            } catch (Exception e) {
                cleanString = System.currentTimeMillis() + "";
            }
            // Both sides use the same dp90 dimension, so the icon is decoded into a square bound.
            final Point point = new Point(Tool.getInstance().dpToPx(LockActivity.this, getResources().getDimension(R.dimen.dp90)), Tool.getInstance().dpToPx(LockActivity.this, getResources().getDimension(R.dimen.dp90)));
            // loadImage can return a bitmap at once or deliver it later through the callback. Both
            // paths set the icon, and a null bitmap in either path is ignored.
            Bitmap bitmap = NativeImageLoader.getInstance().loadImage(FileUtils.instance().getImageCachePath() + cleanString, point, 0, new NativeImageLoader.NativeImageCallBack() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String imagePath) {
                    if (bitmap == null) {
                        return;
                    }

                    readIconView.setImageBitmap(bitmap);
                }
            });

            if (bitmap != null) {
                this.readIconView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 离开界面时（如按下home键）关闭锁屏界面
     */
    @Override
    protected void onUserLeaveHint() {
        Log.d("lock", "onUserLeaveHint");
        super.onUserLeaveHint();
        Intent intent = new Intent();
        intent.putExtra("islock", false);
        this.sendBroadcast(intent);

        // Finishing here leads to onDestroy, which sends readreport.lock so the service clears its
        // lockShown flag.
        finish();
    }

    //锁屏界面屏蔽返回键
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("lock", " on resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("lock", " on pause");

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.e("lock", " on stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("lock", " on destroy");
        // The readreport.lock action makes ReadReportService reset lockShown, which allows the
        // next screen-off to open this activity again.
        Intent intent = new Intent();
        intent.setAction("readreport.lock");
        this.sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        // All three buttons share this listener, so it dispatches on the view id. Play goes
        // through togglePlayback, while next and previous call PlayCenterManager2 directly.
        switch (v.getId()) {
            case R.id.lock_music_next:
                PlayCenterManager2.getInstance().next();
                break;
            case R.id.lock_music_play:
                this.togglePlayback();
                break;
            case R.id.lock_music_pre:
                PlayCenterManager2.getInstance().previous();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the manager's item list is not empty.
     */
    private void togglePlayback() {
        if (PlayCenterManager2.getInstance().getItems().size() > 0) {
            this.updatePlayButton(PlayCenterManager2.getInstance().getCurrentItem());
        }
    }

    /**
     * The icon is chosen from the state before the toggle. A playing, unpaused item gets play_btn
     * because it is about to pause, and a paused item gets pause_btn because it is about to
     * resume. A stopped item is started and gets pause_btn.
     */
    private void updatePlayButton(PlayCenterItem item) {
        if (item.isPlaying()) {
            /********************** 正在播放中 则进行暂停或继续播放 *****************/
            if (!item.isPaused()) {
                this.playButton.setBackgroundResource(R.drawable.play_btn);
            } else {
                this.playButton.setBackgroundResource(R.drawable.pause_btn);
            }
            item.togglePause();
        } else {
            item.play();
            this.playButton.setBackgroundResource(R.drawable.pause_btn);
        }
    }
}
