/*
 * Edits one field of the contact in UserHabit.hostUserContact, picked by the integer "code" extra:
 * 0 to 10 each select a field, 1 fills the box only from a location picker, and 6 swaps the text
 * box for a tap-to-save subject list. onCreate calls initData to wire the header save button, then
 * initViews, which reads the code and calls fillEditor to set the title, current value, hint and
 * length limit. Each save, from the button or a list tap, fills the shared updateParams map with
 * the whole profile, overriding the edited key, and posts it on a SaveInfoThread. Only when the
 * server's ret is 1 does the UI thread copy the value into the contact, store it through UserHabit
 * and finish with RESULT_OK.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.UserHabit;
import com.obdenix.brokermarkclient.util.bean.user.UserContact;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MyInfoEditorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.update_head)
    MainHeadView headView;
    @BindView(R.id.title)
    TextView textView;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.list_interest_area)
    ListView listView;
    @BindView(R.id.linearLayout_editor)
    LinearLayout editorContainer;

    /**
     * The activity itself, used to start LocationActivity and handed to postRequest from the
     * worker thread.
     */
    private Context context3 = this;
    /**
     * Field selector read from the "code" extra, -1 when absent; it drives validation, length
     * limit, the params key and the setter run on success.
     */
    private int infoType;
    /**
     * Read once when the activity is built and may be null; fillEditor then shows empty text and
     * every save path refuses to proceed.
     */
    private UserContact userContact = UserHabit.hostUserContact;
    /**
     * Character limit of the current field: 0 until fillEditor runs, -1 for city and subject (no
     * filter). It is used to clamp cursor positions.
     */
    private int maxLength = 0;
    /**
     * Reused across saves; buildUpdateParams rewrites every key each time, so nothing carries over
     * from an earlier attempt.
     */
    private Map<String, String> updateParams = new HashMap<String, String>();
    private OptionAdapter adapter;

    /**
     * Only the city field (code 1) reacts: its box takes no focus, so the tap opens
     * LocationActivity under request code 0, which onActivityResult matches.
     */
    @OnClick({R.id.editText})
    public void editClick() {
        if(infoType == 1) {
            Intent intent = new Intent(context3, LocationActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it makes the save button visible, and initViews hides it again
        // for code 6.
        initData();
        initViews();

        // Runs after fillEditor, so text typed before recreation replaces the stored profile value
        // shown by fillEditor.
        if (savedInstanceState != null) {
            String input = savedInstanceState.getString("input");
            maxLength = savedInstanceState.getInt("limit", 0);
            if (null != input) {
                editText.setText(input);
                // Keeps the cursor inside the limit, e.g. a 12-character input with limit 10 puts
                // the cursor at 10, while "abc" puts it at 3.
                if (maxLength > 0 && input.length() > maxLength) {
                    editText.setSelection(maxLength);
                } else {
                    editText.setSelection(input.length());
                }
            }
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no "code" extra the value is -1, which matches no case below, so the title and
            // box stay empty.
            infoType = intent.getIntExtra("code", -1);
            if (infoType == 1) {
                // For city the box cannot be typed into; its text only changes through the picker
                // result.
                editText.setFocusable(false);
                editText.setCursorVisible(false);
                editText.setTextIsSelectable(false);
            } else if (infoType == 6) {
                // The subject list is mutated afterwards by showSubjectList, which inserts a "-"
                // row.
                List<String> subjects = (List<String>) intent
                        .getSerializableExtra("subjects");
                editorContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                showSubjectList(subjects);
                listView.setOnItemClickListener(this);
                // Tapping a row saves immediately, so the save button is hidden.
                headView.getTvStatistics().setVisibility(View.INVISIBLE);
            }
            // Still runs for code 6 to set the titles, even though the text box is hidden.
            fillEditor();
        }
    }

    @Override
    protected void initData() {
        headView.getTvStatistics().setText(getString(R.string.saveGroupData));
        headView.getTvStatistics().setVisibility(View.VISIBLE);
        headView.getTvStatistics().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 6 saves through onItemClick instead, so the button does nothing here.
                if (infoType != 6) {
                    String info = editText.getText().toString();
                    if (infoType == 0) {
                        // A nickname made only of spaces is rejected before any request is sent.
                        if (info.trim().equals("")) {
                            showToast2(getString(R.string.error_info_name));
                            return;
                        }
                    } else if (infoType == 10) {
                        // An empty phone is allowed; otherwise it needs an optional "+dd-" prefix,
                        // a 0 with 2–3 more digits, a dash and 7–8 digits, e.g. "010-12345678" or
                        // "+86-021-1234567" pass, "12345678" fails.
                        if (!TextUtils.isEmpty(info) && !Pattern.matches("^(\\+\\d{2}-)?0\\d{2,3}-\\d{7,8}$", info)) {
                            showToast2(getString(R.string.error_info_tel));
                            return;
                        }
                    }
                    // buildUpdateParams reads every getter of userContact, so a null contact must
                    // stop here.
                    if (userContact == null) {
                        showToast2(getString(R.string.error_save));
                        return;
                    }
                    // The map is filled on the UI thread before the worker starts, so the thread
                    // reads a complete map.
                    buildUpdateParams(info);
                    showLoading();
                    new SaveInfoThread(info).start();
                }
            }
        });
    }

    /**
     * Each case sets the title, current value and a hint built from the title, and most install a
     * LengthFilter matching maxLength. A null contact or unknown code leaves all three strings
     * empty.
     */
    private void fillEditor() {
        String headText = "";
        String contentText = "";
        String hintText = "";
        if (null != userContact) {
            switch (infoType) {
                case 0:
                    headText = getString(R.string.title_info_name);
                    contentText = userContact.getNickName();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 10;
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(FilterArray);
                    break;
                case 1:
                    headText = getString(R.string.title_info_city);
                    contentText = userContact.getCity();
                    hintText = String.format(getString(R.string.format_info_select_title), headText);
                    // Cities come from the picker, so no length filter is installed and -1
                    // disables the cursor clamp.
                    maxLength = -1;
                    break;
                case 2:
                    headText = getString(R.string.title_info_department);
                    contentText = userContact.getDepartment();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 25;
                    InputFilter[] departmentFilterArray = new InputFilter[1];
                    departmentFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(departmentFilterArray);
                    break;
                case 3:
                    headText = getString(R.string.title_info_position);
                    contentText = userContact.getPosition();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 25;
                    InputFilter[] positionFilterArray = new InputFilter[1];
                    positionFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(positionFilterArray);
                    break;
                case 4:
                    headText = getString(R.string.title_info_duty);
                    contentText = userContact.getDuty();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 20;
                    InputFilter[] dutyFilterArray = new InputFilter[1];
                    dutyFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(dutyFilterArray);
                    break;
                case 5:
                    headText = getString(R.string.title_info_interest);
                    contentText = userContact.getInterest_area();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 250;
                    InputFilter[] interestAreaFilterArray = new InputFilter[1];
                    interestAreaFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(interestAreaFilterArray);
                    break;
                case 6:
                    headText = getString(R.string.title_info_research);
                    contentText = userContact.getResearch_subject();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = -1;
                    break;
                case 7:
                    headText = getString(R.string.title_info_team);
                    contentText = userContact.getTeam_name();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 25;
                    InputFilter[] teamFilterArray = new InputFilter[1];
                    teamFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(teamFilterArray);
                    break;
                case 9:
                    headText = getString(R.string.title_info_descrip);
                    contentText = userContact.getDescription();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 50;
                    InputFilter[] describeFilterArray = new InputFilter[1];
                    describeFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(describeFilterArray);
                    break;
                case 8:
                    headText = getString(R.string.title_info_address);
                    contentText = userContact.getAddr();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 30;
                    InputFilter[] addrFilterArray = new InputFilter[1];
                    addrFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(addrFilterArray);
                    break;
                case 10:
                    headText = getString(R.string.title_info_tel);
                    contentText = userContact.getTel();
                    hintText = String.format(getString(R.string.format_info_title), headText);
                    maxLength = 20;
                    InputFilter[] telFilterArray = new InputFilter[1];
                    telFilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    editText.setFilters(telFilterArray);
                    break;
            }
        }
        textView.setText(headText);
        headView.setTitleText(headText);

        // An existing value is shown with the cursor clamped to the limit; an empty one shows the
        // hint instead.
        if (!TextUtils.isEmpty(contentText)) {
            editText.setText(contentText);
            if (maxLength > 0 && contentText.length() > maxLength) {
                editText.setSelection(maxLength);
            } else {
                editText.setSelection(contentText.length());
            }
        } else {
            editText.setHint(hintText);
        }
    }

    /**
     * Prepends "-" so the first row is selectable too; a null list gives an adapter with zero
     * rows.
     */
    private void showSubjectList(List<String> subjects) {
        if (subjects != null) {
            subjects.add(0, "-");
        }
        adapter = new OptionAdapter(this, subjects);
        listView.setAdapter(adapter);
    }

    /**
     * Lists the subjects and shows a check mark on the row equal to the contact's research
     * subject, read once in the constructor.
     */
    class OptionAdapter extends BaseAdapter {
        private List<String> items;

        private LayoutInflater inflater;
        private String currentSubject;

        public OptionAdapter(Context context, List<String> subjects) {
            this.items = subjects;
            this.inflater = LayoutInflater.from(context);
            this.currentSubject = userContact == null ? null : userContact.getResearch_subject();
        }

        public List<String> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getItem and getView are never asked for one.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row gets a ViewHolder that tags itself onto the view; a recycled row retrieves
            // it from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.text_view, parent,
                        false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String subject = items.get(position);
            // A null entry leaves the row with whatever text and check state it was inflated or
            // recycled with.
            if (subject != null) {
                holder.contentView.setText(subject);
                if (subject.equals(currentSubject)) {
                    holder.checkView.setVisibility(View.VISIBLE);
                } else {
                    holder.checkView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView contentView;
            ImageView checkView;

            /**
             * Storing itself as the view's tag lets getView skip the findViewById calls when the
             * row is reused.
             */
            public ViewHolder(View view) {
                contentView = (TextView) view
                        .findViewById(R.id.textView_content);
                checkView = (ImageView) view.findViewById(R.id.iv_check);
                view.setTag(this);
            }
        }

    }

    /**
     * The list has no header rows, so position indexes the adapter's items directly; picking "-"
     * sends the literal "-".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter != null && userContact != null) {
            String info = adapter.getItems().get(position);
            buildUpdateParams(info);
            showLoading();
            new SaveInfoThread(info).start();
        }
    }

    /**
     * Holds the value to save so it can be copied into the contact once the server confirms.
     */
    class SaveInfoThread extends Thread {
        String info;

        public SaveInfoThread(String info) {
            this.info = info;
        }

        @Override
        public void run() {
            // Stays -1 if the response is null or has an empty "ret"; both then fall into
            // showResult(0).
            int result = -1;
            try {
                String resultJson = ApiUrls.postRequest(context3, ApiUrls.URL_SAVE_USER_INFO, updateParams,
                        false);
                if (resultJson != null) {
                    Map<String, Object> resultMap = JsonConvertor.getMap(resultJson);
                    String retStr = Tool.instance().getString(resultMap.get("ret"));
                    if (!TextUtils.isEmpty(retStr)) {
                        // A non-numeric "ret" throws here and lands in the catch, showing the
                        // time-out message.
                        result = Integer.parseInt(retStr);
                    }
                }
                hideLoading();
                // Only ret 1 counts as success, e.g. ret "0" or a missing ret shows the generic
                // save error.
                if (result == 1) {
                    showResult(1);
                } else {
                    showResult(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideLoading();
                showResult(-1);
            }
        }

        /**
         * Posts to the UI thread because toasts, view updates and finish run there: 0 shows the
         * save error, -1 the time-out error, and 1 applies the value.
         */
        private void showResult(final int result) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (result == 0) {
                        showToast2(getString(R.string.error_save));
                    } else if (result == -1) {
                        showToast2(getString(R.string.error_save_time_out));
                    } else if (result == 1) {
                        // Mirrors the key chosen in buildUpdateParams, so the local contact
                        // matches what was sent.
                        switch (infoType) {
                            case 0:
                                userContact.setNickName(info);
                                break;
                            case 1:
                                userContact.setCity(info);
                                break;
                            case 2:
                                userContact.setDepartment(info);
                                break;
                            case 3:
                                userContact.setPosition(info);
                                break;
                            case 4:
                                userContact.setDuty(info);
                                break;
                            case 5:
                                userContact.setInterest_area(info);
                                break;
                            case 6:
                                userContact.setResearch_subject(info);
                                break;
                            case 7:
                                userContact.setTeam_name(info);
                                break;
                            case 8:
                                userContact.setAddr(info);
                                break;
                            case 9:
                                userContact.setDescription(info);
                                break;
                            case 10:
                                userContact.setTel(info);
                        }
                        UserHabit.setHostUserContact(userContact);
                        showToast2(getString(R.string.success_info_save));
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Sends the full profile each time: every key starts as the contact's current value, then the
     * edited one is overridden. E.g. code 3 with "Analyst" sends position "Analyst" and all other
     * fields unchanged.
     */
    private Map<String, String> buildUpdateParams(String info) {
        updateParams.put("nickname", userContact.getNickName());
        updateParams.put("city", userContact.getCity());
        updateParams.put("department", userContact.getDepartment());
        updateParams.put("position", userContact.getPosition());
        updateParams.put("duty", userContact.getDuty());
        updateParams.put("interest_area", userContact.getInterest_area());
        updateParams.put("research_subject", userContact.getResearch_subject());
        updateParams.put("team_name", userContact.getTeam_name());
        updateParams.put("addr", userContact.getAddr());
        updateParams.put("description", userContact.getDescription());
        // Sent with the value "true" on every save, whatever field is edited.
        updateParams.put("updateAddrDes", "true");
        updateParams.put("tel", userContact.getTel());

        switch (infoType) {
            case 0:
                updateParams.put("nickname", info);
                break;
            case 1:
                updateParams.put("city", info);
                break;
            case 2:
                updateParams.put("department", info);
                break;
            case 3:
                updateParams.put("position", info);
                break;
            case 4:
                updateParams.put("duty", info);
                break;
            case 5:
                updateParams.put("interest_area", info);
                break;
            case 6:
                updateParams.put("research_subject", info);
                break;
            case 7:
                updateParams.put("team_name", info);
                break;
            case 8:
                updateParams.put("addr", info);
                break;
            case 9:
                updateParams.put("description", info);
                break;
            case 10:
                updateParams.put("tel", info);
                break;
        }
        return updateParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's successful result is used; a missing "location" extra becomes "",
        // clearing the box.
        if(requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String location = data.getStringExtra("location") == null ? "" : data
                    .getStringExtra("location");
            String info = location;
            // The picked location is only shown; it is sent when the save button is tapped.
            editText.setText(info);
            if (maxLength > 0 && info.length() > maxLength) {
                editText.setSelection(maxLength);
            } else {
                editText.setSelection(info.length());
            }
        }
    }

    /**
     * Keeps the typed text and the limit so onCreate can restore them when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String input = editText.getText().toString();
        outState.putString("input", input);
        outState.putInt("limit", maxLength);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.myinfoeditor_activity_layout;
    }

}
