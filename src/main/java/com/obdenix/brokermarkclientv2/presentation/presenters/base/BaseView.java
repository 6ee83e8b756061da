package com.obdenix.brokermarkclientv2.presentation.presenters.base;

/**
 * What every presenter's view offers: a loading state and a short message.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
