/*
 * Edits which plates the user subscribes to. initViews asks SubscribePresenter for the current
 * subscriptions, and onPlatesLoaded keeps that list as the baseline in subscribedPlates and copies
 * it into selectedPlates, whose names are shown joined by commas. Tapping the set row opens
 * SelectPlateActivity, and its result replaces selectedPlates. buildSubscribeParams compares the
 * baseline and the selection into column, industry and delete id strings. isUnchanged uses these
 * to decide whether leaving needs a save prompt, and saveChanges sends them through the presenter,
 * whose reply arrives in onSaveResult.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.SubscribePresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PlateSetActivity extends BaseActivity implements SubscribePresenter.PlateSetView {
    @BindView(R.id.analyst_subscriber_name)
    TextView sub_name;
    @BindView(R.id.analyst_name_set)
    TextView sub_set;
    /**
     * The current choice, shown in sub_name. It starts as a copy of subscribedPlates and is
     * replaced wholesale by the picker's result.
     */
    private List<PlateVO> selectedPlates;
    /**
     * The baseline loaded through the presenter, used only for comparison against selectedPlates.
     */
    private List<PlateVO> subscribedPlates;
    private SubscribePresenter presenter;
    /**
     * Static, so every instance of this screen shares the one label slot that initData fills.
     */
    private static final String[] actionLabels = new String[1];

    @OnClick(R.id.set_layout)
    public void setIndustry() {
        Intent intent = new Intent(this, SelectPlateActivity.class);
        intent.putExtra("industry", (Serializable)this.selectedPlates);
        // Request code 1000 is what onActivityResult checks. The list is passed as is and may be
        // null before the load returns.
        this.startActivityForResult(intent, 1000);
    }

    @Override
    protected void initViews() {
        // The guard keeps one presenter across repeated initViews calls.
        if(this.presenter == null) {
            this.presenter = new SubscribePresenter(this.executor, this.mainThread, this, new MySubscribeRepositoryImpl());
        }

        // The result comes back through onPlatesLoaded.
        presenter.loadSubscribedPlates();
    }

    @Override
    protected void initData() {
        TypefaceHelper.getInstance().setTypeface(this.sub_set, "iconfont.ttf");
        this.sub_set.setText(this.getResources().getString(R.string.go));
        actionLabels[0] = "保存";
        this.setToolbarHtmlTitle(this.getString(R.string.industorySubscribe));
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return PlateSetActivity.actionLabels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initViews here, so the label and title are set before the load
        // starts.
        this.initData();
        this.initViews();
    }

    private void showSelectedPlateNames() {
        // Joins the names with commas and no trailing comma, so plates named "A" and "B,C" give
        // "A,B,C". A null or empty list clears the text.
        if(this.selectedPlates != null && this.selectedPlates.size() != 0) {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < this.selectedPlates.size(); ++i) {
                PlateVO plate = this.selectedPlates.get(i);
                sb.append(Tool.instance().getString(plate.name));
                if(i != this.selectedPlates.size() - 1) {
                    sb.append(",");
                }
            }

            this.sub_name.setText(sb);
        } else {
            this.sub_name.setText("");
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_platesubscriber_set;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 and 100 match the request code in setIndustry and the result code
        // SelectPlateActivity sets on confirm. Any other result leaves the selection unchanged.
        if(requestCode == 1000 && resultCode == 100 && data.getSerializableExtra("industry") != null) {
            this.selectedPlates = (List)data.getSerializableExtra("industry");
            this.showSelectedPlateNames();
        }

    }

    @Override
    public void onPlatesLoaded(ArrayList<PlateVO> subscribePlates) {
        // The baseline is stored even when it is empty or null, but the selection is overwritten
        // only when plates came back.
        this.subscribedPlates = subscribePlates;
        if(subscribePlates != null && subscribePlates.size() != 0) {
            if(this.selectedPlates == null) {
                this.selectedPlates = new ArrayList<>();
            } else {
                // The list object is reused. After addAll, its PlateVO elements are the same
                // objects held in subscribedPlates.
                this.selectedPlates.clear();
            }

            this.selectedPlates.addAll(subscribePlates);
            this.showSelectedPlateNames();
        }
    }

    @Override
    public void onSaveResult(boolean successed, String msg) {
        if(successed) {
            // -1 is Activity.RESULT_OK. A failure with an empty message shows nothing.
            this.setResult(-1);
            this.finish();
        } else if(!TextUtils.isEmpty(msg)) {
            this.showToast2(msg);
        }

    }

    // Compares the subscribed plates with the selected ones and collects the column ids,
    // industry ids and the search ids of plates that are no longer selected.
    private Map<String, String> buildSubscribeParams(List<PlateVO> currentPlates, List<PlateVO> plates) {
        // The map always holds the keys column, industry and delete, each a comma list or an empty
        // string. Take subscribed X named "A" and Y named "C", and one selected industry plate
        // named "A,B" with id 5. The split gives A(5) and B(5). X matches A, while Y matches
        // nothing, so its search id goes to delete. B is unmatched, so industry is "5", column is
        // "" and delete holds Y's search id.
        HashMap<String, String> params = new HashMap<>();
        ArrayList<PlateVO> deletePlates = new ArrayList<>();
        // An identity map, so that only the exact split copy that matched is skipped, however
        // PlateVO defines equals.
        Map<PlateVO, Boolean> matchedPlates = new IdentityHashMap<>();
        // Only split selected plates that match no subscribed plate add their id below. The
        // matching fills the delete list and sets the subscribe flag on the split copies.
        if(currentPlates != null && currentPlates.size() != 0) {
            if(plates != null && plates.size() != 0) {
                // Plates are split only on this branch. When there is no baseline, the selected
                // plates are used unsplit below.
                plates = this.splitPlates(plates);
                for (PlateVO current : currentPlates) {
                    String plate = Tool.instance().getString(current.name);
                    boolean exist = false;

                    for (PlateVO item : plates) {
                        // Names are compared ignoring case. The first match ends the search, and
                        // one split copy may match several subscribed plates.
                        if(Tool.instance().getString(item.name).equalsIgnoreCase(plate)) {
                            item.setSubscribe(true);
                            matchedPlates.put(item, Boolean.TRUE);
                            exist = true;
                            break;
                        }
                    }

                    if(!exist) {
                        deletePlates.add(current);
                    }
                }
            } else {
                // The selection is empty, so every subscribed plate goes to the delete list.
                deletePlates.addAll(currentPlates);
            }
        } else if(plates == null || plates.size() == 0) {
            params.put("column", "");
            params.put("industry", "");
            params.put("delete", "");
            return params;
        }

        StringBuilder industryBuilder = new StringBuilder();
        StringBuilder columnBuilder = new StringBuilder();
        StringBuilder deleteBuilder = new StringBuilder();
        if(plates != null) {
            for (PlateVO item : plates) {
                if(matchedPlates.containsKey(item)) {
                    continue;
                }
                // Type "columns" goes to the column list, and any other type is treated as an
                // industry.
                if("columns".equals(Tool.instance().getString(item.type))) {
                    if(!TextUtils.isEmpty(columnBuilder)) {
                        columnBuilder.append(",");
                    }
                    columnBuilder.append(Tool.instance().getString(item.id));
                    continue;
                }
                if(!TextUtils.isEmpty(industryBuilder)) {
                    industryBuilder.append(",");
                }
                industryBuilder.append(Tool.instance().getString(item.id));
            }
        }

        for (PlateVO deletePlate : deletePlates) {
            if(!TextUtils.isEmpty(deleteBuilder)) {
                deleteBuilder.append(",");
            }

            // Deletes are identified by search id, not by the plate id used for additions.
            deleteBuilder.append(Tool.instance().getString(Long.valueOf(deletePlate.getSearchId())));
        }

        params.put("column", columnBuilder.toString());
        params.put("industry", industryBuilder.toString());
        params.put("delete", deleteBuilder.toString());
        return params;
    }

    // Splits plates with comma separated names into one plate per name.
    private List<PlateVO> splitPlates(List<PlateVO> plates) {
        // Each copy keeps the type, id and display name of its source, so a plate named "A,B" with
        // id 5 becomes two plates with id 5. The subscribe flag is reset on the passed plates
        // themselves, so each comparison writes to the elements of selectedPlates.
        List<PlateVO> list = new ArrayList<>();
        if(plates != null) {
            for (PlateVO plate : plates) {
                plate.setSubscribe(false);
                String[] items = Tool.instance().getString(plate.name).split(",");

                for (String item : items) {
                    list.add(new PlateVO(plate.type, item, plate.id, plate.displayName));
                }
            }
        }

        return list;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. The check runs on the press, and
        // the release passes through.
        if(event.getKeyCode() == 4 && event.getAction() != 1) {
            boolean cancel = this.isUnchanged();
            if(cancel) {
                return super.dispatchKeyEvent(event);
            } else {
                // The dialog's callback saves. The event is consumed, so the screen stays open
                // while the user answers the dialog.
                this.showSaveConfirm(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PlateSetActivity.this.saveChanges();
                    }
                });
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void exitActivity() {
        // The same unchanged check as for the back key, applied to exits that go through
        // exitActivity.
        boolean cancel = this.isUnchanged();
        if(cancel) {
            super.exitActivity();
        } else {
            this.showSaveConfirm(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    PlateSetActivity.this.saveChanges();
                }
            });
        }

    }

    // True when the selection has not changed.
    private boolean isUnchanged() {
        // Unchanged means all three id lists came back empty, so there is nothing to add or
        // delete.
        Map<String, String> params = this.buildSubscribeParams(this.subscribedPlates, this.selectedPlates);
        if(params != null) {
            String columnStr = params.get("column");
            String industryStr = params.get("industry");
            String deleteStr = params.get("delete");
            return TextUtils.isEmpty(columnStr) && TextUtils.isEmpty(industryStr) && TextUtils.isEmpty(deleteStr);
        } else {
            return true;
        }
    }

    private void saveChanges() {
        Map<String, String> params = this.buildSubscribeParams(this.subscribedPlates, this.selectedPlates);
        String columnStr = params.get("column");
        String industryStr = params.get("industry");
        String deleteStr = params.get("delete");
        if(!TextUtils.isEmpty(columnStr) || !TextUtils.isEmpty(industryStr) || !TextUtils.isEmpty(deleteStr)) {
            // The outcome arrives in onSaveResult, which finishes the screen only on success.
            this.presenter.saveSubscribe(columnStr, industryStr, deleteStr);
        } else {
            // With nothing to send, the screen closes with a success message and makes no request.
            this.showToast2(this.getString(R.string.subscribe_success));
            this.finish();
        }

    }

    @Override
    public void onClick(View v) {
        if(R.id.action_item1 == v.getId()) {
            this.saveChanges();
        }

    }
}
