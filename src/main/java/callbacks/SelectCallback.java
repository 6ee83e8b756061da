/*
 * Listener for selecting or deselecting a CommonSelectBean, entering three texts, or choosing one
 * text.
 */
package callbacks;

import com.obdenix.ktframework.data.model.CommonSelectBean;

public interface SelectCallback {
    void onBeanSelected(CommonSelectBean bean);

    void onBeanDeselected(CommonSelectBean bean);

    void onTextsEntered(String keyText, String startText, String endText);

    void onTextChosen(String text);
}
