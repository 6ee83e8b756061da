/*
 * Builds comparison line-chart data for a path series and two index series, fetched one after
 * another, and pushes them to a ListsView. reload (or loadPathData, which also records the date
 * range) starts a chain of requests: the path data from getPathData, then index "000001", then
 * index "399006". Each step skips series that are switched off and moves to the next step on both
 * success and error. Every response observer captures the generation counter when it is created
 * and ignores its response once reload has moved the counter on. The last step calls
 * computeAndPush, which turns all series into percent changes, aligns the other series on the
 * dates of the first non-empty one, and sends the three entry lists with rounded axis bounds to
 * the view; getAxisLabel later reads the same lists to label x positions.
 */
package com.obdenix.information.presenter

import androidx.lifecycle.LifecycleOwner
import api.ApiService
import com.github.mikephil.charting.data.Entry
import com.obdenix.information.model.PathDao
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.DateUtils
import com.obdenix.toolkit.util.StringUtils
import org.json.JSONArray

/**
 * The three entry lists are shared state between the request observers, computeAndPush and
 * getAxisLabel; observers fill them, computeAndPush rebuilds them in place, and the view receives
 * these same list objects.
 */
class PathChartPresenter(view: ListsView) : BasePresenter<ListsView>(view) {
    companion object {

    }

    /**
     * Date range recorded only by loadPathData and reused by reload, so it stays null until
     * loadPathData has run once.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    private val choiceEntries = ArrayList<Entry>() //精选
    private val szEntries = ArrayList<Entry>() //上证指数
    private val gemEntries = ArrayList<Entry>() //创业板
    /**
     * useShIndex and useSzIndex are read by the observers when they decide which request comes
     * next.
     */
    private var useShIndex = true
    private var useSzIndex = true
    private var useChoice = true
    private var apiService: ApiService? = null
    /**
     * Incremented by each reload; observers compare their captured copy against it, so responses
     * from an earlier chain are dropped instead of being added to freshly cleared lists.
     */
    private var generation = 0

    private val listsView: ListsView?
        get() = mView

    init {
        apiService = HttpRequestClient.getInstance().createService(ApiService::class.java)
    }

    /**
     * Requests index "000001"; the DataObserver tagged with that code adds results to szEntries
     * and then decides whether to request "399006". If the view or the service is null nothing is
     * sent, and this chain never reaches computeAndPush.
     */
    private fun loadSh(start: String?, end: String?) {
        val v = listsView
        if (v != null) {
            val myApiService = apiService
            if (myApiService != null) {
                HttpRequestClient.getInstance().combine(
                    myApiService.getIndexPathData(
                        mapOf(
                            "start" to ExStringUtils.getString(start),
                            "end" to ExStringUtils.getString(end),
                            "indexCode" to ExStringUtils.getString("000001")
                        )
                    ), v as LifecycleOwner, DataObserver("000001", start, end, v)
                )
            }
        }
    }

    /**
     * Requests index "399006"; its DataObserver adds results to gemEntries and ends the chain with
     * computeAndPush, on success and on error alike.
     */
    private fun loadSz(start: String?, end: String?) {
        val v = listsView
        if (v != null) {
            val myApiService = apiService
            if (myApiService != null) {
                HttpRequestClient.getInstance().combine(
                    myApiService.getIndexPathData(
                        mapOf(
                            "start" to ExStringUtils.getString(start),
                            "end" to ExStringUtils.getString(end),
                            "indexCode" to ExStringUtils.getString("399006")
                        )
                    ), v as LifecycleOwner, DataObserver("399006", start, end, v)
                )
            }
        }
    }

    /**
     * Maps a chart x value to a "yy/MM/dd" label by looking up the truncated value as a list
     * position in szEntries, then gemEntries, then choiceEntries. It uses the first list that is
     * non-empty and holds a PathDao at that position. After computeAndPush the other series reuse
     * the x values of the primary series, so the first non-empty list normally decides.
     */
    fun getAxisLabel(value: Float?): String {
        if (szEntries.isNotEmpty()) {
            val entry = if (value == null) {
                null
            } else {
                // toInt truncates toward zero, so 3.7 reads position 3 and -0.5 reads position 0.
                // Entry x values are positions in the response array, which match list positions
                // only while no array item was skipped during parsing.
                val i = value.toInt()
                if (i in szEntries.indices) {
                    szEntries[i]
                } else {
                    null
                }
            }
            // as? gives null when the entry carries no PathDao, and the lookup falls through to
            // the next list.
            val pair = entry?.data as? PathDao
            if (pair != null) {
                return ExStringUtils.getString(formatDate(pair.time))
            }
        }
        if (gemEntries.isNotEmpty()) {
            val entry = if (value == null) {
                null
            } else {
                val i = value.toInt()
                if (i in gemEntries.indices) {
                    gemEntries[i]
                } else {
                    null
                }
            }
            val pair = entry?.data as? PathDao
            if (pair != null) {
                return ExStringUtils.getString(formatDate(pair.time))
            }
        }
        if (choiceEntries.isNotEmpty()) {
            val entry = if (value == null) {
                null
            } else {
                val i = value.toInt()
                if (i in choiceEntries.indices) {
                    choiceEntries[i]
                } else {
                    null
                }
            }
            val pair = entry?.data as? PathDao
            if (pair != null) {
                return ExStringUtils.getString(formatDate(pair.time))
            }
        }
        // Reached for a null value, an out-of-range position, or when every list is empty.
        return ""
    }

    /**
     * Observer for one index request; indexCode picks the target list ("000001" goes to szEntries,
     * any other code to gemEntries) and which request, if any, follows. startDate and endDate are
     * carried along so the next request uses the same range.
     */
    inner class DataObserver(
        private val indexCode: String,
        private val startDate: String?,
        private val endDate: String?,
        private val view: ListsView
    ) : BaseObserverNoData<HttpResult>() {
        /**
         * Captured when the observer is constructed, that is when the request is issued, not when
         * it completes.
         */
        private val chainId = generation
        override fun onSuccess(result: HttpResult) {
            if (chainId != generation) return
            if (result != null) {
                val resultJson = result.resultJson
                if (!StringUtils.isEmpty(resultJson)) {
                    try {
                        // The body is read as an array of items; each item is turned into a string
                        // with ExStringUtils.getString and parsed again as an array whose first
                        // value is a timestamp and whose second is the point's value.
                        val jsonArray = JSONArray(resultJson)
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val o = jsonArray.get(i)
                            val jsonStr = ExStringUtils.getString(o)
                            if (!StringUtils.isEmpty(jsonStr)) {
                                //统一处理
                                val dataArray = JSONArray(jsonStr)
                                // Items with fewer than two values are skipped, but i still
                                // advances, leaving a gap in the x values.
                                if (dataArray.length() > 1) {
                                    val s = ExStringUtils.getLong(dataArray.get(0))
                                    val percent = ExStringUtils.getFloat(dataArray.get(1))

                                    val pathDao = PathDao(s, percent)
                                    // This label is the key by which computeAndPush matches points
                                    // across series.
                                    pathDao.date = NewsContentHelper.getInstance().formatDateLabel(s)
                                    // x is the position in the response array and y the raw second
                                    // value; computeAndPush later overwrites y with a percent
                                    // change.
                                    val entry = Entry(
                                        i.toFloat(),
                                        ExStringUtils.getFloat(dataArray.get(1)),
                                        pathDao
                                    )
                                    if ("000001" == indexCode){
                                        szEntries.add(entry)
                                    }else{
                                        gemEntries.add(entry)
                                    }

                                }
                            }
                        }


                    } catch (ex: Exception) {
                        // A parse failure keeps the entries added before it, and the chain still
                        // continues below.
                        ex.printStackTrace()
                    }
                }
            }

            // After "000001" the chain moves to "399006" only when that series is on; otherwise,
            // and after "399006" itself, all data is in and the chart is built.
            if ("000001" == indexCode && useSzIndex) {
                loadSz(startDate, endDate)
            } else {
                computeAndPush()
            }
        }

        override fun onError(error: HttpResult) {
            if (chainId != generation) return
            // When "000001" fails and "399006" is enabled, the chain continues without reporting;
            // otherwise the chart is built from whatever was collected and the error goes to the
            // view.
            if (useSzIndex && "399006" != indexCode) {
                loadSz(startDate, endDate)
            } else {
                computeAndPush()
                view.handleErrorResult(error)
            }
        }
    }

    /**
     * Turns each series into percent change from its own first point, then aligns the others on
     * the dates of a primary series (szEntries if non-empty, else gemEntries, else choiceEntries).
     * It rebuilds the secondary lists on the primary's x positions and sends everything with axis
     * bounds to the view. Secondary entries share the primary's PathDao, so each PathDao ends up
     * holding the values of every series for its date.
     */
    private fun computeAndPush() {
        val v = listsView
        if (v != null) {
            v.hideProgress()
            // Bounds start at 0 and only move outward, so the computed range always contains 0.
            var cMin = 0f
            var cMax = 0f
            val cMap = HashMap<String,Float>()
            choiceEntries.forEach {
                val cDao = choiceEntries[0]
                // Example: first y 2.0 and current y 2.5 give (2.5 - 2.0) / 2.0 * 100 = 25; a
                // first value of 0 makes every point 0 instead of dividing by zero.
                val cY = if(cDao.y!=0f){(it.y - cDao.y) / cDao.y * 100}else{0f}
                val cpDao = it.data as? PathDao
                if (cpDao!=null) {
                    cpDao.percent = cY
                    // Dates are the keys, so for a repeated date the later point's value wins.
                    cMap[cpDao.date] = cpDao.data
                }
                if (cY > 0 && cY > cMax) {
                    cMax = cY
                } else if (cY < 0 && cY < cMin) {
                    cMin = cY
                }
            }

            var gMin = 0f
            var gMax = 0f
            val gMap = HashMap<String,Float>()
            gemEntries.forEach {
                val gDao = gemEntries[0]
                val gY = if(gDao.y!=0f){(it.y - gDao.y) / gDao.y * 100}else{0f}
                val pDao = it.data as? PathDao
                if(pDao!=null){
                    pDao.percent = gY
                    gMap[pDao.date] = pDao.data
                }
                if (gY > 0 && gY > gMax) {
                    gMax = gY
                } else if (gY < 0 && gY < gMin) {
                    gMin = gY
                }
            }

            var szMin = 0f
            var szMax = 0f
            val szMap = HashMap<String,Float>()
            // Same normalisation and extremes as the two loops above, applied to the sz series.
            szEntries.forEach {
                val szDao = szEntries[0]
                val szY = if(szDao.y != 0f){(it.y - szDao.y) / szDao.y * 100}else{0f}
                val pDao = it.data as? PathDao
                if(pDao!=null){
                    pDao.percent = szY
                    szMap[pDao.date] = pDao.data
                }
                if (szY > 0 && szY > szMax) {
                    szMax = szY
                } else if (szY < 0 && szY < szMin) {
                    szMin = szY
                }
            }

            // Which series have any points decides the primary series below.
            val sG = szEntries.isNotEmpty()
            val gG = gemEntries.isNotEmpty()
            val cG = choiceEntries.isNotEmpty()

            if(sG){
                var gDateBaseValue: Float? = null
                var cDateBaseValue: Float? = null
                szEntries.forEach{
                    val szDao = it.data as? PathDao
                    if(szDao!=null){
                        szDao.dataSz = szDao.data
                        szDao.percentSz = szDao.percent
                        szDao.isShowSz = true
                        val date = szDao.date
                        if(date!=null){
                            if(gG){
                                // The base is the gem value at the first primary date that has
                                // one, and it then stays fixed. Example: base 100 and value 90
                                // give -10. The gem series is thus rebased to the first shared
                                // date, which can differ from its own first point used for gMin
                                // and gMax.
                                if(gDateBaseValue==null){
                                    gDateBaseValue = gMap[date]
                                }
                                val gData = gMap[date]
                                if (gData!=null) {
                                    val gBase = gDateBaseValue
                                    // A missing or zero base yields 0 percent.
                                    val gY = if(gBase!=null && gBase != 0f) {
                                        (gData - gBase) / gBase
                                    }
                                    else {
                                        0f
                                    }
                                    szDao.dataGem = gData
                                    szDao.percentGem = gY*100
                                    szDao.isShowGem = true
                                }
                            }
                            if(cG){
                                if(cDateBaseValue==null){
                                    cDateBaseValue = cMap[date]
                                }
                                val cData = cMap[date]
                                if(cData!=null) {
                                    val cBase = cDateBaseValue
                                    val cY = if(cBase!= null && cBase != 0f) {
                                        (cData - cBase) / cBase
                                    }
                                    else {
                                        0f
                                    }
                                    szDao.dataChoice = cData
                                    szDao.percentChoice = cY*100
                                    szDao.isShowChoice = true
                                }
                            }
                        }
                    }
                }
                // The old secondary lists are dropped here; the date maps built above still hold
                // their values.
                choiceEntries.clear()
                gemEntries.clear()
                szEntries.forEach {
                    val szDao = it.data as? PathDao
                    if(szDao!=null){
                        // The primary entry's y becomes its percent change from its own first
                        // point.
                        it.y = szDao.percent
                        // Only dates where a gem value was matched (dataGem not 0f) get an entry,
                        // so the rebuilt list can be shorter than szEntries while sharing its x
                        // values. A matched value of exactly 0f is also left out.
                        if(gG && szDao.dataGem != 0f) {
                            val gEntry = Entry(it.x, szDao.percentGem, szDao)
                            gemEntries.add(gEntry)
                        }
                        if(cG && szDao.dataChoice != 0f) {
                            val cEntry = Entry(it.x, szDao.percentChoice, szDao)
                            choiceEntries.add(cEntry)
                        }
                    }
                }
            }else if(gG){
                // Same alignment with gemEntries as the primary series; here only the choice
                // series can be secondary.
                var cDateBaseValue: Float? = null
                gemEntries.forEach {
                    val gDao = it.data as? PathDao
                    if(gDao!=null){
                        gDao.dataGem = gDao.data
                        gDao.percentGem = gDao.percent
                        gDao.isShowGem = true
                        val date = gDao.date
                        if(date!=null){
                            if(cG){
                                if(cDateBaseValue==null){
                                    cDateBaseValue = cMap[date]
                                }
                                val cData = cMap[date]
                                if(cData!=null) {
                                    val cBase = cDateBaseValue
                                    val cY = if(cBase!= null && cBase != 0f) {
                                        (cData - cBase) / cBase
                                    }
                                    else {
                                        0f
                                    }
                                    gDao.dataChoice = cData
                                    gDao.percentChoice = cY*100
                                    gDao.isShowChoice = true
                                }
                            }
                        }
                    }
                }
                szEntries.clear()
                choiceEntries.clear()
                gemEntries.forEach {
                    val gDao = it.data as? PathDao
                    if(gDao!=null){
                        it.y = gDao.percent
                        if(cG && gDao.dataChoice != 0f) {
                            val cEntry = Entry(it.x, gDao.percentChoice, gDao)
                            choiceEntries.add(cEntry)
                        }
                    }
                }
            }else if(cG){
                // choiceEntries is the only non-empty series here, so its own percents are copied
                // into the choice fields with nothing to align.
                choiceEntries.forEach{
                    val cDao = it.data as? PathDao
                    if(cDao!=null){
                        cDao.dataChoice = cDao.data
                        cDao.percentChoice = cDao.percent
                        cDao.isShowChoice = true
                    }
                }
                szEntries.clear()
                gemEntries.clear()
                choiceEntries.forEach {
                    val cDao = it.data as? PathDao
                    if(cDao!=null){
                        it.y = cDao.percent
                    }
                }
            }
            // Axis bounds combine the per-series extremes; an empty series has extremes of 0, so
            // the guards only skip adding zeros.
            var XMax = if (sG) {
                Math.max(0f, szMax)
            } else {
                0f
            }
            if(gG){
                XMax = Math.max(XMax, gMax)
            }
            if(cG){
                XMax = Math.max(XMax, cMax)
            }
            var XMin = if (sG) {
                Math.min(0f, szMin)
            } else {
                0f
            }
            if(gG){
                XMin = Math.min(XMin, gMin)
            }
            if(cG){
                XMin = Math.min(XMin, cMin)
            }
            // Example: extremes 37.8 and -12.3 span less than 150, so the step is 25; 37 / 25 = 1
            // gives a top of 50 and -12 / 25 = 0 gives a bottom of -25. Extremes 200 and -10 span
            // 210, so the step is 50, giving 250 and -50. An exact multiple still gains a full
            // step, so a top of 50 becomes 75.
            val spaceCount = if (XMax - XMin < 150) {
                25
            } else {
                50
            }
            // Argument order is choice, sz and gem lists, then the upper and lower bound.
            v.showLists(choiceEntries, szEntries, gemEntries, (XMax.toInt() /spaceCount+1)*spaceCount,(XMin.toInt() /spaceCount-1)*spaceCount)
        }
    }

    /**
     * Formats a millisecond time as two-digit year, month and day for axis labels.
     */
    private fun formatDate(date: Long): String {
        val format = DateUtils.millis2String(date, "yy/MM/dd")
        return format
    }

    /**
     * Applies new series switches and restarts the chain from the first enabled series (choice,
     * then "000001", then "399006") with the stored date range. With none enabled it pushes empty
     * lists at once.
     */
    fun reload(
        useSz: Boolean,
        useSh: Boolean,
        useChoice: Boolean
    ) {
        this.useShIndex = useSh
        this.useSzIndex = useSz
        this.useChoice = useChoice

        // Bumping generation before clearing makes any observer still in flight ignore its
        // response.
        generation++
        szEntries.clear()
        gemEntries.clear()
        choiceEntries.clear()

        // 9999 matches none of the cases, which selects the else branch.
        var firstIndex = 9999
        // useChoice and useSh here are the parameters, while the last test reads the field just
        // assigned from useSz.
        if(useChoice){
            firstIndex = 0
        }else if(useSh){
            firstIndex = 1
        }else if(useSzIndex){
            firstIndex = 2
        }

        when(firstIndex){
            0 -> {
                listsView?.showProgress()
                // Starting with the choice series re-records startDate and endDate with their own
                // values.
                loadPathData(startDate, endDate)
            }
            1 -> {
                listsView?.showProgress()
                loadSh(startDate, endDate)
            }
            2 -> {
                listsView?.showProgress()
                loadSz(startDate, endDate)
            }
            else ->{
                computeAndPush()
            }
        }
    }

    /**
     * Stores the range for later reloads and requests the choice series. Its observer fills
     * choiceEntries and continues to "000001", else "399006", else builds the chart. This method
     * neither clears the lists nor bumps generation; reload does both before calling it.
     */
    fun loadPathData(start: String?, end: String?) {
        this.startDate = start
        this.endDate = end
        val v = listsView
        if (v != null) {
            val mApiService = apiService
            if (mApiService != null) {
                HttpRequestClient.getInstance().combine(
                    mApiService.getPathData(
                        mapOf(
                            "start" to ExStringUtils.getString(start),
                            "end" to ExStringUtils.getString(end)
                        )
                    ), v as LifecycleOwner, object : BaseObserverNoData<HttpResult>() {
                        // Captured at request time, as in DataObserver.
                        private val chainId = generation
                        override fun onSuccess(result: HttpResult) {
                            if (chainId != generation) return
                            if (result != null) {
                                val resultJson = result.resultJson
                                if (!StringUtils.isEmpty(resultJson)) {
                                    try {
                                        val jsonArray = JSONArray(resultJson)
                                        val length = jsonArray.length()
                                        for (i in 0 until length) {
                                            val o = jsonArray.get(i)
                                            val jsonStr = ExStringUtils.getString(o)
                                            if (!StringUtils.isEmpty(jsonStr)) {
                                                //统一处理
                                                val dataArray = JSONArray(jsonStr)
                                                if (dataArray.length() > 1) {
                                                    val s = ExStringUtils.getLong(dataArray.get(0))
                                                    val percent = ExStringUtils.getFloat(dataArray.get(1))

                                                    val pathDao = PathDao(s, percent)
                                                    pathDao.date = NewsContentHelper.getInstance().formatDateLabel(s)
                                                    val entry = Entry(
                                                        i.toFloat(),
                                                        ExStringUtils.getFloat(dataArray.get(1)),
                                                        pathDao
                                                    )
                                                    // Items are parsed as in DataObserver but always go
                                                    // to choiceEntries.
                                                    choiceEntries.add(entry)
                                                }
                                            }
                                        }


                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }

                            // Next request follows the same priority as reload: "000001", then
                            // "399006", then building the chart.
                            if (useShIndex) {
                                loadSh(start, end)
                            } else if (useSzIndex) {
                                loadSz(start, end)
                            } else {
                                computeAndPush()
                            }
                        }

                        // Errors continue the chain without reporting while an index series is
                        // enabled. Only when none is enabled is the chart built from what is
                        // present and the error shown.
                        override fun onError(error: HttpResult) {
                            if (chainId != generation) return
                            if (useShIndex) {
                                loadSh(start, end)
                            } else if (useSzIndex) {
                                loadSz(start, end)
                            } else {
                                computeAndPush()
                                v.handleErrorResult(error)
                            }
                        }
                    }
                )
            }
        }
    }


}
