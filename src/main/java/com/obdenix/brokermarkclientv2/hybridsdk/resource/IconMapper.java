package com.obdenix.brokermarkclientv2.hybridsdk.resource;

import com.obdenix.app.zhiqiu.R;

import java.util.HashMap;
import java.util.Map;

/** The app's icons for the button types a hybrid page names in its navigation bar. */
public class IconMapper {

    private IconMapper() {
    }

    public static final class IconLookup {
        private static final Map<String, Integer> ICONS = new HashMap<>();

        static {
            ICONS.put("add", R.drawable.hy_add);
            ICONS.put("search", R.drawable.hy_search);
            ICONS.put("edit", R.drawable.hy_ic_toolbar_edit);
            ICONS.put("yishoucang", R.drawable.hy_ic_collect);
            ICONS.put("weishoucang", R.drawable.hy_ic_uncollect);
            ICONS.put("back", R.drawable.icon_back);
        }

        private IconLookup() {
        }

        /** The icon of a button type; 0 (no icon) for an unknown type. */
        public static int getDrawableId(String type) {
            Integer id = type == null ? null : ICONS.get(type);
            return id == null ? 0 : id;
        }
    }
}
