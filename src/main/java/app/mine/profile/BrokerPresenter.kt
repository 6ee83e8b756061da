/*
 * Fetches the broker list through CollectionApi and shows the view the entries of the app-wide
 * broker right list that match a returned broker. loadBrokers starts the request with the view as
 * lifecycle owner and a BrokerObserver. On success the observer hides progress and passes the
 * response's prefix groups to buildBrokerList. On error it shows null and hands the result to the
 * view.
 */
package app.mine.profile

import androidx.lifecycle.LifecycleOwner
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.HttpResult
import com.obdenix.ktframework.data.model.UserInfoBean
import com.obdenix.ktframework.data.net.BaseObserverNoData
import com.obdenix.ktframework.data.net.HttpRequestClient
import com.obdenix.mine.model.BrokerResult
import com.obdenix.mobile.baseui.mvp.BasePresenter
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.StringUtils
import api.CollectionApi
import presenter.BrokerView

class BrokerPresenter(view: BrokerView) : BasePresenter<BrokerView>(view) {
    private val service = HttpRequestClient.instance.createService(CollectionApi::class.java)
    /**
     * Returns an empty list when the response groups are null or the shared right list is empty;
     * otherwise it flattens the brokers of every prefix group and matches them against right-list
     * ids.
     */
    private fun buildBrokerList(brokers: ArrayList<BrokerResult.PrefixBean>?): ArrayList<UserInfoBean.RightlistBean> {
        val brokerList = ApplicationParams.instance.brokerRightList
        val list = ArrayList<UserInfoBean.RightlistBean>()
        if (brokers == null || brokerList.isEmpty()) {
            return list
        }

        val brokerItemList = ArrayList<BrokerResult.BrokerBean>()
        brokers.forEach {
            it.brokers?.let { brokerItem -> brokerItemList.addAll(brokerItem) }
        }

        brokerList.forEach {
            val brokerId = ExStringUtils.getString(it.brokerId)
            // Broker ids "6" and "1951" are left out of the list
            if (StringUtils.isEmpty(brokerId) || brokerId == "6" || brokerId == "1951") return@forEach

            // An entry is added once per matching broker with a non-empty name, so a right-list id
            // "12" matched by two returned brokers appears twice in the result.
            brokerItemList.forEach { brokerItem ->
                val brokerName = ExStringUtils.getString(brokerItem.name)
                if (!StringUtils.isEmpty(brokerName) && brokerId == brokerItem.id) {
                    // This writes onto the entry held in ApplicationParams, so the name persists
                    // on the shared list.
                    it.brokerName = brokerName
                    list.add(it)
                }
            }
        }
        return list
    }

    fun loadBrokers(showProgress: Boolean = true) {
        mView?.let {
            service?.let { api ->
                if (showProgress) {
                    it.showProgress()
                }
                // The view must also be a LifecycleOwner, or this cast throws.
                HttpRequestClient.instance.combine(api.brokerList(), it as LifecycleOwner, BrokerObserver(it, this))
            }
        }
    }

    class BrokerObserver(private val view: BrokerView, private val presenter: BrokerPresenter) : BaseObserverNoData<BrokerResult>() {
        override fun onError(result: HttpResult) {
            view.showBrokers(null)
            view.handleErrorResult(result)
        }

        override fun onSuccess(result: BrokerResult) {
            handleResult(result)
        }

        fun handleResult(result: BrokerResult?) {
            view.hideProgress()
            val arrayList = result?.prefixlist
            view.showBrokers(presenter.buildBrokerList(arrayList))
        }
    }
}
