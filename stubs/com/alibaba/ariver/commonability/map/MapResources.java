// Stand-in for the Ariver map resource table (vendor SDK, not served here): the map debug UI's resource ids.
package com.alibaba.ariver.commonability.map;

import com.alibaba.ariver.commonability.map.app.ui.debug.R;

public class MapResources {
    public static final class drawable {
        public static final int ic_map_debug_logo = R.drawable.ic_map_debug_logo;
    }

    public static final class id {
        public static final int clear_log = R.id.clear_log;
        public static final int close = R.id.close;
        public static final int close_data = R.id.close_data;
        public static final int copy_data = R.id.copy_data;
        public static final int copy_log = R.id.copy_log;
        public static final int data_content = R.id.data_content;
        public static final int data_tree = R.id.data_tree;
        public static final int log = R.id.log;
        public static final int log_content = R.id.log_content;
        public static final int log_list = R.id.log_list;
        public static final int log_tab = R.id.log_tab;
        public static final int logo = R.id.logo;
        public static final int main_tab = R.id.main_tab;
        public static final int mask = R.id.mask;
        public static final int title = R.id.title;
    }

    public static final class layout {
        public static final int item_map_debug_log_list = R.layout.item_map_debug_log_list;
        public static final int layout_map_debug_layer = R.layout.layout_map_debug_layer;
        public static final int layout_map_debug_panel = R.layout.layout_map_debug_panel;
    }
}
