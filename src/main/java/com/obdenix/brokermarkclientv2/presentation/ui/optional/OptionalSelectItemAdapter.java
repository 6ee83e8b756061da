package com.obdenix.brokermarkclientv2.presentation.ui.optional;

import android.content.Context;

import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick list narrowed to the people whose name holds the typed text.
 */
public class OptionalSelectItemAdapter extends OptionalItemAdapter {

    /** All people, before any filter. */
    private List<UserEntity> source = new ArrayList<>();

    public OptionalSelectItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void setUsers(List<UserEntity> userEntities) {
        source = userEntities == null ? new ArrayList<>() : new ArrayList<>(userEntities);
        super.setUsers(userEntities);
    }

    public void filter(String text) {
        List<UserEntity> matches = new ArrayList<>();
        for (UserEntity user : source) {
            String name = user.getMainName();
            if (text == null || text.isEmpty() || (name != null && name.contains(text))) {
                matches.add(user);
            }
        }
        users = matches;
        notifyDataSetChanged();
    }

    public void clearFilter() {
        users = new ArrayList<>(source);
        notifyDataSetChanged();
    }
}
