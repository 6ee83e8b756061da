package app.support;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.mobile.baseui.mvp.IView;

import java.io.File;

/**
 * View that uploads diagnosis and crash logs through DiagnosisPresenter.
 */
public interface DiagnosisView extends IView<HttpResult> {
    /**
     * file is the uploaded log on success and null on failure; message says which.
     */
    void showUploadResult(File file, String message);
}
