/*
 * Lets the user mark up an image held in a BrushView, with pen size, pen color, eraser, undo and
 * redo, and can stamp a text bubble onto it. onCreate decodes the image named by the "path" extra
 * and stores screen and image sizes in public static fields before initViews wires the controls,
 * several through helper listeners given this activity. Confirming typed text renders it into a
 * bubble bitmap shown in showImage; the picture confirm button then draws that bubble into the
 * BrushView at showImage's screen position. Saving writes a PNG to the cache directory and returns
 * its path with result code 102.
 */
package com.obdenix.brokermarkclient.editImage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.editImage.view.BrushView;
import com.obdenix.brokermarkclient.editImage.view.PenColorDialog;
import com.obdenix.brokermarkclient.editImage.view.PenSizeView;
import com.obdenix.brokermarkclient.util.BitmapUtil;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

public class BrushActivity extends BaseActivity implements View.OnClickListener {

    BrushView brushView;
    ImageView showImage;
    private Bitmap bitmap;
    private Button textStrButton, confirmButton, cancelPicButton,
            brushButton, cancelBrushButton;
    Button revocationButton, advanceButton, saveButton, penSizeButton, penColorButton;
    TextView eraserView;
    boolean pendingFlag = true;
    private boolean firstShow = true;
    int lastX;
    int lastY;
    //文字图片在屏幕上的位置
    int[] position;
    //文字颜色
    int textColor = Color.BLACK;

    LinearLayout penSizeLayout;
    private LinearLayout textConfirmLayout, bubbleLayout, bottomLayout;
    PenSizeView penSizeView;
    private ImageView textConfirmIcon;
    private EditText textInput;
    /**
     * Holds the most recent rendered text bubble. It is null until text is first confirmed, which
     * the picture confirm case checks. Neither cancel nor confirm resets it, so confirming again
     * stamps the same bubble.
     */
    private Drawable DW;
    SeekBar penSizeSeekBar;

    /**
     * These are public and static, so they are shared across instances and readable from other
     * classes; each onCreate overwrites the screen and image sizes.
     */
    public static int tempX;
    public static int tempY;
    public static int imageWidth;
    public static int imageHeight;
    public static int screenHeight;
    public static int screenWidth;

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_brush_view;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        String f = getIntent().getStringExtra("path");
        // The "path" extra must name a decodable image. Otherwise loadBitmap returns null and
        // getWidth below throws.
        bitmap = BitmapUtil.loadBitmap(f);
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // Uses the raw pixel height reduced by a fixed 40 px, not scaled by density; a 1920 px
        // display gives 1880.
        screenHeight = mWindowManager.getDefaultDisplay().getHeight() - 40;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // Runs after the bitmap is loaded, because initViews hands that bitmap to brushView.
        initViews();

    }

    @Override
    protected final void initViews() {
        brushView = (BrushView) findViewById(R.id.brushView);
        brushView.setBgBitmap(bitmap);
        // Registers a global layout listener, so BrushLayoutListener is called on brushView's
        // layout passes, once it has a real size.
        brushView.getViewTreeObserver().addOnGlobalLayoutListener(
              //layout布局完成监听器
                new BrushLayoutListener(this));
        textConfirmLayout = (LinearLayout) findViewById(R.id.textStr_Confirm);
        bubbleLayout = (LinearLayout) findViewById(R.id.linear_bubble_view);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom1);
        textConfirmIcon = (ImageView) findViewById(R.id.textStrConfirms);
        textInput = (EditText) findViewById(R.id.edit_text_ts_s);
        confirmButton = (Button) findViewById(R.id.btn_picConfirm);
        cancelPicButton = (Button) findViewById(R.id.btn_picCancel);
        revocationButton = (Button) findViewById(R.id.revocation);
        advanceButton = (Button) findViewById(R.id.advance);
        brushButton = (Button) findViewById(R.id.doodle_brush);
        saveButton = (Button) findViewById(R.id.savePic);
        penSizeButton = (Button) findViewById(R.id.penSize);
        penColorButton = (Button) findViewById(R.id.penColor);
        textStrButton = (Button) findViewById(R.id.textStr);
        cancelBrushButton = (Button) findViewById(R.id.cancel_brush);

        cancelBrushButton.setOnClickListener(this);
        textStrButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelPicButton.setOnClickListener(this);
        revocationButton.setOnClickListener(this);
        advanceButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        penSizeButton.setOnClickListener(this);//展示笔的大小的线
        penColorButton.setOnClickListener(this);
        textConfirmIcon.setOnClickListener(this);
        eraserView = (TextView) findViewById(R.id.cb_eraser);
        eraserView.setOnClickListener(
                // 橡皮擦点击事件
                new EraserClickListener(this)
        );
        showImage = (ImageView) findViewById(R.id.showIv);
        showImage.setOnTouchListener(
             //文字图片touch事件
                new ShowImageTouchListener(this)
        );
        penSizeLayout = (LinearLayout) findViewById(R.id.ll_pen);
        penSizeView = (PenSizeView) findViewById(R.id.penSizeIv);
        penSizeSeekBar = (SeekBar) findViewById(R.id.penSizeSb);
        // Sets the pen size range to 0 to 80, starting at 10; PenSizeChangeListener receives each
        // change.
        penSizeSeekBar.setMax(80);
        penSizeSeekBar.setProgress(10);
        //progress增加/减小时触发
        penSizeSeekBar.setOnSeekBarChangeListener(
              //笔大小seekbar变化监听
                new PenSizeChangeListener(this)
        );

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //文本 文本确认
            case R.id.textStrConfirms: {
                // Input is trimmed before checking, so whitespace alone counts as empty, and 20
                // characters is the longest accepted length.
                String textStr = textInput.getText().toString().trim();
                if (textStr.equals("")) {
                    Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show();
                } else if (textStr.length() >= 21) {
                    Toast.makeText(this, "请输20字以内的文字", Toast.LENGTH_SHORT).show();
                } else {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard through the focused view's window token.
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
//                    有文本输入,根据文本显示在bubble框内  ---start
                    int color = textColor;//获取文字颜色
                    int xPos = (int) 0;
                    Context gContext = this;
                    Resources resources = gContext.getResources();
                    // Density scales the text size and the first band's baseline, while bubble
                    // widths and wrap widths are fixed pixel values.
                    float scale = resources.getDisplayMetrics().density;

                    // Each confirm decodes the bubble resource afresh, so an earlier bubble's text
                    // is never drawn over.
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.bubble);

                    android.graphics.Bitmap.Config bitmapConfig = bitmap
                            .getConfig();
                    // set default bitmap config if none
                    if (bitmapConfig == null) {
                        bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
                    }
                    // resource bitmaps are imutable,
                    // so we need to convert it to mutable one
                    Rect rct = new Rect();
                    bitmap = bitmap.copy(bitmapConfig, true);
                    TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                    paint.setColor(color);
                    // Sets the text size to 20 dp in pixels; at density 2 that is 40 px.
                    paint.setTextSize((int) (20 * scale));
                    paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
                    paint.getTextBounds(textStr, 0, textStr.length(), rct);
                    //获取文本测量长度
                    int textWidth = (int) paint.measureText(textStr);
                    // textWidth is the measured single-line pixel width at this size, and it picks
                    // one band below. The bands cover every int, so exactly one runs. Each band
                    // sets a fixed bubble width and a multiple of the decoded bubble height, and
                    // every band except the first sets a StaticLayout wrap width. For example,
                    // width 200 falls in 150 to 300, giving a bubble 350 px wide and 2.5 times the
                    // resource height, with lines wrapped at 300 px.
                    int bubbleWidth = 10;
                    double bubbleHeight = 5;
                    if (textWidth <= 150) {
                        bubbleWidth = 300;
                        bubbleHeight = 2;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        Canvas canvas = new Canvas(bitmap);
                        // Short text is drawn as one line at x 0 with its baseline 50 dp down,
                        // which is 100 px at density 2.
                        canvas.drawText(textStr, xPos * scale, 50 * scale,
                                paint);
                    } else if (textWidth > 150 && textWidth <= 300) {//150~300
                        bubbleWidth = 350;
                        bubbleHeight = 2.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        // Longer text is wrapped by StaticLayout at a width narrower than the 350
                        // px bubble and drawn from the bitmap's top-left.
                        StaticLayout sl = new StaticLayout(textStr, paint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth > 300 && textWidth <= 390) {//300~390
                        bubbleWidth = 350;
                        bubbleHeight = 2.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 210, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth > 390 && textWidth <= 450) {
                        bubbleWidth = 350;
                        bubbleHeight = 2.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 210, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth > 450 && textWidth <= 510) {
                        bubbleWidth = 350;
                        bubbleHeight = 3.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 200, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth > 510 && textWidth <= 600) {
                        bubbleWidth = 350;
                        bubbleHeight = 3.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 200, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth > 600 && textWidth <= 750) {
                        bubbleWidth = 350;
                        bubbleHeight = 3.5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 250, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    } else if (textWidth >= 750) {
                        // Reached only above 750, because a width of exactly 750 is taken by the
                        // previous band; this band makes the tallest bubble, five times the
                        // resource height.
                        bubbleWidth = 350;
                        bubbleHeight = 5;
                        bitmap = Bitmap.createScaledBitmap(bitmap, bubbleWidth, (int) (bubbleHeight * bitmap.getHeight()), true);
                        StaticLayout sl = new StaticLayout(textStr, paint, 250, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0f, 0f);
                        sl.draw(canvas);
                    }
                    // Keeps the bubble in DW so the picture confirm case can stamp it later.
                    DW = new BitmapDrawable(resources, bitmap);
                    showImage.setImageDrawable(DW);
                    showImage.setVisibility(View.VISIBLE);
                    // Brings the preview to the front so it sits above the drawing surface.
                    showImage.bringToFront();
                    //                    有文本输入,根据文本显示在bubble框内  ---end
                    textConfirmLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.cancel_brush: {
                onBackPressed();
                finish();
                break;
            }
            //----------------------------------------图片确定
            case R.id.btn_picConfirm: {
                // Hides the preview and panels first; the bubble is then drawn from DW, not from
                // the view.
                hideBubbleViews();
                Matrix matrix = new Matrix();
                position = new int[2];
                showImage.getLocationOnScreen(position);

                // The translation is showImage's on-screen location from getLocationOnScreen, so a
                // preview at (120, 300) is drawn with that same offset.
                matrix.postTranslate(position[0], position[1]);
                if (DW != null) {
                    Drawable drawable = DW;
                    // Renders DW into a new bitmap of its intrinsic size. It uses ARGB_8888 so
                    // alpha is kept unless the drawable reports itself opaque, in which case it
                    // uses RGB_565.
                    Bitmap mbimage = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas csv = new Canvas(mbimage);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(csv);
                    brushView.drawBitmap(matrix, mbimage);
                }
                break;
            }
            case R.id.btn_picCancel: {
                // Hides the preview and panels but keeps DW and the typed text.
                hideBubbleViews();
                break;
            }
            //----------------------------------------文本框
            //弹出输入文字框
            case R.id.textStr:
                // Toggles the text panel and always hides the brush and pen size panels.
                bubbleLayout.bringToFront();
                //点击之后的状态
                if (bubbleLayout.getVisibility() == View.GONE) {
                    bubbleLayout.setVisibility(View.VISIBLE);
                } else {
                    bubbleLayout.setVisibility(View.GONE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (penSizeLayout.getVisibility() == View.VISIBLE) {
                    penSizeLayout.setVisibility(View.GONE);
                }
                break;
            //----------------------------------------涂鸦画笔
            case R.id.doodle_brush:
                    //涂鸦，文本显示倾向于互斥
                    if (bubbleLayout.getVisibility() == View.VISIBLE) {
                        // The brush panel is toggled below, after the text and pen size panels
                        // have been closed.
                        bubbleLayout.setVisibility(View.GONE);
                    }
                    //----------笔的大小  显示之间的互斥
                    if (penSizeLayout.getVisibility() == View.VISIBLE) {
                        penSizeLayout.setVisibility(View.GONE);
                    }
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                break;
            //点击颜色按钮
            case R.id.penColor:
                // The chosen color is handled by PenColorSelectListener, which is given this
                // activity.
                new PenColorDialog(this, new PenColorSelectListener(this)).show();
                break;
            //----------------画笔大小的显示与隐藏
            case R.id.penSize:
                // Toggles the pen size panel and closes the text panel; the brush panel is left as
                // is.
                if (penSizeLayout.getVisibility() == View.GONE) {
                    penSizeLayout.bringToFront();
                    penSizeLayout.setVisibility(View.VISIBLE);
                } else {
                    penSizeLayout.setVisibility(View.GONE);
                }
                //-----------------文字也有消失
                if (bubbleLayout.getVisibility() == View.VISIBLE) {
                    bubbleLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.savePic://保存修改后的图片
                    Bitmap bitmap = brushView.getBitmap();
                String path = "";
                // Builds a new file name for each save from the current time in milliseconds, so
                // an earlier save is not overwritten.
                path = getCacheDir() + "/" + "test" + System.currentTimeMillis() + ".png";
                // If saving fails, the activity stays open and the user is told.
                if (BitmapUtil.saveBitmap(bitmap, path) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("brushPath", path);
                    // The caller reads the saved file path from the "brushPath" extra, under
                    // result code 102.
                    setResult(102, intent);
                    finish();
                } else {
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.advance:
                // Maps advance to redo and revocation to undo, both handled inside BrushView.
                brushView.redo();
                break;
            case R.id.revocation:
                brushView.undo();//撤销
                break;
            default:
                break;
        }
    }

    /**
     * Hides the text confirm row, the bubble preview and the text panel; DW and the input field
     * keep their contents.
     */
    private void hideBubbleViews() {
        if (textConfirmLayout.getVisibility() == View.VISIBLE) {
            textConfirmLayout.setVisibility(View.GONE);
        }
        if (showImage.getVisibility() == View.VISIBLE) {
            showImage.setVisibility(View.GONE);
        }
        if (bubbleLayout.getVisibility() == View.VISIBLE) {
            bubbleLayout.setVisibility(View.GONE);
        }

    }

}
