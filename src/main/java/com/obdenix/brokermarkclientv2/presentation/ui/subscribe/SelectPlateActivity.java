/*
 * Lets the user pick plates from a grid and returns the picks to the caller. onCreate reads the
 * already subscribed plates from the "industry" extra, and initData creates the adapter and a tap
 * handler that toggles selection. initViews then starts the presenter load, and markSelected
 * pre-selects the loaded plates before they reach the adapter. The confirm action returns every
 * selected plate under "industry" with result code 100.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeRepositoryImpl;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe.SelectPlatePresenter;
import com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter.PlateAdapter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPlateActivity extends BaseActivity implements SelectPlatePresenter.SelectPlateView {
    @BindView(R.id.plate_gridView)
    GridView gridView;
    /**
     * The plates passed in by the caller. This is null when the extra is absent, and then nothing
     * is pre-selected.
     */
    private List<PlateVO> subscribedPlates;
    private PlateAdapter adapter;
    private static final String[] buttonLabels = new String[1];

    @Override
    protected void initViews() {
        // The presenter is a local variable, so only the onPlatesLoaded callback ties it back to
        // this screen.
        SelectPlatePresenter presenter = new SelectPlatePresenter(this.executor, this.mainThread, this, new MySubscribeRepositoryImpl());
        presenter.loadPlates();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // This is read before initViews starts the load, so markSelected sees it.
            this.subscribedPlates = (List) intent.getSerializableExtra("industry");
        }

        // initData must come before initViews, because the adapter it creates is what
        // onPlatesLoaded fills. The callback drops the result if the adapter is still null.
        this.initData();
        this.initViews();
    }

    @Override
    protected String[] getToolbarMenuItems() {
        return SelectPlateActivity.buttonLabels;
    }

    @Override
    protected void initData() {
        this.setToolbarHtmlTitle(this.getResources().getString(R.string.select_industry_plate));
        buttonLabels[0] = "确定";
        adapter = new PlateAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SelectPlateActivity.this.adapter != null) {
                    ArrayList<PlateVO> list = SelectPlateActivity.this.adapter.getPlates();
                    if (list != null && position >= 0 && position < list.size()) {
                        PlateVO vo = list.get(position);
                        // Toggles the flag in place and hands the same list back to the adapter.
                        // It passes the list size as the first argument, where onPlatesLoaded
                        // passes the presenter's type.
                        vo.setSelected(!vo.isSelected());
                        adapter.setPlates(list.size(), list);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_plate;
    }

    @Override
    public void onPlatesLoaded(int type, ArrayList<PlateVO> plates) {
        if(adapter != null) {
            adapter.setPlates(type, this.markSelected(plates));
        }
    }

    // Marks the loaded plates that are already subscribed as selected.
    private ArrayList<PlateVO> markSelected(ArrayList<PlateVO> plates) {
        // Substring test on name wrapped in commas, so one plate can cover several names. E.g.
        // plate "A,B" gives ",A,B,", which contains both ",A," and ",B,".
        if (plates != null && subscribedPlates != null && subscribedPlates.size() != 0) {
            for (PlateVO plate : plates) {
                String single = "," + Tool.instance().getString(plate.name) + ",";

                for (PlateVO subscribe : this.subscribedPlates) {
                    if(single.contains("," + Tool.instance().getString(subscribe.name) + ",")) {
                        // Copies the subscribe flag from the first matching subscribed plate.
                        // Unmatched plates keep their loaded state.
                        plate.setSubscribe(subscribe.isSubscribe());
                        plate.setSelected(true);
                        break;
                    }
                }
            }
        }

        return plates;
    }

    private List<PlateVO> getSelectedPlates() {
        // Returns the selected plates in grid order as a new list holding the same objects. The
        // list is empty when nothing is selected or no data was loaded.
        List<PlateVO> list = new ArrayList<>();
        if(adapter != null) {
            ArrayList<PlateVO> data = adapter.getPlates();
            if(data != null) {
                for (PlateVO vo : data) {
                    if(vo.isSelected()) {
                        list.add(vo);
                    }
                }
            }
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.action_item1) {
            Intent intent = new Intent();
            List<PlateVO> list = this.getSelectedPlates();
            // An empty selection still goes back as an empty list, which passes the caller's
            // non-null check and clears all plates there.
            intent.putExtra("industry", (Serializable)list);
            this.setResult(100, intent);
            this.finish();
        }

    }
}
