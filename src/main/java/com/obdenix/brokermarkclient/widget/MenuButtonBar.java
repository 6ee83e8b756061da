/*
 * Builds and runs a side menu of five titled MenuLayout sections: shortcut, main function,
 * research, info and personal centre. They are filled with 32 MenuButton views, and each button
 * carries a numeric button id both as its plain tag and, as a string, under R.id.tag_users. The
 * constructor reads whether the host user is public. Then initDefine inflates the layout and finds
 * the sections, and initOperation picks the id arrays, the button order and the shortcut set, and
 * puts each button in the first section whose array Tool's binarySearch reports as holding its id.
 * Outside edit mode a tap deselects the button whose id is in lastButton, selects the tapped one
 * and tells the OnItemChangedListener. The shortcut section's edit control toggles boolEdit:
 * entering edit mode gathers the buttons into the shortcut section, and leaving it saves the
 * shortcut ids and the full order and spreads the buttons back out.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.LoginActivity;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.MenuHeightManager;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.util.UserHabit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 菜单条
 */
public class MenuButtonBar extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * All 32 buttons in creation order. Edit mode and saving read this list, and lookups by id
     * scan it.
     */
    private List<MenuButton> itemList;// 每个按钮
    private OnItemChangedListener onItemChangedListener;
    /**
     * Holds a button id (the tag_users value), not a list position; -1 means nothing has been
     * selected yet, and setNormalState and setSelectedState skip -1.
     */
    private int lastButton = -1;// 上一个按钮（页面）
    private Context mContext;

    private MenuLayout shortcutMenu;         //快捷菜单
    private MenuLayout mainFunction;         //主功能
    private MenuLayout researchData;         //研究资料
    private MenuLayout infoData;             //信息资料
    private MenuLayout individualCenter;     //个人中心

    /**
     * True while the shortcut menu is being edited. onClick ignores taps while it is set.
     */
    private  boolean boolEdit;
    /**
     * Ids of the buttons shown in the shortcut section. They come from preferences
     * ("string_tag"/"string_key") or the default resource array, and are set only for non-public
     * users.
     */
    private int[] shortcutMenuArr; // 快捷菜单
    private int[] mainFunctionArr;//主功能
    private int[] researchDataArr; // 研究资料；
    private int[] individualCenterArr;  //个人中心
    private int[] infoDataArr;  //信息资料

    private MenuButton reportMenuBtn; //研究报告
    private MenuButton pushMenuBtn;//个人中心的推送

    /**
     * Preference location of the full comma-separated button order that saveShortcutMenuChange
     * writes and initOperation reads back.
     */
    private final String MENUBUTTON_TAG = "menubutton_tag", MENUBUTTON_KEY = "menubutton_key";
    /**
     * Size of the id array and number of buttons built. A saved order is only reused when it has
     * exactly this many entries.
     */
    private final int COUNT = 32;//总按钮数目
    private Map<Integer, View> map = new HashMap<>();

    public MenuButtonBar(Context context) {
        this(context, null);
    }

    /**
     * Returning true consumes the long press, so Android does not deliver a click for that same
     * touch.
     */
    @Override
    public boolean onLongClick(View arg0) {
        Log.d("", "");
        return true;
    }

    /**
     * Must be called by the host after construction for the edit control to do anything; the given
     * layout is the one padded while editing.
     */
    public void shortcutMenuEditOnclick(LinearLayout layout){
        getShortcutMenu().getLayoutEdit().setOnClickListener(new ShortMenuEditClick(layout));
    }

    /**
     * 快捷菜单点击编辑后，其他对象处理方法
     * */
    private class ShortMenuEditClick implements OnClickListener{
        private LinearLayout mLayout;

        private ShortMenuEditClick(LinearLayout layout){
            this.mLayout = layout;
        }

        @Override
        public void onClick(View view) {
            // Flips edit mode, then rebuilds every section from scratch: all views are removed
            // first so that no button is added to a second parent while it still has one.
            boolEdit = !boolEdit;
            MenuButton item = null;
            shortcutMenu.getMenuLayout().removeAllViews();
            mainFunction.getMenuLayout().removeAllViews();
            infoData.getMenuLayout().removeAllViews();
            researchData.getMenuLayout().removeAllViews();
            individualCenter.getMenuLayout().removeAllViews();

            // Pads the host layout and hides the shortcut icon only while editing.
            setMLayout(mLayout, boolEdit);
            if (boolEdit) {
                mainFunction.setVisibility(GONE);
                infoData.setVisibility(View.GONE);
                researchData.setVisibility(GONE);
                individualCenter.setVisibility(GONE);
                ((TextView)view).setText(R.string.complate);

                // 编辑时所有按钮都放入快捷菜单区
                if (itemList != null && itemList.size() > 0) {
                    // Each button is kept or dropped by whether its id is found in any of the five
                    // arrays; whatever array matches, the button goes into the shortcut section.
                    // Buttons found in none stay detached.
                    int length = itemList.size();
                    for (int i = 0; i < length; i++) {
                        item = itemList.get(i);
                        // In edit mode every branch adds to the shortcut area, so these tests only
                        // decide whether a button is shown at all. They test the button id.
                        int button_id = Integer.parseInt((String) item.getTag(R.id.tag_users));
                        if (Tool.instance().binarySearch(shortcutMenuArr, button_id)) {//快捷编辑区
                            setMenuBar(shortcutMenu.getMenuLayout(), item,i);
                        }else if(Tool.instance().binarySearch(mainFunctionArr, button_id)){
                            setMenuBar(shortcutMenu.getMenuLayout(), item,i);
                        }else if (Tool.instance().binarySearch(infoDataArr, button_id)) {//资讯区
                            setMenuBar(shortcutMenu.getMenuLayout(), item,i);
                        } else if (Tool.instance().binarySearch(researchDataArr, button_id)) {//研究资料区
                            setMenuBar(shortcutMenu.getMenuLayout(), item,i);
                        } else if(Tool.instance().binarySearch(individualCenterArr, button_id)){
                            setMenuBar(shortcutMenu.getMenuLayout(), item,i);
                        }

                    }
                    // Receives the full button list and the screen height in pixels while editing.
                    MenuHeightManager.getInstance().updateHeights(getItemList(), Tool.instance().getDisplayMetrics(mContext).heightPixels);
                }
            } else {
                // Persisting runs before the buttons are redistributed, so the placement below
                // already uses the updated shortcutMenuArr.
                saveShortcutMenuChange();
                mainFunction.setVisibility(VISIBLE);
                infoData.setVisibility(VISIBLE);
                researchData.setVisibility(VISIBLE);
                individualCenter.setVisibility(VISIBLE);

                ((TextView)view).setText(R.string.editUpdate);

                // Leaving edit mode passes null instead of the button list.
                MenuHeightManager.getInstance().updateHeights(null, Tool.instance().getDisplayMetrics(mContext).heightPixels);
                if (itemList != null && itemList.size() > 0) {
                    // A parse failure on one tag stops the loop, so buttons after it stay out of
                    // every section until the next rebuild.
                    try {
                        for (int i = 0, length = itemList.size(); i < length; i++) {
                            String tag = ((String) itemList.get(i).getTag(R.id.tag_users));
                            int button_id = Integer.parseInt(tag);
                            if (Tool.instance().binarySearch(shortcutMenuArr,button_id)) {// 快捷菜单区
                                setMenuBar(shortcutMenu.getMenuLayout(), itemList.get(i), i);
                            }else if(Tool.instance().binarySearch(mainFunctionArr, button_id)){
                                setMenuBar(mainFunction.getMenuLayout(), itemList.get(i), i);
                            }else if (Tool.instance().binarySearch(infoDataArr,button_id)) {//信息区
                                setMenuBar(infoData.getMenuLayout(), itemList.get(i), i);
                            } else if (Tool.instance().binarySearch(researchDataArr,button_id)) {// 研究资料区
                                setMenuBar(researchData.getMenuLayout(), itemList.get(i), i);
                            }else if (Tool.instance().binarySearch(individualCenterArr,button_id)) {// 个人中心区
                                setMenuBar(individualCenter.getMenuLayout(), itemList.get(i), i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * GONE removes the shortcut icon from the layout while editing; INVISIBLE afterwards keeps its
     * space so the title row keeps its width.
     */
    private void setMLayout(LinearLayout mLayout, boolean boolEdit) {

        if(boolEdit){
            mLayout.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.space_50), 0);
            getShortcutMenu().getLayoutIcon().setVisibility(GONE);
        }else{
            mLayout.setPadding(0, 0, 0, 0);
            getShortcutMenu().getLayoutIcon().setVisibility(INVISIBLE);
        }

    }

    /**
     * Whether the logged-in host user is public. It changes section titles, which arrays are
     * loaded and the default button.
     */
    private boolean ispublic = false;
    public MenuButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // If no host user info is available, the login data is cleared and the login screen
        // started; construction still continues with ispublic left false.
        try {
            ispublic = UserHabit.getHostUserInfo().isPublicUser();
        }catch (NullPointerException e){
            com.obdenix.brokermarkclientv2.utils.Tool.getInstance().clearLoginData(context);
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        // Order matters: initOperation uses the MenuLayout fields that initDefine finds in the
        // inflated layout.
        initDefine();
        initOperation();
    }

    /**
     * 描述：初始化DEFINE
     */
    private void initDefine() {

        // Inflating with attachToRoot true makes this bar the parent, so findViewById below finds
        // the sections among its children.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.layout_menu_button_bar, this, true);

        shortcutMenu = (MenuLayout) findViewById(R.id.shortcutMenu);
        mainFunction = (MenuLayout) findViewById(R.id.mainFunction);
        researchData = (MenuLayout) findViewById(R.id.researchData);
        infoData = (MenuLayout) findViewById(R.id.infoData);
        individualCenter = (MenuLayout) findViewById(R.id.individualCenter);

        // Public users never see the shortcut or main function sections.
        if(ispublic){
            shortcutMenu.setVisibility(GONE);
            mainFunction.setVisibility(GONE);
        }
    }

    /**
     * 描述：初始化OPERATION
     */
    private void initOperation() {
        // Always starts outside edit mode, whatever state an earlier instance had.
        boolEdit = false;
        mContext.getResources();

        shortcutMenu.getLayoutEdit().setVisibility(View.VISIBLE);

        mainFunction.getLayoutIcon().setVisibility(View.VISIBLE);
        infoData.getLayoutIcon().setVisibility(View.VISIBLE);
        researchData.getLayoutIcon().setVisibility(View.VISIBLE);
        individualCenter.getLayoutIcon().setVisibility(View.VISIBLE);

        shortcutMenu.getLayoutTitle().setText(R.string.shortcutMenu);
        mainFunction.getLayoutTitle().setText(R.string.mainFunction);
        // For public users the research section is titled as the news centre and the info section
        // takes the research title, matching the public arrays loaded below.
        if (!ispublic){
            researchData.getLayoutTitle().setText(R.string.researchData);
        }
        else{
            researchData.getLayoutTitle().setText(R.string.NewsCenter);
        }
        individualCenter.getLayoutTitle().setText(R.string.individualCenter);
        if(ispublic){
            infoData.getLayoutTitle().setText(R.string.researchData);
            infoData.seleced();
        }else{
            infoData.getLayoutTitle().setText(R.string.infoData);
        }
        individualCenter.getLayoutTitle().setText(R.string.individualCenter);

        shortcutMenu.getMenuLayout().setVisibility(VISIBLE);

        // onClick is called on each section except the shortcut one, which keeps its content shown
        // by the line above.
        mainFunction.onClick();
        infoData.onClick();
        researchData.onClick();
        individualCenter.onClick();
        // Each array lists the button ids that belong to one section. Public users get the public
        // variants of the info, research and personal centre arrays.
        mainFunctionArr = getResources().getIntArray(R.array.mainFunctionArr);
        if (ispublic){
            infoDataArr = getResources().getIntArray(R.array.researchDataArr_public);
        }else {
            infoDataArr = getResources().getIntArray(R.array.infoDataArr);
        }
        if (ispublic){
            researchDataArr = getResources().getIntArray(R.array.news_public);
            individualCenterArr = getResources().getIntArray(R.array.individualCenterArr_public);
        }else {
            researchDataArr = getResources().getIntArray(R.array.researchDataArr);
            individualCenterArr = getResources().getIntArray(R.array.individualCenterArr);
        }

        // The saved full order is a comma list such as "3,0,1,…". A missing or empty value leaves
        // tagArr null, which selects the default order below.
        String tag = PrefsHelper.getString(mContext, MENUBUTTON_TAG, MENUBUTTON_KEY);
        String[] tagArr = null;
        if (tag != null && tag.length() > 0) {
            tagArr = tag.split(",");
        }
        // Filled by position from the chosen order. Any slots past the ids copied in stay 0.
        int[] menuButtonIds = new int[COUNT];
        // 公共用户总是使用默认顺序，普通用户优先使用保存的顺序
        if (ispublic){
            for (int i = 0; i < infoDataArr.length; i++) {
                menuButtonIds[i] = (infoDataArr[i]);

            }
            for (int i = 0, j = infoDataArr.length; i < researchDataArr.length; i++, j++) {
                menuButtonIds[j] = (researchDataArr[i]);
            }
            for (int i = 0, j = infoDataArr.length + researchDataArr.length; i < individualCenterArr.length; i++, j++) {
                menuButtonIds[j] = (individualCenterArr[i]);
            }
        } else if (tagArr != null && tagArr.length == COUNT) {
            // Only a saved list with exactly COUNT entries is used; for example a 31-entry list
            // falls back to the default order.
            for (int i = 0; i < tagArr.length; i++) {
                menuButtonIds[i] = (Integer.parseInt(tagArr[i]));
            }
        } else{
            // The default order is the section arrays one after another, each copied at the offset
            // equal to the total length of the arrays before it.
            for (int i = 0; i < mainFunctionArr.length; i++) {
                menuButtonIds[i] = (mainFunctionArr[i]);
            }
            for (int i = 0, j = mainFunctionArr.length; i < infoDataArr.length; i++, j++) {
                menuButtonIds[j] = (infoDataArr[i]);
            }
            for (int i = 0, j = mainFunctionArr.length + infoDataArr.length; i < researchDataArr.length; i++, j++) {
                menuButtonIds[j] = (researchDataArr[i]);
            }
            for (int i = 0, j = mainFunctionArr.length + infoDataArr.length + researchDataArr.length; i < individualCenterArr.length; i++, j++) {
                menuButtonIds[j] = (individualCenterArr[i]);
            }
        }
        //快捷方式
        String shortcutMenuTag = PrefsHelper.getString(mContext, "string_tag", "string_key");
        // Only non-public users load shortcut ids: the saved comma list if present, for example
        // "5,0,1" giving {5, 0, 1}, otherwise the resource defaults.
        if (!ispublic){
            if (shortcutMenuTag != null && shortcutMenuTag.length() > 0) {
                String[] shortcutMenuTagArr = shortcutMenuTag.split(",");
                shortcutMenuArr = new int[shortcutMenuTagArr.length];
                for (int i = 0; i < shortcutMenuTagArr.length; i++) {
                    shortcutMenuArr[i] = (Integer.parseInt(shortcutMenuTagArr[i]));
                }
            } else {
                shortcutMenuArr = getResources().getIntArray(R.array.shortcutMenuArr);
            }
        }
        // Buttons are created in menuButtonIds order, so a section shows its buttons in the order
        // of the saved or default list.
        itemList = new ArrayList<MenuButton>();
        MenuButton item;
        for (int i = 0; i < COUNT; i++) {
            item = new MenuButton(mContext);
            // The Integer tag is what onClick reads; the string under tag_users is what lookups
            // and saving parse.
            item.setTag(menuButtonIds[i]);
            item.setTag(R.id.tag_users,""+menuButtonIds[i]);


            // The section checks go in priority order: an id found in the shortcut array is shown
            // there even if another array also lists it.
            if (Tool.instance().binarySearch(shortcutMenuArr,menuButtonIds[i])){
                item.setButtonText(getshortcutMenuName(menuButtonIds[i]));
                setMenuBar(shortcutMenu.getMenuLayout(), item,0);
            } else if (Tool.instance().binarySearch(mainFunctionArr, menuButtonIds[i])) {
                item.setButtonText(getInfoDataMenuName(menuButtonIds[i]));
                setMenuBar(mainFunction.getMenuLayout(), item, 0);
            } else if (Tool.instance().binarySearch(infoDataArr, menuButtonIds[i])) {
                item.setButtonText(getInfoDataMenuName(menuButtonIds[i]));
                setMenuBar(infoData.getMenuLayout(), item,0);
            } else if (Tool.instance().binarySearch(researchDataArr, menuButtonIds[i])) {
                item.setButtonText(getInfoDataMenuName(menuButtonIds[i]));
                setMenuBar(researchData.getMenuLayout(), item,0);
            }else if (Tool.instance().binarySearch(individualCenterArr, menuButtonIds[i])) {
                item.setButtonText(getInfoDataMenuName(menuButtonIds[i]));
                setMenuBar(individualCenter.getMenuLayout(), item,0);
                // The personal centre button whose text matches menu_item14 becomes the target for
                // subscription notices.
                if (item.get_TextView().getText().toString().equalsIgnoreCase(getContext().getString(R.string.menu_item14))) {
                    pushMenuBtn = item;
                }
            }

            // The report preview button is built and kept in itemList but hidden, and
            // getReportMenuBtn exposes it.
            if (item.get_TextView().getText().toString().equalsIgnoreCase(getContext().getString(R.string.reportPreview))){
                item.setVisibility(GONE);
                reportMenuBtn = item;
            }
            itemList.add(item);
        }

        // Each stored flag drives the "new" marker of the button with the matching title: true
        // hides it and false shows it, as setMenuModel does.
        boolean isNotesNew = PrefsHelper.getBoolean(getContext(), "NOTES_MODEL_NEW_KEY");
        boolean isReportNew = PrefsHelper.getBoolean(getContext(), "REPORT_MODEL_NEW_KEY");
        boolean isHistoryNew = PrefsHelper.getBoolean(getContext(), "HISTORY_MODEL_NEW_KEY");
        boolean isNewsNew = PrefsHelper.getBoolean(getContext(), "NEWS_MODEL_NEW_KEY");
        boolean isNoticeNew = PrefsHelper.getBoolean(getContext(), "NOTICE_MODEL_NEW_KEY");
        boolean isTimelyNew = PrefsHelper.getBoolean(getContext(), "TIMELY_MODEL_NEW_KEY");
        boolean isOverseasNew = PrefsHelper.getBoolean(getContext(), "OVERSEAS_VIEW_POINT_NEW_KEY");
        boolean isInfoPointNew = PrefsHelper.getBoolean(getContext(), "INFO_POINT_NEW_KEY");
        boolean isFinancingNew = PrefsHelper.getBoolean(getContext(), "FINANCING_VOLUME_POINT_NEW_KEY");
        boolean isBondNoticeNew = PrefsHelper.getBoolean(getContext(), "BOND_NOTICE_NEW_KEY");
        setMenuModel(isNotesNew,getContext().getString(R.string.allNotes));
        setMenuModel(isReportNew,getContext().getString(R.string.reportPreview));
        setMenuModel(isHistoryNew,getContext().getString(R.string.historyReport));
        setMenuModel(isNewsNew,getContext().getString(R.string.newsGather));
        setMenuModel(isNoticeNew,getContext().getString(R.string.newestNotice));
        setMenuModel(isTimelyNew,getContext().getString(R.string.timelyBroadcast));
        setMenuModel(isOverseasNew,getContext().getString(R.string.overseasViewpoint));
        setMenuModel(isInfoPointNew,getContext().getString(R.string.infoCenter));
        setMenuModel(isFinancingNew,getContext().getString(R.string.financingVolume));
        setMenuModel(isBondNoticeNew,getContext().getString(R.string.bondNotice));

        Log.d("", "");
    }


    /**
     * Every placed button gets this bar as its click and long-click listener.
     */
    private void setMenuBar(LinearLayout menuBar, MenuButton item, int index) {
        item.setLongClickable(true);
        item.setOnLongClickListener(this);
        item.setOnClickListener(this);
        menuBar.addView(item);
    }

    /**
     * All four branches test and return the same value, so the result is getInfoDataMenuName's
     * text, or an empty string when that is empty.
     */
    private String getshortcutMenuName(int index) {
        String text = "";
        if (!getInfoDataMenuName(index).equalsIgnoreCase(""))
            text = getInfoDataMenuName(index);
        else if (!getInfoDataMenuName(index).equalsIgnoreCase(""))
            text = getInfoDataMenuName(index);
        else if (!getInfoDataMenuName(index).equalsIgnoreCase(""))
            text = getInfoDataMenuName(index);
        else if (!getInfoDataMenuName(index).equalsIgnoreCase(""))
            text = getInfoDataMenuName(index);
        return text;
    }

    // 返回功能按钮文本
    private String getInfoDataMenuName(int index) {
        // Maps a button id to its label. Ids with no case, such as 19, or values outside 0–32,
        // yield an empty string.
        String text = "";
        switch (index) {
            case 0:
                text = getResources().getString(R.string.first_interface);
                break;
            case 1:
                text = getResources().getString(R.string.allReport);
                break;
            case 2:
                text = getResources().getString(R.string.menu_item2);
                break;
            case 3:
                text = getResources().getString(R.string.classes_leftbar_item_one);
                break;
            case 4:
                text = getResources().getString(R.string.menu_item15);
                break;
            case 5:
                text = getResources().getString(R.string.newresearch);
                break;
            case 6:
                text = getResources().getString(R.string.businessRelation);
                break;
            case 7:
                text = getResources().getString(R.string.bondcollect);
                break;
            case 8:
                text = getResources().getString(R.string.shanghaiandhk);
                break;
            case 9:
                text = getResources().getString(R.string.combination);
                break;
            case 10:
                text = getResources().getString(R.string.analySt);
                break;
            case 11:
                text = getResources().getString(R.string.menu_item4);
                break;
            case 12:
                text = getResources().getString(R.string.allNotes);
                break;
            case 13:
                text = getResources().getString(R.string.menu_item14);
                break;
            case 14:
                text = getResources().getString(R.string.menu_item7);
                break;
            case 15:
                text = getResources().getString(R.string.top_panel_stock);
                break;
            case 16:
                text = getResources().getString(R.string.menu_item6);
                break;
            case 17:
                text = getResources().getString(R.string.menu_item8);
                break;
            case 18:
                text = getResources().getString(R.string.user_name);
                break;

            // There is no case 19, so id 19 gets no label.
            case 20:
                text = getResources().getString(R.string.conferenceCalendar);
                break;
            case 21:
                text = getResources().getString(R.string.reportPreview);
                break;
            case 22:
                text = getResources().getString(R.string.historyReport);
                break;
            case 23:
                text = getResources().getString(R.string.newsGather);
                break;
            case 24:
                text = getResources().getString(R.string.newestNotice);
                break;
            case 25:
                text = getResources().getString(R.string.timelyBroadcast);
                break;
            case 26:
                text = getResources().getString(R.string.overseasViewpoint);
                break;
            case 27:
                text = getResources().getString(R.string.bondNotice);
                break;
            case 28:
                text = getResources().getString(R.string.infoCenter);
                break;
            case 29:
                text = getResources().getString(R.string.financingVolume);
                break;
            case 30:
                text = getResources().getString(R.string.myStockQuery);
                break;
            case 31:
                text = getResources().getString(R.string.myCombination);
                break;
            case 32:
                text = getResources().getString(R.string.original);
                break;

            default:
                break;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        try {
            // Taps during edit mode are ignored, so they neither change the selection nor reach
            // the listener.
            if (!isBoolEdit()){
            // The tapped view's Integer tag is its button id. A view without one throws here, and
            // the catch below swallows it.
            int tag = (Integer) v.getTag();
            setNormalState(lastButton);
            setSelectedState(tag, true);
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 描述：设置选中状态
     *
     * @param lastButton 第几个按钮
     */
    public void setSelectedState(int lastButton, boolean initFlag) {
        // Nothing happens for -1 or when no listener is set, and lastButton is then not updated
        // either.
        if (lastButton != -1) {
            if (onItemChangedListener != null) {
                if (!ispublic){
                    // The bound is only checked for non-public users and uses size rather than
                    // size minus one, so with 32 buttons id 32 passes and id 33 throws.
                    if (lastButton > itemList.size()) {
                        throw new RuntimeException(
                                "the value of default bar item can not bigger than string array's length");
                    }
                }
                // The lookup is by button id. A missing id returns null, so the next line fails
                // with no catch in this method.
                MenuButton item = getListMenuButton(lastButton);
                item.setSelected(true);
                item.setClickable(false);
                onItemChangedListener.onItemChanged(lastButton, initFlag);
                // Stored after the listener is notified, so the listener still sees the old
                // lastButton through getLastButton.
                this.lastButton = lastButton;
            }
        }
    }

    /**
     * 描述：设置正常状态
     *
     * @param lastButton 第几个按钮
     */
    public void setNormalState(int lastButton) {
        // Same guard as setSelectedState, but any failure, including the bound check or a null
        // lookup, is only printed.
        if (lastButton != -1) {
            try {
                if (!ispublic) {
                    if (lastButton > itemList.size()) {
                        throw new RuntimeException(
                                "the value of default bar item can not bigger than string array's length");
                    }
                }
                MenuButton item = getListMenuButton(lastButton);
                item.setSelected(false);
                item.setClickable(true);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the button id last selected, or -1 before any selection.
     */
    public int getLastButton() {
        return lastButton;
    }

    /**
     * 描述：返回默认首页
     */
    public void backToDefaultBtn(int lastButton) {

        // The default is id 5 for public users and 0 otherwise. The old button is reset first, so
        // if it is the default it ends up selected.
        setNormalState(lastButton);
        setSelectedState(ispublic ? 5: 0 , true);

    }

    /**
     * 描述：返回某个页面
     *
     * @param fromIndex 从哪个页面来
     * @param toIndex   去某个页面
     */
    public void goToBtn(int fromIndex, int toIndex, boolean initFlag) {
        // Resetting fromIndex happens before selecting, so if both ids are equal the button ends
        // up selected.
        setNormalState(fromIndex);
        setSelectedState(toIndex, initFlag);
    }

    /**
     * Called with the selected button id and the initFlag the caller passed on.
     */
    public interface OnItemChangedListener {
        void onItemChanged(int index, boolean initFlag);
    }

    /**
     * Must be set before any selection takes effect, since setSelectedState does nothing while it
     * is null.
     */
    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    /**
     * Does nothing unless the notice button was found while the buttons were built.
     */
    public void showSubscribeNew(int count) {
        if (pushMenuBtn != null) {
            pushMenuBtn.showNotice(count);
        }
    }

    public void hideSubscribeNew() {
        if (pushMenuBtn != null) {
            pushMenuBtn.hideNotice();
        }
    }

    public MenuLayout getShortcutMenu() {
        return shortcutMenu;
    }

    /**
     * Checks titles ignoring case and changes only the first matching button. A true flag hides
     * its new-model view and false shows it.
     */
    public void setMenuModel(boolean isNew ,String menuTitle){
        int arrayLen = getItemList().size();
        for(int i = 0 ; i < arrayLen ; i ++){
            String title =getItemList().get(i).get_TextView().getText().toString();
            if(title.equalsIgnoreCase(menuTitle) && isNew){
                getItemList().get(i).getmNewModel().setVisibility(GONE);
                break;
            }else if(title.equalsIgnoreCase(menuTitle) && !isNew){
                getItemList().get(i).getmNewModel().setVisibility(VISIBLE);
                break;
            }
        }
    }
    public List<MenuButton> getItemList(){
        return itemList;
    }
    public boolean isBoolEdit(){
        return boolEdit;
    }
    /**
     * 描述: 保存快捷菜单修改
     */
    private void saveShortcutMenuChange() {
        // Copies the ids of the first three buttons in itemList into the front of shortcutMenuArr.
        // For example a list starting 3, 7, 12 with shortcutMenuArr {1, 2, 8, 9} gives {3, 7, 12,
        // 9}.
        try {
            // An array shorter than three, or a missing tag, throws; the catch keeps whatever was
            // written before that.
            int size = 3;
            String tag;
            for (int i = 0; i < size; i++) {

                tag = (String) itemList.get(i).getTag(R.id.tag_users);
                shortcutMenuArr[i] = Integer.parseInt(tag);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Joins the shortcut ids as "3,7,12,9" by appending each with a comma and dropping the
        // last comma.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < shortcutMenuArr.length; i++) {
            buffer.append(shortcutMenuArr[i]+",");
        }
        buffer.deleteCharAt(buffer.length() - 1);
        PrefsHelper.putString(mContext, "string_tag", "string_key", buffer.toString());

        // Writes every button id in itemList order, which initOperation reuses next time when
        // there are COUNT of them; failures here are silently ignored.
        try {
            StringBuffer menuBuffer = new StringBuffer();
            for (int i=0;i<itemList.size();i++){
                menuBuffer.append(itemList.get(i).getTag(R.id.tag_users)+",");
            }
            menuBuffer.deleteCharAt(menuBuffer.length() - 1);
            PrefsHelper.putString(mContext, MENUBUTTON_TAG, MENUBUTTON_KEY, menuBuffer.toString());
        }catch (Exception e){
        }
    }

    /**
     * 描述: 从itemlist按照tag值获取menuButton
     */
    private MenuButton getListMenuButton(int tag) {
        // Scans the list for the first button whose tag_users string parses to the given id. It
        // returns null when none matches or a tag fails to parse.
        MenuButton mb = null;
        try {
            for (int i = 0;i<itemList.size();i++){
                if(Integer.parseInt(itemList.get(i).getTag(R.id.tag_users).toString()) == tag){
                    mb = itemList.get(i);
                    return mb;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Null unless a button's text matched the report preview title at build time.
     */
    public MenuButton getReportMenuBtn() {
        return reportMenuBtn;
    }

}
