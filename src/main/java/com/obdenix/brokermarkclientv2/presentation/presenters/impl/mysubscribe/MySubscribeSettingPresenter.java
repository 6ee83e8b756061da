package com.obdenix.brokermarkclientv2.presentation.presenters.impl.mysubscribe;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSetData;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeSettingVo;
import com.obdenix.brokermarkclient.data.respository.impl.MySubscribeSettingRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

/**
 * The daily hot lists one can subscribe (hot reports REPORT, hot stocks STOCK, big-data hot topics
 * HOT, report points HOTTAG): which are on, and switching each on or off.
 */
public class MySubscribeSettingPresenter extends AbstractPresenter {

    public interface MySubscribeSettingView {
        void showSettings(SubscribeSettingVo settingVo);

        void onHotReportSaved(SubscribeSetData data);

        void onHotStockSaved(SubscribeSetData data);

        void onBigDataSaved(SubscribeSetData data);

        void onPointSaved(SubscribeSetData data);

        void onToastMessage(String message);

        void showLoading();

        void hideLoading();
    }

    private final MySubscribeSettingView view;
    private final MySubscribeSettingRepositoryImpl repository;

    public MySubscribeSettingPresenter(Object executor, Object mainThread, MySubscribeSettingView view, MySubscribeSettingRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadSettings(final String unused) {
        runInBackground(() -> {
            SubscribeSettingVo vo = null;
            String error = null;
            try {
                SubscribeSettingResult result = repository.getMySubscribeSettingDataList();
                if (result != null && result.errorCode == 200) {
                    Gson gson = new Gson();
                    vo = gson.fromJson(gson.toJsonTree(result), SubscribeSettingVo.class);
                } else if (result != null) {
                    error = result.message;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            final SubscribeSettingVo r = vo;
            final String err = error;
            runOnMain(() -> {
                view.hideLoading();
                if (r != null) {
                    view.showSettings(r);
                } else if (err != null) {
                    view.onToastMessage(err);
                }
            });
        });
    }

    private void change(final String keytype, final boolean on) {
        runInBackground(() -> {
            SubscribeSetData result = null;
            try {
                result = on ? repository.getSubscribeSaveReportData(keytype) : repository.getSubscribeDeleteReportData(keytype);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SubscribeSetData r = result;
            runOnMain(() -> {
                switch (keytype) {
                    case "REPORT":
                        view.onHotReportSaved(r);
                        break;
                    case "STOCK":
                        view.onHotStockSaved(r);
                        break;
                    case "HOT":
                        view.onBigDataSaved(r);
                        break;
                    default:
                        view.onPointSaved(r);
                        break;
                }
            });
        });
    }

    public void subscribeHotReport(String keytype) {
        change(keytype, true);
    }

    public void unsubscribeHotReport(String keytype) {
        change(keytype, false);
    }

    public void subscribeHotStock(String keytype) {
        change(keytype, true);
    }

    public void unsubscribeHotStock(String keytype) {
        change(keytype, false);
    }

    public void subscribeBigData(String keytype) {
        change(keytype, true);
    }

    public void unsubscribeBigData(String keytype) {
        change(keytype, false);
    }

    public void subscribeReportPoint(String keytype) {
        change(keytype, true);
    }

    public void unsubscribeReportPoint(String keytype) {
        change(keytype, false);
    }
}
