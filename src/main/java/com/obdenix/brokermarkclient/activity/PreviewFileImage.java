package com.obdenix.brokermarkclient.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.fragment.PreviewFileImageFragment;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.bean.AppInfo;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片预览
 */
public class PreviewFileImage extends BaseMVPFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView backText;
    private TextView sizeText;
    TextView previewText;
    private TextView compileText;
    private TextView collectText;
    private TextView moreText;
    private AlertDialog dialog;
    private RelativeLayout bottomLayout;
    SharedPreferences prefs;
    private ToggleButton selectorToggle;
    private ImagePagerAdapter pagerAdapter;
    private ImageView sizeView;

    List<AppInfo> installedApps;
    ArrayList<AppInfo> appList = new ArrayList<AppInfo>();

    boolean enabled = true;
    ArrayList<String> selectedImagePaths;
    ArrayList<View> views;
    Map<Integer, View> viewCache = new HashMap<Integer, View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.preview_image_layout);
        Tool.instance().setCrashHandler(this);
        backText = (TextView) findViewById(R.id.chat_image_preview_back);
        previewText = (TextView) findViewById(R.id.tv_chat_preview);
        compileText = (TextView) findViewById(R.id.tv_chat_compile);
        sizeText = (TextView) findViewById(R.id.preview_send_image_size);
        collectText = (TextView) findViewById(R.id.tv_collect);
        moreText = (TextView) findViewById(R.id.tv_chat_more);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("config", 0);

        selectorToggle = (ToggleButton) findViewById(R.id.preview_selector);
        sizeView = (ImageView) findViewById(R.id.image_size_view);
        selectorToggle.setVisibility(View.GONE);
        sizeView.setVisibility(View.GONE);
        bottomLayout.setBackgroundColor(getResources().getColor(
                R.color.gray_chatFootView));
        backText.setOnClickListener(this);
        compileText.setOnClickListener(this);
        compileText.setText(getString(R.string.openOtherApplication));
        compileText.setTextSize(18);
        compileText.setTextColor(getResources().getColor(
                R.color.gray_chatFootView_line));
        sizeText.setText(getString(R.string.transmit));
        sizeText.setTextSize(18);
        sizeText.setTextColor(getResources().getColor(
                R.color.gray_chatFootView_line));
        collectText.setVisibility(View.VISIBLE);
        collectText.setText(getString(R.string.menu_item6));
        collectText.setTextColor(getResources().getColor(
                R.color.gray_chatFootView_line));
        moreText.setVisibility(View.VISIBLE);
        moreText.setText(getString(R.string.theMore));
        moreText.setTextColor(getResources().getColor(
                R.color.gray_chatFootView_line));
        // The "selectImgpaths" extra is required. Without it the list is null and the size() call
        // on the next line throws.
        selectedImagePaths = getIntent().getStringArrayListExtra("selectImgpaths");
        backText.setText("已选" + selectedImagePaths.size() + "张");
        // The first page is selected first, so the counter starts at 1.
        previewText.setText(1 + "/" + selectedImagePaths.size());
        List<Fragment> fs = new ArrayList<Fragment>();
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            fs.add(new Fragment());
        }
        // One page per selected path; the adapter reads selectedImagePaths directly, so the list
        // must not change while the pager shows it.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based and the label is 1-based: position 2 of 5 paths shows "3/5".
                previewText.setText((position + 1) + "/"
                        + selectedImagePaths.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_image_preview_back:
                onBackPressed();
                finish();
                // Called right after finish so the exit uses these animations.
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
                break;
            case R.id.tv_chat_compile:
                // The chooser dialog appears only while no "persist" choice is stored; with it
                // set, the image opens in the stored app.
                if (!prefs.getBoolean("persist", false)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);

                    LayoutInflater inflater = LayoutInflater
                            .from(PreviewFileImage.this);
                    final View textEntryView = inflater.inflate(
                            R.layout.alterdialog_layout, null);
                    GridView gv = (GridView) textEntryView
                            .findViewById(R.id.gridview);
                    Button bt_onlyOneTime = (Button) textEntryView
                            .findViewById(R.id.bt_onlyOneTime);
                    // Both buttons are handed to the adapter disabled.
                    bt_onlyOneTime.setEnabled(false);

                    Button bt_presstShare = (Button) textEntryView
                            .findViewById(R.id.bt_presist);
                    bt_presstShare.setEnabled(false);
                    // appList is rebuilt before the adapter is created from this activity.
                    loadShareApps();
                    GridViewAdapterTest adapter = new GridViewAdapterTest(
                            PreviewFileImage.this, bt_onlyOneTime, bt_presstShare);
                    gv.setAdapter(adapter);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog = builder.create();
                    dialog.show();
                    // The content view is added after show(), once show() has created the dialog
                    // window.
                    dialog.addContentView(textEntryView, layoutParams);
                } else {
                    openInApp(prefs.getString("persistPackage", null));
                }
                break;
        }
    }

    /**
     * Rebuilds appList from the installed packages whose label contains one of the four keywords.
     * A match is any substring, so every label containing "QQ" qualifies.
     */
    private void loadShareApps() {
        List<PackageInfo> pInfo = getPackageManager()
                .getInstalledPackages(0);

        if (appList != null) {
            appList.clear();
        }
        for (PackageInfo packageInfo : pInfo) {
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            String packageName = packageInfo.packageName;
            // Label and icon are loaded for every package, including ones the filter then drops,
            // so the cost grows with the number of installed packages.
            String appname = packageInfo.applicationInfo.loadLabel(
                    getPackageManager()).toString();

            long time = packageInfo.lastUpdateTime;
            String updateMonth = Tool.instance().getDateToMonth(time);
            Drawable appIcon = packageInfo.applicationInfo
                    .loadIcon(getPackageManager());
            if (appname.contains("QQ") || appname.contains("微信")
                    || appname.contains("图库") || appname.contains("微博")) {
                AppInfo shareItem = new AppInfo(versionCode, appname, versionName,
                        packageName, updateMonth, appIcon);
                // Duplicates are found with AppInfo.equals, through List.contains.
                if (!appList.contains(shareItem)) {
                    appList.add(shareItem);
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so every
     * fragment has to be fully set up here.
     */
    private final class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return selectedImagePaths.size();
        }

        @Override
        public Fragment getItem(int position) {
            PreviewFileImageFragment f = new PreviewFileImageFragment();
            f.setImagePath(selectedImagePaths.get(position));
            f.setViewPager(viewPager);
            return f;
        }
    }

    /** Opens the image on the current page in the app with this package. */
    void openInApp(String packageName) {
        if (selectedImagePaths == null || selectedImagePaths.isEmpty()) {
            return;
        }
        String path = selectedImagePaths.get(viewPager.getCurrentItem());
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(
                this, getPackageName() + ".fileProvider", new java.io.File(path)));
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Tool.instance().showTextToast(this, "无法打开该应用");
        }
    }

    /**
     * The apps the image can go to: tapping one enables both buttons; "only once" opens it there,
     * "always" also remembers the app ("persist" and "persistPackage" in prefs).
     */
    private final class GridViewAdapterTest extends android.widget.BaseAdapter {
        private final android.content.Context context;
        private final Button onlyOnceButton;
        private final Button persistButton;
        private int chosen = -1;

        GridViewAdapterTest(android.content.Context context, Button onlyOnceButton, Button persistButton) {
            this.context = context;
            this.onlyOnceButton = onlyOnceButton;
            this.persistButton = persistButton;
            onlyOnceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChosen(false);
                }
            });
            persistButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChosen(true);
                }
            });
        }

        private void openChosen(boolean persist) {
            if (chosen < 0 || chosen >= appList.size()) {
                return;
            }
            String packageName = appList.get(chosen).getPackageName();
            if (persist) {
                prefs.edit().putBoolean("persist", true).putString("persistPackage", packageName).apply();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            openInApp(packageName);
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, android.view.ViewGroup parent) {
            LinearLayout cell;
            if (convertView instanceof LinearLayout) {
                cell = (LinearLayout) convertView;
            } else {
                int size = (int) (48 * context.getResources().getDisplayMetrics().density);
                cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
                cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setSingleLine();
                cell.addView(name);
            }
            AppInfo app = appList.get(position);
            ((ImageView) cell.getChildAt(0)).setImageDrawable(app.getAppIcon());
            ((TextView) cell.getChildAt(1)).setText(app.getAppName());
            cell.setSelected(position == chosen);
            cell.setAlpha(chosen < 0 || position == chosen ? 1f : 0.5f);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = position;
                    onlyOnceButton.setEnabled(true);
                    persistButton.setEnabled(true);
                    notifyDataSetChanged();
                }
            });
            return cell;
        }
    }
}
