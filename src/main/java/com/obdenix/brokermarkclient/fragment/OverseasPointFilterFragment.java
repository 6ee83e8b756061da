package com.obdenix.brokermarkclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.home.SearchFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer of the overseas-views screen: one source type is chosen from the list handed over as
 * argument "typeList" (its ischecked flags are updated in place); the back title and the confirm
 * button are reported to the host's click listener.
 */
public class OverseasPointFilterFragment extends Fragment {

    /** Name of the chosen type, also set by the host when it preselects one. */
    public String selectedType;

    private final View.OnClickListener hostListener;

    public OverseasPointFilterFragment() {
        this(null);
    }

    public OverseasPointFilterFragment(View.OnClickListener hostListener) {
        this.hostListener = hostListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_overseas_point_filter, container, false);
        final List<SearchFilters> filters = getArguments() != null && getArguments().getSerializable("typeList") instanceof List
                ? (List<SearchFilters>) getArguments().getSerializable("typeList") : new ArrayList<>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < filters.size(); i++) {
            names.add(filters.get(i).name);
            if (filters.get(i).ischecked || (selectedType != null && selectedType.equals(filters.get(i).name))) {
                checked = i;
            }
        }
        final ListView list = root.findViewById(R.id.filter_type_list);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < filters.size(); i++) {
                filters.get(i).ischecked = i == position;
            }
            selectedType = filters.get(position).name;
        });
        root.findViewById(R.id.file_back).setOnClickListener(hostListener);
        root.findViewById(R.id.btn_sure).setOnClickListener(hostListener);
        return root;
    }
}
