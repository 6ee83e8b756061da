/*
 * Gives each identifier name in this package a fixed int value through public static fields. The
 * class has only a private constructor, so it serves purely as a holder. Each field is read as a
 * plain int, and nothing in the class refers to another field. Every value shares the upper half
 * 0x7f09, which keeps it from colliding with the 0x7f03, 0x7f06, 0x7f08, 0x7f0e, 0x7f11 and 0x7f13
 * prefixes used by the sibling classes here. An identifier from R$id therefore never equals a
 * layout or string value.
 */
package com.obdenix.information;

/**
 * The fields are static but not final, so they are not compile-time constants. They cannot serve
 * as case labels in a switch, and javac does not inline them into other classes. Because each is a
 * single shared static, an assignment anywhere changes the value every reader sees.
 */
public final class R$id {
    /**
     * Values rise in declaration order but skip numbers: addStockContainer is 0x7f090053 and
     * allStockContainer is 0x7f090059, six apart. No identifier may be derived from a neighbour by
     * arithmetic.
     */
    public static int addStockContainer = 0x7f090053;
    public static int allStockContainer = 0x7f090059;
    public static int brokerContainer = 0x7f090079;
    public static int btnChangeDetail = 0x7f090082;
    public static int chartWeb = 0x7f0900af;
    public static int choiceChart = 0x7f0900b3;
    public static int choiceContainer = 0x7f0900b4;
    public static int choiceLegendContainer = 0x7f0900b5;
    public static int commonAddView = 0x7f0900c8;
    public static int commonItemView = 0x7f0900c9;
    public static int coreSummaryContainer = 0x7f0900d8;
    /**
     * Java resolves this field by exactly this spelling, dateContaienr. Renaming it changes the
     * name that every reference has to match.
     */
    public static int dateContaienr = 0x7f0900e3;
    public static int detailContainer = 0x7f0900f1;
    public static int drawerLayout = 0x7f090103;
    public static int entityContainer = 0x7f090113;
    public static int esTimeRangeView = 0x7f090114;
    public static int etKeyword = 0x7f090119;
    public static int etOpenSearch = 0x7f09011d;
    public static int expandableList = 0x7f09012a;
    public static int filterContainer = 0x7f090133;
    public static int filterDisplayView = 0x7f090134;
    public static int fivAll = 0x7f09013f;
    public static int fivAttention = 0x7f090141;
    public static int fivInfo = 0x7f090150;
    public static int fivItem = 0x7f090152;
    public static int flVideoContainer = 0x7f09016f;
    public static int fontSizeView = 0x7f090176;
    public static int forecastList = 0x7f090177;
    public static int fragmentContainer = 0x7f090179;
    public static int gemLegendContainer = 0x7f09017f;
    public static int headerView = 0x7f09018b;
    public static int hotReportContainer = 0x7f090193;
    public static int hotResearchContainer = 0x7f090194;
    public static int hotStockContainer = 0x7f090195;
    public static int industryContainer = 0x7f0901a1;
    public static int infoContainer = 0x7f0901a3;
    public static int ivAdd = 0x7f0901ad;
    public static int ivArrow = 0x7f0901ae;
    public static int ivBack = 0x7f0901b1;
    public static int ivCheck = 0x7f0901b4;
    public static int ivDefaultHead = 0x7f0901b9;
    public static int ivDelete = 0x7f0901ba;
    public static int ivHead = 0x7f0901be;
    public static int ivRangeArrow = 0x7f0901cb;
    public static int ivReduce = 0x7f0901cc;
    public static int ivSearchArrow = 0x7f0901ce;
    public static int ivSelectRangeArrow = 0x7f0901d0;
    public static int ivType = 0x7f0901d6;
    public static int ivTypeArrow = 0x7f0901d7;
    public static int labelContainer = 0x7f0901dd;
    public static int levelEpsContainer = 0x7f0901e3;
    /**
     * line (0x7f0901e4) and lineView (0x7f0901eb) are distinct ints despite the shared name stem,
     * so comparing one with the other is always false.
     */
    public static int line = 0x7f0901e4;
    public static int lineView = 0x7f0901eb;
    public static int listContainer = 0x7f0901ef;
    public static int listView = 0x7f0901f1;
    public static int newsTypeContainer = 0x7f090255;
    public static int noteContainer = 0x7f09025d;
    public static int openSearchContainer = 0x7f090265;
    public static int originalDetailWebContainer = 0x7f09026a;
    public static int parent = 0x7f090273;
    public static int profitList = 0x7f090289;
    public static int pushCloseContainer = 0x7f09028d;
    public static int pushOpenContainer = 0x7f09028e;
    public static int rangeContainer = 0x7f090290;
    public static int rateContainer = 0x7f090291;
    public static int ratingContainer = 0x7f090292;
    public static int refreshListView = 0x7f090297;
    public static int requestErrorContainer = 0x7f09029d;
    public static int rootContainer = 0x7f0902a4;
    public static int rv = 0x7f0902a7;
    public static int rvMenu = 0x7f0902aa;
    public static int scrollView = 0x7f0902b5;
    public static int searchItemContainer = 0x7f0902b8;
    public static int searchTypeContainer = 0x7f0902bb;
    public static int searchView = 0x7f0902bc;
    public static int selectRangeContainer = 0x7f0902d7;
    public static int selectRangeListView = 0x7f0902d8;
    public static int selectStockContainer = 0x7f0902d9;
    public static int selectTimeContainer = 0x7f0902da;
    public static int selectTypeContainer = 0x7f0902db;
    public static int selfNewsContainer = 0x7f0902e0;
    public static int sortContainer = 0x7f0902f4;
    public static int space = 0x7f0902f7;
    public static int starContainer = 0x7f09030a;
    public static int stockContainer = 0x7f090312;
    /**
     * stockContainer through stockFlow take 0x7f090312 to 0x7f090315 with no gap. The next field,
     * szLegendContainer, jumps to 0x7f090320, so adjacency in one stretch says nothing about the
     * next.
     */
    public static int stockDetailContainer = 0x7f090313;
    public static int stockDetailView = 0x7f090314;
    public static int stockFlow = 0x7f090315;
    public static int szLegendContainer = 0x7f090320;
    public static int tabRv = 0x7f090325;
    public static int tabTimeRv = 0x7f09032a;
    public static int tabTypeRv = 0x7f09032b;
    public static int tabVp = 0x7f09032d;
    public static int tagContainer = 0x7f09032e;
    public static int targetPriceContainer = 0x7f09033c;
    public static int toggleButton = 0x7f090359;
    /**
     * The 76 fields from tvAddStock (0x7f090370) to tvYear (0x7f09046b) spread over a range of 252
     * values. Most numbers in that span are therefore not declared in this class.
     */
    public static int tvAddStock = 0x7f090370;
    public static int tvAnswer = 0x7f090373;
    public static int tvArea = 0x7f090374;
    public static int tvArrow = 0x7f090375;
    public static int tvAttention = 0x7f090378;
    public static int tvBroker = 0x7f09037e;
    public static int tvCancel = 0x7f090380;
    public static int tvChoice = 0x7f090382;
    public static int tvChoiceTitle = 0x7f090383;
    public static int tvClean = 0x7f090384;
    public static int tvCode = 0x7f090388;
    public static int tvConfirm = 0x7f09038c;
    public static int tvContent = 0x7f09038d;
    public static int tvCoreSummary = 0x7f090390;
    public static int tvCountDown = 0x7f090393;
    public static int tvCountUp = 0x7f090394;
    public static int tvDateLimit = 0x7f090397;
    public static int tvDelete = 0x7f090398;
    public static int tvEdit = 0x7f09039d;
    public static int tvEndTime = 0x7f09039f;
    public static int tvEps = 0x7f0903a0;
    public static int tvFeel = 0x7f0903a2;
    public static int tvFilter = 0x7f0903a4;
    public static int tvGem = 0x7f0903ac;
    public static int tvIndustry = 0x7f0903b4;
    public static int tvInformationTime = 0x7f0903b6;
    public static int tvInformationTitle = 0x7f0903b7;
    public static int tvInstitutionDown = 0x7f0903b8;
    public static int tvInstitutionUp = 0x7f0903b9;
    public static int tvLabel = 0x7f0903c6;
    public static int tvName = 0x7f0903dd;
    public static int tvNoteContent = 0x7f0903e7;
    public static int tvNoteTime = 0x7f0903e8;
    public static int tvOpenClean = 0x7f0903ea;
    public static int tvOpenSearchIcon = 0x7f0903eb;
    public static int tvOrderDateDown = 0x7f0903ed;
    public static int tvOrderDateUp = 0x7f0903ee;
    public static int tvPoint = 0x7f0903f5;
    public static int tvPointDetail = 0x7f0903f6;
    public static int tvPosition = 0x7f0903f7;
    public static int tvProfit = 0x7f0903f9;
    public static int tvPushOpen = 0x7f0903fa;
    public static int tvQuestion = 0x7f0903fc;
    public static int tvQuote = 0x7f0903fd;
    public static int tvRelation = 0x7f090404;
    public static int tvReportSource = 0x7f090419;
    public static int tvReset = 0x7f09041d;
    public static int tvRtq = 0x7f090420;
    public static int tvSave = 0x7f090421;
    public static int tvSearchAll = 0x7f090423;
    public static int tvSearchTitle = 0x7f090428;
    public static int tvSelectStockName = 0x7f09042a;
    public static int tvSource = 0x7f090430;
    public static int tvStartTime = 0x7f090431;
    public static int tvStkName = 0x7f090433;
    public static int tvStockCode = 0x7f09043b;
    public static int tvStockGroupName = 0x7f09043c;
    public static int tvStockIncrease = 0x7f090441;
    public static int tvStockName = 0x7f090442;
    public static int tvStockPercent = 0x7f090443;
    public static int tvStockPrice = 0x7f090444;
    public static int tvStockRating = 0x7f090445;
    public static int tvStockValue = 0x7f09044a;
    public static int tvSz = 0x7f09044f;
    public static int tvTargetPercent = 0x7f090454;
    public static int tvTargetPrice = 0x7f090455;
    public static int tvTime = 0x7f090457;
    public static int tvTimeDown = 0x7f090459;
    public static int tvTimeOrder = 0x7f09045a;
    public static int tvTimeUp = 0x7f09045b;
    public static int tvTitle = 0x7f09045d;
    public static int tvType = 0x7f090462;
    public static int tvTypeName = 0x7f090463;
    public static int tvTypeValue = 0x7f090464;
    public static int tvValueClean = 0x7f090469;
    public static int tvYear = 0x7f09046b;
    /**
     * typeContainer, typeList and typeListView take 0x7f09047d through 0x7f09047f consecutively.
     * No code here depends on that adjacency.
     */
    public static int typeContainer = 0x7f09047d;
    public static int typeList = 0x7f09047e;
    public static int typeListView = 0x7f09047f;
    /**
     * webContainer carries the highest value in the class, 0x7f090495.
     */
    public static int webContainer = 0x7f090495;

    /**
     * Being private, the constructor can be called only from inside R$id, and the class never
     * calls it. The class therefore exists only to hold its static fields.
     */
    private R$id() {
    }
}
