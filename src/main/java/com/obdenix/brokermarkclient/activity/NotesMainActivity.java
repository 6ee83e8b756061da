/*
 * Shows the user's notes as a paged, pull-to-refresh list and lets the user open, delete or add
 * notes. Each load goes through loadNotes, which posts the page and a page size of 20 to the notes
 * list endpoint. loadHandler then ends the refresh spinner and hands the reply to
 * parseNotesResponse, which keeps the accumulated notes in notesList and passes only the new page
 * to renderNotes. pageIndex is shared state: refreshes reset it to 1, loading at the bottom raises
 * it, and renderNotes clears the layout only while it equals 1. Deletion runs from a row's delete
 * text through a confirm dialog to deleteHandler, which redraws the whole list from notesList.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.UserNotes;
import com.obdenix.brokermarkclient.tool.HttpRequestTask;
import com.obdenix.brokermarkclient.tool.MessageCodes;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshScrollView;
import com.obdenix.brokermarkclientv2.swipeback.app.SwipeBaseActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesMainActivity extends SwipeBaseActivity {

    @BindView(R.id.headView)
    MainHeadView headView;
    @BindView(R.id.scrollView)
    RefreshScrollView scrollView;
    @BindView(R.id.scrollLayout)
    LinearLayout scrollLayout;
    /**
     * Page most recently requested, starting at 1. It also tells renderNotes and
     * parseNotesResponse whether a reply replaces the list (1) or extends it (above 1).
     */
    private int pageIndex;
    /**
     * Every note received since the last page-1 load, in reply order. deleteHandler redraws from
     * it, so it has to match the rows in the layout.
     */
    private List<UserNotes> notesList;
    /**
     * Set from the lastPage flag of each list reply. While it is true, onLoad sends no further
     * page requests.
     */
    private boolean isLastPage;
    /**
     * Note whose deletion is in flight, recorded by the dialog callback and removed from notesList
     * by deleteHandler.
     */
    private UserNotes selectedNotes;
    public String[] actionTitles = new String[]{"新建"};

    @SuppressLint("HandlerLeak")
    private Handler loadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A reply that arrives while the activity is finishing is ignored. Otherwise the
            // loading and refresh indicators are cleared for failures too, and only a success code
            // leads to parsing.
            if (!isFinishing()) {
                hideLoading();
                scrollView.onRefreshComplete();
                if (msg != null
                        && msg.what == MessageCodes.SUCCESS_CODE.intValue()) {
                    parseNotesResponse((String) msg.obj);
                }
            }
        }

    };

    @SuppressLint("HandlerLeak")
    private Handler deleteHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null
                    && msg.what == MessageCodes.SUCCESS_CODE.intValue() && msg.obj != null) {
                try {
                    // The reply's message is toasted before the list changes. A reply without a
                    // message key throws JSONException, which skips the removal and the redraw.
                    JSONObject obj = new JSONObject(Tool.instance().getString(msg.obj));
                    Tool.instance().showTextToast(getApplicationContext(),
                            Tool.instance().getString(obj.getString("message")));
                    notesList.remove(selectedNotes);
                    // renderNotes clears the layout only when pageIndex is 1, so the page number
                    // is set to 1 for a full redraw of notesList and then restored, which keeps
                    // the next onLoad on the right page. Example: with three pages shown,
                    // pageIndex goes 3 to 1 to 3, and a later scroll to the bottom asks for page
                    // 4.
                    int shownPages = pageIndex;
                    pageIndex = 1;
                    renderNotes(notesList);
                    pageIndex = shownPages;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initViews();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.notes_main_view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

        setToolbarTitle(getResources().getString(R.string.allNotes));

        headView.setHiddenIcon(View.GONE);
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setText(R.string.newlyBuild);
        headView.getTvStatistics().setOnClickListener(this);
        headView.setVisibility(View.GONE);

        // The loading indicator is shown here and is hidden only by loadHandler.
        showLoading();
        notesList = new ArrayList<>();
        pageIndex = 1;
        // Both a pull-down refresh and an automatic refresh restart from page 1, so their reply
        // replaces both notesList and the rows.
        scrollView.setOnRefreshListener(new RefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadNotes(Tool.instance().getString(Integer.valueOf(pageIndex)));
            }

            @Override
            public void onAutoRefresh() {
                pageIndex = 1;
                loadNotes(Tool.instance().getString(Integer.valueOf(pageIndex)));
            }
        });
        scrollView.setOnLoadListener(new RefreshScrollView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Once the server has reported the last page, the footer is closed and shows the
                // bottom-reached text, with no request sent.
                if (!isLastPage) {
                    // pageIndex is raised before the request, so parseNotesResponse treats the
                    // reply as an appended page.
                    pageIndex = pageIndex + 1;
                    loadNotes(Tool.instance().getString(Integer.valueOf(pageIndex)));
                } else {
                    scrollView.onLoadComplete();
                    scrollView.getLoadMoreView().setText(R.string.alreadyloadingbottom);
                }

            }
        });

        SubmitClicklogUtil.getInstance().recordClick(this.getApplicationContext(), 39);
    }


    /**
     * Sends one list request for the given page, as text, at 20 notes per page. The reply goes to
     * loadHandler.
     */
    private void loadNotes(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "20");
        new HttpRequestTask(NotesMainActivity.this, ApiUrls.NOTES_LIST, params, false, loadHandler)
                .execute();
    }


    /**
     * Inflates one row per note and appends it to scrollLayout. When pageIndex is 1, the old rows
     * are removed first, so the list passed in must then be the whole set to show.
     */
    private void renderNotes(List<UserNotes> list) {
        if (pageIndex == 1 && scrollLayout != null && scrollLayout.getChildCount() > 0) {
            scrollLayout.removeAllViews();
        }
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                UserNotes noteDate = list.get(i);
                View noteView = LayoutInflater.from(this).inflate(R.layout.notes_main_child_view, null);
                TextView textView_content = (TextView) noteView.findViewById(R.id.contentView);
                TextView textView_title = (TextView) noteView.findViewById(R.id.titleView);
                TextView textView_date = (TextView) noteView.findViewById(R.id.updateTimeView);
                TextView textView_del = (TextView) noteView.findViewById(R.id.delText);
                View viewT = (View) noteView.findViewById(R.id.viewT);

                textView_del.setTypeface(Tool.instance().getFont(this));
                // Content goes through Html.fromHtml, so any markup in it is rendered rather than
                // shown as text.
                textView_content.setText(Html.fromHtml(Tool.instance().getString(noteDate.getContent())));
                // A note with a blank title gets neither the title view nor viewT. Only its
                // content and delete text stay clickable.
                if (!Tool.instance().getString(noteDate.getTitle()).equalsIgnoreCase("")) {
                    textView_title.setText(Tool.instance().getSpannableColor(
                            noteDate.getTitle(), "", this.getResources().getColor(R.color.color_1980c7), this.getResources()
                                    .getColor(R.color.forumGray)));
                    textView_title.setOnClickListener(new NoteClickListener(noteDate));
                } else {
                    viewT.setVisibility(View.GONE);
                    textView_title.setVisibility(View.GONE);
                }

                textView_content.setOnClickListener(new NoteClickListener(noteDate));


                textView_del.setOnClickListener(new NoteClickListener(noteDate));

                // The update time is converted by toDateM, turned into a string and then formatted
                // as yyyy-MM-dd HH:mm.
                textView_date.setText(Tool.instance().formatMsgDate(
                        Tool.instance().toDateM(noteDate.getUpdateTime()) + "", "yyyy-MM-dd HH:mm"));

                scrollLayout.addView(noteView);

            }
            // Only appended pages close the load-more footer here. A page-1 reply is ended by
            // onRefreshComplete in loadHandler.
            if (pageIndex > 1) {
                scrollView.onLoadComplete();
            }
        }

    }

    private class NoteClickListener implements View.OnClickListener {

        private UserNotes notes;

        private NoteClickListener(UserNotes notes) {
            this.notes = notes;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delText:
                    showDeleteDialog(notes);
                    break;
                // A title click opens the note's source by its docid: type 1 through openReport,
                // type 2 through openOriginal. Other types do nothing.
                case R.id.titleView:
                    if (notes == null) {
                        return;
                    }
                    if (notes.getType() == 1) {
                        openReport(Tool.instance().getString(notes.getDocid()));
                    } else if (notes.getType() == 2) {
                        openOriginal(Tool.instance().getString(notes.getDocid()),
                                Tool.instance().getString(notes.getTitle()), "", "", false);
                    }
                    break;
                // A content click opens NotesDetailActivity with the note id as a string extra
                // named ID.
                case R.id.contentView:
                    Intent intent = new Intent(getApplicationContext(), NotesDetailActivity.class);
                    intent.putExtra("ID", Tool.instance().getString(Integer.valueOf(notes.getId())));
                    startActivity(intent);
                default:
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the return from NotesNewActivity after a save,
        // asks the scroll view for an automatic refresh.
        scrollView.autoRefresh();
    }

    /**
     * Parses a list reply. lastPage sets isLastPage, and a missing key reads as false, so paging
     * continues. The notes array becomes the list for this page.
     */
    private void parseNotesResponse(String entity) {
        if (entity != null) {
            try {
                JSONObject obj = new JSONObject(entity);
                isLastPage = obj.optBoolean("lastPage");
                // This local list holds only the received page and shadows the field, which is
                // reached through this.
                ArrayList<UserNotes> notesList = (ArrayList<UserNotes>) JsonConvertor
                        .jsonToList(obj.optJSONArray("notes").toString(), UserNotes.class);
                // On page 1 the accumulated notes are dropped first, so notesList mirrors the rows
                // that renderNotes is about to draw.
                if (pageIndex == 1) {
                    this.notesList.clear();
                }
                this.notesList.addAll(notesList);
                // Only the new page is rendered. Earlier rows stay in the layout unless pageIndex
                // is 1.
                renderNotes(notesList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Starts the editor with no extras, so NotesNewActivity opens blank and later saves
            // through its add branch. A left slide animation is used.
            case R.id.action_item1:// 新建
                startActivity(new Intent(this.getApplicationContext(), NotesNewActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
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

    @Override
    protected String[] getToolbarMenuItems() {
        return actionTitles;
    }

    /**
     * Asks for confirmation. The dialog callback remembers the note for deleteHandler and sends the
     * delete request, using this note's id.
     */
    private void showDeleteDialog(final UserNotes notes) {
        new MaterialDialog.Builder(context).title(getResources().getString(R.string.toasts))
                .content(R.string.content_confirm_del).theme(Theme.LIGHT).negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Map<String, String> params = new HashMap<>();
                        selectedNotes = notes;
                        params.put("id", Tool.instance().getString(notes.getId()));
                        new HttpRequestTask(NotesMainActivity.this, ApiUrls.NOTES_DELETE, params, false,
                                deleteHandler).execute();
                    }

                }).show();
    }
}
