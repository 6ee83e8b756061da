/*
 * Shows an analyst's profile screen. initViews reads the analyst id and name from the launching
 * Intent, then fills in the three entry labels and the toolbar title. initData then asks an
 * AnalystAllReportPresenter for the detail. onAnalystDetailLoaded fills in the header photo, name
 * and broker and the optional rows, hiding any row whose field is empty and any section left with
 * no visible rows. Three click handlers pass the same id and name on to screens for new reports,
 * covered stocks and all reports. The fields analystId and analystName are set once in initViews
 * and used by every later step.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystCoverStockSimple;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystDetail;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystNewReport;
import com.obdenix.brokermarkclient.data.respository.impl.AnalystReportRepositoryImpl;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclientv2.utils.CircleImageLoader;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.analyst.AnalystAllReportPresenter;

import java.util.ArrayList;

/**
 * 类描述：研究员详情（覆盖的股票，研究员最新报告，研究员所有报告的入口）
 */

public class AnalystIsAnalystActivity extends BaseActivity implements View.OnClickListener, AnalystAllReportPresenter.AnalystAllReportView {

    /**
     * Loads the header photo when the analyst has a picture; it is constructed with this activity.
     */
    private CircleImageLoader imageLoader = new CircleImageLoader(this);

    @BindView(R.id.analyst_details_image1)
    ImageView analystDetailsImageHead;
    @BindView(R.id.analyst_details_name_name1)
    TextView analystDetailsName;
    @BindView(R.id.analyst_details_brokerName1)
    TextView analystDetailsBrokerName;
    @BindView(R.id.xcf_img)
    ImageView ivXcf;
    @BindView(R.id.xcf_text)
    TextView tvXcf;
    @BindView(R.id.analyst_details_tactics_container)
    ViewGroup tacticsContainer;
    @BindView(R.id.analyst_details_tactics)
    TextView analystDetailStactics;
    @BindView(R.id.analyst_details_industry_container)
    ViewGroup industryContainer;
    @BindView(R.id.analyst_details_business)
    TextView analystDetailIndustry;
    @BindView(R.id.analyst_details_position_container)
    ViewGroup positionContainer;
    @BindView(R.id.analyst_details_position)
    TextView analystDetailsPosition;
    @BindView(R.id.analyst_details_group_container)
    ViewGroup groupContainer;
    @BindView(R.id.analyst_details_group)
    TextView analystDetailsGroup;
    @BindView(R.id.container_top)
    ViewGroup topContainer;

    @BindView(R.id.analyst_details_phone_container)
    ViewGroup phoneContainer;
    @BindView(R.id.analyst_details_phone1)
    TextView analystDetailsPhone;
    @BindView(R.id.analyst_details_phone2_container)
    ViewGroup phone2Container;
    @BindView(R.id.analyst_details_phone2)
    TextView analystDetailsPhone2;
    @BindView(R.id.analyst_details_iphone_container)
    ViewGroup iphoneContainer;
    @BindView(R.id.analyst_details_iphone)
    TextView analystDetailsIphone;
    @BindView(R.id.analyst_details_email_container)
    ViewGroup emailContainer;
    @BindView(R.id.analyst_details_email)
    TextView analystDetailsEmail;
    @BindView(R.id.container_middle)
    ViewGroup middleContainer;

    @BindView(R.id.analyst_details_experience_container)
    ViewGroup experienceContainer;
    @BindView(R.id.analyst_details_experience)
    TextView analystDetailsExperience;

    @BindView(R.id.analyst_details_new_report1)
    TextView analystDetailsNewReport;
    @BindView(R.id.btn_go1)
    TextView btn_go1;
    @BindView(R.id.analyst_details_stock1)
    TextView analystDetailsStock;
    @BindView(R.id.btn_go2)
    TextView btn_go2;
    @BindView(R.id.analyst_details_all_report1)
    TextView analystDetailsAllReport;
    @BindView(R.id.btn_go3)
    TextView btn_go3;

    @BindView(R.id.line_top)
    View lineTop;

    @BindView(R.id.line_middle)
    View lineMiddle;

    /**
     * Set from the "analyst_name" extra in initViews, with null or empty replaced by "". It is put
     * into the title and labels and passed on by each click handler.
     */
    private String analystName;
    /**
     * The raw "analyst_id" extra, or null if the Intent lacks it. It is used for the detail
     * request, the photo URL and each outgoing Intent.
     */
    private String analystId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData because it sets analystId, which initData passes to
        // the presenter.
        initViews();
        initData();
    }

    @Override
    protected final void initData() {
        AnalystReportRepositoryImpl repository = new AnalystReportRepositoryImpl();
        // The presenter receives this activity as its view, so results come back through the
        // AnalystAllReportView callbacks below.
        AnalystAllReportPresenter presenter = new AnalystAllReportPresenter(executor, mainThread, this, repository);
        // This loading indicator is hidden again at the start of onAnalystDetailLoaded.
        showLoading();
        presenter.loadAnalystDetail(analystId);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_is_analyst_details;
    }

    @Override
    protected final void initViews() {
        // Binding must come before the setText and setTypeface calls below, which use the bound
        // fields.
        ButterKnife.bind(this);
        // The same asset font is applied to all three arrow buttons, so the btn_analyst_go text
        // renders in that typeface.
        Typeface type = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
        btn_go1.setText(getResources().getString(R.string.btn_analyst_go));
        btn_go2.setText(getResources().getString(R.string.btn_analyst_go));
        btn_go3.setText(getResources().getString(R.string.btn_analyst_go));
        btn_go1.setTypeface(type);
        btn_go2.setTypeface(type);
        btn_go3.setTypeface(type);

        Intent intent = getIntent();
        if (intent != null) {

            this.analystId = intent.getStringExtra("analyst_id");
            // getStringExtra returns null for a missing extra; mapping that to "" keeps
            // String.format and analystName.length() below from receiving null.
            this.analystName = TextUtils.isEmpty(intent.getStringExtra("analyst_name")) ? "" : intent.getStringExtra("analyst_name");
        }

        // Formats the title resource with the analyst name; the same name also fills the three
        // entry labels below.
        String textt = String.format(getString(R.string.analyst_title), analystName);
        SpannableString stylespan = new SpannableString(textt);
        stylespan.setSpan(new TextAppearanceSpan(context, R.style.style_title), 0, analystName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setToolbarTitle(stylespan.toString());

        analystDetailsNewReport.setText(String.format(getString(R.string.analyst_research), analystName));

        analystDetailsStock.setText(String.format(getString(R.string.analyst_stock), analystName));

        analystDetailsAllReport.setText(String.format(getString(R.string.analyst_report_search), analystName));

        // For a public user, the views linear1 and linear3 are set to GONE, and nothing in this
        // class shows them again.
        if (UserHabit.getHostUserInfo().isPublicUser()) {
            findViewById(R.id.linear1).setVisibility(View.GONE);
            findViewById(R.id.linear3).setVisibility(View.GONE);
        }
    }

    /**
     * Bound to both the label and its arrow button, so either one opens the new-report screen with
     * the same id and name extras.
     */
    @OnClick({R.id.analyst_details_new_report1, R.id.btn_go1})
    public void analystNewReport() {
        Intent intent = new Intent(this, AnalystNewReportActivity.class);
        intent.putExtra("analyst_id", analystId);
        intent.putExtra("analyst_name", analystName);
        startActivity(intent);
    }

    /**
     * The covered-stock label and its button both lead here and forward the same two extras.
     */
    @OnClick({R.id.analyst_details_stock1, R.id.btn_go2})
    public void analystStock() {
        Intent intent = new Intent(this, AnalystCoverStockActivity.class);
        intent.putExtra("analyst_id", analystId);
        intent.putExtra("analyst_name", analystName);
        startActivity(intent);
    }

    /**
     * Uses the fully qualified AnalystAllReportActivity class, with the same id and name extras as
     * the other two handlers.
     */
    @OnClick({R.id.analyst_details_all_report1, R.id.btn_go3})
    public void analystAllReport() {
        Intent intent = new Intent(this, com.obdenix.brokermarkclientv2.presentation.ui.subscribe.AnalystAllReportActivity.class);
        intent.putExtra("analyst_id", analystId);
        intent.putExtra("analyst_name", analystName);
        startActivity(intent);
    }

    /**
     * Callback with the loaded detail. It reads the picture and display flags from getAnalyst()
     * and the text fields from getAnalystDetail(). Every check below only hides views, so anything
     * hidden earlier stays hidden.
     */
    @Override
    public final void onAnalystDetailLoaded(AnalystDetail baseModel) {
        hideLoading();
        AnalystDetail.AnalystBean analyst = baseModel.getAnalyst();
        AnalystDetail.AnalystDetailBean analystDetai = baseModel.getAnalystDetail();
        if (analyst.isPic()) {
            // The photo URL is the base constant followed by the analyst id and ".gif"; for id
            // "42" it ends in "42.gif".
            String imageUrl = ApiUrls.ANALYST_HEAD_IMAGE_URL + analystId + ".gif";
            imageLoader.DisplayImage(imageUrl, analystDetailsImageHead, true);
        } else {
            // Without a picture, the bundled head drawable is shown with rounded corners instead.
            Bitmap mBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.head);
            ImageView mRoundCrop = analystDetailsImageHead;
            //获取原始图片的宽高
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            //创建一个和原始图片一样大小位图
            Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The canvas draws into a new transparent ARGB_8888 bitmap the same size as the
            // drawable.
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            //创建一个原始图片矩形大小
            Rect rect = new Rect(0, 0, width, height);
            //创建一个和原始图片一样大的圆角矩形
            RectF rectF = new RectF(rect);
            // A rounded rectangle with 5-pixel corner radii is drawn first as the mask;
            // antialiasing smooths its curved edges.
            paint.setAntiAlias(true);
            //将圆角矩形画布到白纸上
            canvas.drawRoundRect(rectF, 5, 5, paint);
            // SRC_IN is set only after the mask is drawn, so the bitmap drawn next keeps pixels
            // only where the mask is opaque. For a 100x100 drawable, the four 5-pixel corners stay
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //把原始图片图在白纸上
            canvas.drawBitmap(mBitmap, null, rect, paint);
            mRoundCrop.setImageBitmap(roundBitmap);

        }
        // Name and broker are set with no emptiness check, unlike the optional rows below.
        analystDetailsName.setText(analystDetai.getANALYSTNAME());
        analystDetailsBrokerName.setText(analystDetai.getBROKERNAME());

        // When isXcf() is false, the xcf image and text and the experience, research area, both
        // phone, mobile and email rows are hidden, whatever the field values below. Their setText
        // calls still run, but the rows stay hidden.
        if (!analyst.isXcf()) {
            ivXcf.setVisibility(View.GONE);
            tvXcf.setVisibility(View.GONE);
            experienceContainer.setVisibility(View.GONE);
            tacticsContainer.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.GONE);
            phone2Container.setVisibility(View.GONE);
            iphoneContainer.setVisibility(View.GONE);
            emailContainer.setVisibility(View.GONE);
        }
        //研究领域字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getAREAFORRESEARCH())) {
            tacticsContainer.setVisibility(View.GONE);
        } else {
            analystDetailStactics.setText(analystDetai.getAREAFORRESEARCH());
        }
        //研究行业字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getRESEARCHINDUSTRYNAME())) {
            industryContainer.setVisibility(View.GONE);
        } else {
            analystDetailIndustry.setText(analystDetai.getRESEARCHINDUSTRYNAME());
        }
        //职位字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getPOSITION())) {
            positionContainer.setVisibility(View.GONE);
        } else {
            analystDetailsPosition.setText(analystDetai.getPOSITION());
        }
        //部门字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getDEPARTMENT())) {
            // An empty department also hides the lineTop divider.
            lineTop.setVisibility(View.GONE);
            groupContainer.setVisibility(View.GONE);
        } else {
            analystDetailsGroup.setText(analystDetai.getDEPARTMENT());
        }
        // The top section is hidden only when none of its four rows is VISIBLE. The isXcf branch
        // never touches the industry and position rows, so their empty checks alone decide them.
        if (tacticsContainer.getVisibility() != View.VISIBLE && industryContainer.getVisibility() != View.VISIBLE && positionContainer.getVisibility() != View.VISIBLE && groupContainer.getVisibility() != View.VISIBLE) {
            topContainer.setVisibility(View.GONE);
        }
        //电话1字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getPHONE1())) {
            phoneContainer.setVisibility(View.GONE);
        } else {
            analystDetailsPhone.setText(analystDetai.getPHONE1());
        }
        //电话2字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getPHONE2())) {
            phone2Container.setVisibility(View.GONE);
        } else {
            analystDetailsPhone2.setText(analystDetai.getPHONE2());
        }
        //电手机字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getMOBILE())) {
            iphoneContainer.setVisibility(View.GONE);
        } else {
            analystDetailsIphone.setText(analystDetai.getMOBILE());
        }
        //邮箱字段为空则不显示
        if (TextUtils.isEmpty(analystDetai.getEMAIL())) {
            // An empty email also hides the lineMiddle divider.
            lineMiddle.setVisibility(View.GONE);
            emailContainer.setVisibility(View.GONE);
        } else {
            analystDetailsEmail.setText(analystDetai.getEMAIL());
        }
        //如果中间布局的控件均隐藏，则隐藏中间的布局
        if (phoneContainer.getVisibility() != View.VISIBLE &&
                phone2Container.getVisibility() != View.VISIBLE &&
                iphoneContainer.getVisibility() != View.VISIBLE &&
                emailContainer.getVisibility() != View.VISIBLE) {
            middleContainer.setVisibility(View.GONE);
        }

        //个人履历字段为空隐藏个人履历
        if (TextUtils.isEmpty(analystDetai.getANALYSTDESC())) {
            experienceContainer.setVisibility(View.GONE);
        } else {
            analystDetailsExperience.setText(analystDetai.getANALYSTDESC());
        }

    }

    /**
     * The remaining callbacks are required by AnalystAllReportView, but this screen requests only
     * the detail, so they do nothing.
     */
    @Override
    public final void onCoverStocksLoaded(ArrayList<AnalystCoverStockSimple> coverStockSimples) {
    }

    @Override
    public final void onNewReportsLoaded(boolean loadMore, ArrayList<AnalystNewReport.ReportsBean> reportsBeen) {
    }

    @Override
    public final void onAllReportLoaded(AnalystAllReport searchReports) {
    }
}
