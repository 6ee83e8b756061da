package smartqa;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

/**
 * View of the smart question search screen. onAnswerResult reports the smart answer: the
 * cross-organisation text and whether a report should be shown.
 */
public interface SmartQaView extends IView<HttpResult> {
    void onAnswerResult(String crossOrg, boolean isNeedReport);
}
