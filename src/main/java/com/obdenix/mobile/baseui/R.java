package com.obdenix.mobile.baseui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int SwipeBackLayoutStyle = 2130968578;
        public static int assetName = 2130968645;
        public static int dividerHeight = 2130968989;
        public static int listCanLoad = 2130969337;
        public static int listCanRefresh = 2130969338;
        public static int listDisableContentWhenLoading = 2130969342;
        public static int listDisableContentWhenRefresh = 2130969343;
        public static int listEnableAutoLoadMore = 2130969345;
        public static int listEnableLoadMoreWhenContentNotFull = 2130969346;
        public static int listEnableNestedScroll = 2130969347;
        public static int listEnableOverScrollBounce = 2130969348;
        public static int listEnableOverScrollDrag = 2130969349;
        public static int listFooterDelayDuration = 2130969350;
        public static int listHeaderDelayDuration = 2130969351;
        public static int listParentBackground = 2130969355;
        public static int listToTop = 2130969364;
        public static int listToTopBottom = 2130969365;
        public static int listToTopEnd = 2130969366;
        public static int listToTopHeight = 2130969367;
        public static int listToTopIndex = 2130969368;
        public static int listToTopRes = 2130969369;
        public static int listToTopWidth = 2130969370;
        public static int numberCount = 2130969509;
        public static int panEnabled = 2130969529;
        public static int quickScaleEnabled = 2130969569;
        public static int src = 2130969661;
        public static int swipe_edge_flag = 2130969760;
        public static int swipe_edge_size = 2130969761;
        public static int swipe_shadow_bottom = 2130969762;
        public static int swipe_shadow_left = 2130969763;
        public static int swipe_shadow_right = 2130969764;
        public static int tagGravity = 2130969819;
        public static int tileBackgroundColor = 2130969911;
        public static int zoomEnabled = 2130970012;

        private attr() {
        }
    }

    public static final class dimen {
        public static int dialog_corner = 2131165328;
        public static int dialog_margin = 2131165329;
        public static int dp1 = 2131165332;
        public static int dp10 = 2131165333;
        public static int dp100 = 2131165334;
        public static int dp12 = 2131165335;
        public static int dp120 = 2131165336;
        public static int dp13 = 2131165337;
        public static int dp135 = 2131165338;
        public static int dp14 = 2131165339;
        public static int dp15 = 2131165340;
        public static int dp150 = 2131165341;
        public static int dp16 = 2131165342;
        public static int dp160 = 2131165343;
        public static int dp18 = 2131165344;
        public static int dp2 = 2131165345;
        public static int dp20 = 2131165346;
        public static int dp200 = 2131165347;
        public static int dp22 = 2131165348;
        public static int dp220 = 2131165349;
        public static int dp24 = 2131165350;
        public static int dp25 = 2131165351;
        public static int dp250 = 2131165352;
        public static int dp27 = 2131165353;
        public static int dp28 = 2131165354;
        public static int dp3 = 2131165355;
        public static int dp30 = 2131165356;
        public static int dp300 = 2131165357;
        public static int dp35 = 2131165358;
        public static int dp4 = 2131165359;
        public static int dp40 = 2131165360;
        public static int dp45 = 2131165361;
        public static int dp48 = 2131165362;
        public static int dp5 = 2131165363;
        public static int dp50 = 2131165364;
        public static int dp55 = 2131165365;
        public static int dp6 = 2131165366;
        public static int dp60 = 2131165367;
        public static int dp7 = 2131165368;
        public static int dp8 = 2131165370;
        public static int dp80 = 2131165371;
        public static int dp85 = 2131165372;
        public static int dp9 = 2131165373;
        public static int dp90 = 2131165374;
        public static int shadow_width = 2131166024;
        public static int sp10 = 2131166030;
        public static int sp12 = 2131166032;
        public static int sp13 = 2131166033;
        public static int sp14 = 2131166034;
        public static int sp15 = 2131166035;
        public static int sp16 = 2131166036;
        public static int sp17 = 2131166037;
        public static int sp18 = 2131166038;
        public static int sp20 = 2131166039;
        public static int sp22 = 2131166040;
        public static int sp25 = 2131166041;
        public static int sp30 = 2131166042;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int shape_list_to_top_bg = 2131231026;

        private drawable() {
        }
    }

    public static final class id {
        public static int all = 2131296343;
        public static int bottom = 2131296370;
        public static int center = 2131296423;
        public static int classicsFooter = 2131296441;
        public static int classicsHeader = 2131296442;
        public static int left = 2131296736;
        public static int parent = 2131296883;
        public static int recyclerView = 2131296918;
        public static int right = 2131296927;
        public static int smartLayout = 2131297007;
        public static int swipe = 2131297055;
        public static int toTopContainer = 2131297110;

        private id() {
        }
    }

    public static final class layout {
        public static int refresh_list_layout = 2131493140;
        public static int swipeback_layout = 2131493209;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int icon_list_to_top = 2131689519;
        public static int shadow_bottom = 2131689608;
        public static int shadow_left = 2131689609;
        public static int shadow_right = 2131689610;

        private mipmap() {
        }
    }

    public static final class string {
        public static int cancel = 2131820611;
        public static int confirm = 2131820624;
        public static int permission_negative_btn = 2131821101;
        public static int permission_positive_btn = 2131821102;
        public static int permission_setting_btn = 2131821103;
        public static int prompt = 2131821124;

        private string() {
        }
    }

    public static final class style {
        public static int BaseHeightWeightWidthMatch = 2131886368;
        public static int BaseHeightWeightWidthWrap = 2131886369;
        public static int BaseHeightWrapHorizontal = 2131886370;
        public static int BaseHeightWrapVertical = 2131886371;
        public static int BaseWidthWeightHeightMatch = 2131886372;
        public static int BaseWidthWeightHeightWrap = 2131886373;
        public static int BaseWrap = 2131886374;
        public static int SwipeBackLayout = 2131886522;

        private style() {
        }
    }

    public static final class styleable {
        public static int PictureLongScaleImageView_assetName = 0;
        public static int PictureLongScaleImageView_panEnabled = 1;
        public static int PictureLongScaleImageView_quickScaleEnabled = 2;
        public static int PictureLongScaleImageView_src = 3;
        public static int PictureLongScaleImageView_tileBackgroundColor = 4;
        public static int PictureLongScaleImageView_zoomEnabled = 5;
        public static int SmartRefreshListView_dividerHeight = 0;
        public static int SmartRefreshListView_listCanLoad = 1;
        public static int SmartRefreshListView_listCanRefresh = 2;
        public static int SmartRefreshListView_listDisableContentWhenLoading = 3;
        public static int SmartRefreshListView_listDisableContentWhenRefresh = 4;
        public static int SmartRefreshListView_listEnableAutoLoadMore = 5;
        public static int SmartRefreshListView_listEnableLoadMoreWhenContentNotFull = 6;
        public static int SmartRefreshListView_listEnableNestedScroll = 7;
        public static int SmartRefreshListView_listEnableOverScrollBounce = 8;
        public static int SmartRefreshListView_listEnableOverScrollDrag = 9;
        public static int SmartRefreshListView_listFooterDelayDuration = 10;
        public static int SmartRefreshListView_listHeaderDelayDuration = 11;
        public static int SmartRefreshListView_listParentBackground = 12;
        public static int SmartRefreshListView_listToTop = 13;
        public static int SmartRefreshListView_listToTopBottom = 14;
        public static int SmartRefreshListView_listToTopEnd = 15;
        public static int SmartRefreshListView_listToTopHeight = 16;
        public static int SmartRefreshListView_listToTopIndex = 17;
        public static int SmartRefreshListView_listToTopRes = 18;
        public static int SmartRefreshListView_listToTopWidth = 19;
        public static int SwipeBackLayout_swipe_edge_flag = 0;
        public static int SwipeBackLayout_swipe_edge_size = 1;
        public static int SwipeBackLayout_swipe_shadow_bottom = 2;
        public static int SwipeBackLayout_swipe_shadow_left = 3;
        public static int SwipeBackLayout_swipe_shadow_right = 4;
        public static int TagFlowLayout_numberCount = 0;
        public static int TagFlowLayout_tagGravity = 1;
        public static int[] PictureLongScaleImageView = {R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled, R.attr.src, R.attr.tileBackgroundColor, R.attr.zoomEnabled};
        public static int[] SmartRefreshListView = {R.attr.dividerHeight, R.attr.listCanLoad, R.attr.listCanRefresh, R.attr.listDisableContentWhenLoading, R.attr.listDisableContentWhenRefresh, R.attr.listEnableAutoLoadMore, R.attr.listEnableLoadMoreWhenContentNotFull, R.attr.listEnableNestedScroll, R.attr.listEnableOverScrollBounce, R.attr.listEnableOverScrollDrag, R.attr.listFooterDelayDuration, R.attr.listHeaderDelayDuration, R.attr.listParentBackground, R.attr.listToTop, R.attr.listToTopBottom, R.attr.listToTopEnd, R.attr.listToTopHeight, R.attr.listToTopIndex, R.attr.listToTopRes, R.attr.listToTopWidth};
        public static int[] SwipeBackLayout = {R.attr.swipe_edge_flag, R.attr.swipe_edge_size, R.attr.swipe_shadow_bottom, R.attr.swipe_shadow_left, R.attr.swipe_shadow_right};
        public static int[] TagFlowLayout = {R.attr.numberCount, R.attr.tagGravity};

        private styleable() {
        }
    }
}
