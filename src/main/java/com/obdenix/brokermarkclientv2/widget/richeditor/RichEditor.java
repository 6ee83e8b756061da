package com.obdenix.brokermarkclientv2.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A rich text editor in a WebView: an editable HTML body changed with the browser's editing
 * commands (bold, headings, colours, alignment ...). The page reports each change of its HTML,
 * which {@link #getHtml()} returns and the {@link OnTextChangeListener} receives.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;}"
            + "#editor{min-height:100vh;padding:10px;box-sizing:border-box;outline:0;word-wrap:break-word;font-size:16px;}"
            + "</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div>"
            + "<script>"
            + "var editor=document.getElementById('editor');"
            + "function report(){RichEditorBridge.onHtmlChanged(editor.innerHTML);}"
            + "editor.addEventListener('input',report);"
            + "function exec(command,value){editor.focus();document.execCommand(command,false,value);report();}"
            + "function setHtml(html){editor.innerHTML=html;report();}"
            + "function focusEditor(){editor.focus();var range=document.createRange();"
            + "range.selectNodeContents(editor);range.collapse(false);"
            + "var selection=window.getSelection();selection.removeAllRanges();selection.addRange(range);}"
            + "</script></body></html>";

    private String html = "";
    private boolean pageReady;
    private String pendingHtml;
    private boolean pendingFocus;
    private OnTextChangeListener onTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                if (pendingHtml != null) {
                    run("setHtml(" + JSONObject.quote(pendingHtml) + ")");
                    pendingHtml = null;
                }
                if (pendingFocus) {
                    run("focusEditor()");
                    pendingFocus = false;
                }
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private final class Bridge {
        @JavascriptInterface
        public void onHtmlChanged(final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    html = text == null ? "" : text;
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(html);
                    }
                }
            });
        }
    }

    private void run(String script) {
        evaluateJavascript(script, null);
    }

    private void exec(String command, String value) {
        run("exec('" + command + "'," + (value == null ? "null" : JSONObject.quote(value)) + ")");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /** The edited HTML ("" when empty). */
    public String getHtml() {
        return html;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        if (pageReady) {
            run("setHtml(" + JSONObject.quote(html) + ")");
        } else {
            pendingHtml = html;
        }
    }

    /** Puts the caret at the end of the text. */
    public void focusEditor() {
        requestFocus();
        if (pageReady) {
            run("focusEditor()");
        } else {
            pendingFocus = true;
        }
    }

    public void undo() {
        exec("undo", null);
    }

    public void redo() {
        exec("redo", null);
    }

    public void setBold() {
        exec("bold", null);
    }

    public void setItalic() {
        exec("italic", null);
    }

    public void setSubscript() {
        exec("subscript", null);
    }

    public void setSuperscript() {
        exec("superscript", null);
    }

    public void setStrikeThrough() {
        exec("strikeThrough", null);
    }

    public void setUnderline() {
        exec("underline", null);
    }

    /** Makes the current block a heading of level 1 to 6. */
    public void setHeading(int heading) {
        exec("formatBlock", "<h" + heading + ">");
    }

    public void setTextColor(int color) {
        exec("foreColor", cssColor(color));
    }

    public void setTextBackgroundColor(int color) {
        exec("hiliteColor", cssColor(color));
    }

    public void setIndent() {
        exec("indent", null);
    }

    public void setOutdent() {
        exec("outdent", null);
    }

    public void setAlignLeft() {
        exec("justifyLeft", null);
    }

    public void setAlignCenter() {
        exec("justifyCenter", null);
    }

    public void setAlignRight() {
        exec("justifyRight", null);
    }

    private static String cssColor(int color) {
        return String.format(Locale.ROOT, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255f);
    }
}
