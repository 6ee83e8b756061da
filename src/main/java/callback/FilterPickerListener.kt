package callback

import com.obdenix.ktframework.data.model.CommonSelectBean

/**
 * Told which item of a filter picker was chosen.
 */
interface FilterPickerListener {
    fun onItemSelected(bean: CommonSelectBean?)
}
