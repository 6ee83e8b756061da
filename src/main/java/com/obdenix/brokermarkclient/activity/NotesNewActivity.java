/*
 * Edits a single note and saves it to the server. initData reads the launch intent: a serialized
 * UserNotes means an existing note to update, and otherwise NEW_NOTES supplies the starting text.
 * IS_PDF_READ also fetches the note for DOCID through loadHandler. showContent puts text into the
 * editor, and the text watcher cuts the text at 1000 characters and updates a remaining-count
 * label. saveNote posts to the update endpoint when notes is set, or else to the add endpoint with
 * docId. saveHandler then finishes with a result or re-enables the save label.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.UserNotes;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesNewActivity extends BaseActivity {

    /**
     * Note passed in for editing. When it is set, saving updates it by id instead of adding a new
     * note.
     */
    private UserNotes notes;
    @BindView(R.id.headView)
    MainHeadView headView;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.notesEdit)
    EditText notesEdit;
    @BindView(R.id.updateNotesTime)
    TextView updateNotesTime;
    /**
     * Document id from the DOCID extra. It is used for the fetch when isPdfRead is true and is
     * sent as docid when adding.
     */
    private String docId;
    private boolean isPdfRead;
    /**
     * Editor text most recently loaded or being saved. showContent, loadHandler and saveNote all
     * write it.
     */
    private String content;

    /**
     * On success the result code -1 (RESULT_OK) is set and the activity finishes. Any other reply
     * re-enables the save label that saveNote disabled and restores its color, so the user can
     * retry.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null
                    && msg.what == MessageCodes.SUCCESS_CODE.intValue()) {
                Tool.instance().showTextToast(getApplicationContext(), NotesNewActivity.this.getString(R.string.saveSuccess));
                Tool.instance().hideKeyboard(notesEdit);
                Intent intent = new Intent();
                NotesNewActivity.this.setResult(-1, intent);
                finish();
            } else {
                headView.getTvStatistics().setEnabled(true);
                headView.getTvStatistics().setTextColor(getResources().getColor(R.color.button));
                Tool.instance().showTextToast(getApplicationContext(), NotesNewActivity.this.getString(R.string.error1));
            }
        }
    };
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // hideLoading runs before any check, so the indicator goes away for failures and empty
            // results too.
            hideLoading();
            if (msg != null && msg.what == MessageCodes.SUCCESS_CODE.intValue()
                    && msg.obj != null) {
                String strJson = msg.obj.toString();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(strJson);
                    if (jsonObject.has("notes")) {
                        JSONArray notesArray = jsonObject.getJSONArray("notes");
                        // An empty notes array leaves the editor as it was. Otherwise only the
                        // first note's content is used.
                        if (notesArray != null && !Tool.instance().getString(notesArray.toString()).equalsIgnoreCase("[]")) {
                            List<UserNotes> list = (List<UserNotes>) JsonConvertor
                                    .jsonToList(notesArray.toString(), UserNotes.class);
                            content = list.get(0).getContent();
                            showContent();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON ends with the generic error toast.
                    Tool.instance().showTextToast(getApplicationContext(), NotesNewActivity.this.getString(R.string.error1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.notes_new_view;
    }

    @Override
    protected void initData() {
        // The back button finishes the activity and then hides the keyboard for notesEdit.
        this.headView.getButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                NotesNewActivity.this.finish();
                Tool.instance().hideKeyboard(notesEdit);
            }
        });

        headView.setHiddenIcon(View.GONE);
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setOnClickListener(this);
        headView.getTvStatistics().setText(R.string.saveGroupData);

        Intent intent = getIntent();
        String title = "";
        if (intent != null) {
            title = intent.getStringExtra("title");
            Bundle bundle = intent.getExtras();
            docId = Tool.instance().getString(intent.getStringExtra("DOCID"));
            // IS_PDF_READ defaults to false, so only launches that set it trigger the fetch by
            // docid.
            isPdfRead = intent.getBooleanExtra("IS_PDF_READ", false);

            if (isPdfRead) {
                showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("docid", docId);
                // The fetch runs asynchronously. Its reply can overwrite the text that is set
                // below from notes or NEW_NOTES.
                new HttpRequestTask(this, ApiUrls.NOTES_LIST, params, false, loadHandler)
                        .execute();
            }

            if (bundle != null) {
                notes = (UserNotes) bundle.getSerializable("UserNotes");
            }

            // For an existing note, its content is shown and the saved-time label appears with its
            // update time. A new note starts from NEW_NOTES; if that extra is absent, showContent
            // only refreshes the counter.
            if (notes != null) {
                content = (Tool.instance().getString(notes.getContent()));
                showContent();

                updateNotesTime.setVisibility(View.VISIBLE);
                updateNotesTime.setText(getString(R.string.notesSave)
                        + Tool.instance().gainDateM(Tool.instance().getString(notes.getUpdateTime())));
            } else {
                content = intent.getStringExtra("NEW_NOTES");
                showContent();
            }
        }

        // showContent has already set its own title, and this line replaces it. A later
        // loadHandler reply sets that title again.
        headView.getTitle().setText(TextUtils.isEmpty(title) ? getString(R.string.newNotes) : title);

        notesEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves every editor action to the default handling.
                return false;
            }
        });
        notesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the whole text, and anything above 1000 characters is cut to the first
                // 1000. Setting the text fires this watcher again, which then sees exactly 1000.
                // Example: pasting up to 1005 characters leaves 1000 and shows 0 remaining, and
                // 250 characters show 750.
                int number = 0;
                number = notesEdit.getText().toString().length();

                if (number > 1000) {
                    notesEdit.setText(editable.toString().substring(0, 1000));
                    number = 1000;
                }
                tvRemain.setText(String.format(getString(R.string.format_text_remain_count), 1000 - number));
            }
        });
    }

    /**
     * Shows content in the editor as the plain text it was saved as, with the cursor at the end.
     * The 1000 cap applies to that text.
     */
    private void showContent() {
        headView.getTitle().setText(R.string.notes);
        if (content != null) {
            if (content.length() > 1000) {
                content = content.substring(0, 1000);
            }
            notesEdit.setText(content);

            try {
                notesEdit.setSelection(notesEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The counter is updated even when content is null, from whatever the editor already
        // holds.
        tvRemain.setText(String.format(getString(R.string.format_text_remain_count), 1000 - notesEdit.getText().toString().length()));
        Tool.instance().hideKeyboard(notesEdit);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complateT:// 保存
                saveNote();
                break;
        }
    }

    /**
     * Saves only when the text holds something besides whitespace, but sends it untrimmed. Blank
     * text clears the editor and shows a toast instead.
     */
    private void saveNote() {
        try {
            content = notesEdit.getText().toString().trim();
            if (0 < content.length()) {
                content = notesEdit.getText().toString();
                // The save label is disabled and grayed until saveHandler answers, which blocks
                // further clicks while the request runs.
                headView.getTvStatistics().setEnabled(false);
                headView.getTvStatistics().setTextColor(getResources().getColor(R.color.gray));
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", content);
                String url = "";
                // An existing note goes to the update endpoint by id. Otherwise a new note is
                // added, with docId sent as docid.
                if (notes != null) {
                    params.put("id", Tool.instance().getString(notes.getId()));
                    url = ApiUrls.NOTES_UPDATE;
                } else {
                    params.put("docid", docId);
                    url = ApiUrls.NOTES_ADD;
                }
                new HttpRequestTask(this, url, params, false, saveHandler)
                        .execute();
            } else {
                Tool.instance().showTextToast(this, getString(R.string.toastNotes));
                notesEdit.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
