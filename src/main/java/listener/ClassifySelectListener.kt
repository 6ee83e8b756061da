package listener

import com.obdenix.ktframework.data.model.CommonSelectBean

/**
 * Told which classify item was picked; type names the panel ("broker", "industry", "report",
 * "stock").
 */
interface ClassifySelectListener {
    fun onClassifySelected(type: String, data: CommonSelectBean?)
}
