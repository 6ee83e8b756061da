package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.Subscribes;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribesResult;
import com.obdenix.brokermarkclient.data.respository.MySubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.PlateVO;

import java.util.ArrayList;

/**
 * Sector (plate) subscriptions: the plates subscribed now, and saving the changed selection.
 */
public class SubscribePresenter extends AbstractPresenter {

    public interface PlateSetView {
        void onPlatesLoaded(ArrayList<PlateVO> subscribePlates);

        void onSaveResult(boolean succeeded, String msg);

        void hideLoading();
    }

    private final PlateSetView view;
    private final MySubscribeRepository repository;

    public SubscribePresenter(Object executor, Object mainThread, PlateSetView view, MySubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadSubscribedPlates() {
        runInBackground(() -> {
            SubscribesResult result = null;
            try {
                result = repository.getSubscribePlateList();
            } catch (RuntimeException e) {
                e.printStackTrace();
                runOnMain(() -> view.hideLoading());
                return;
            }
            final ArrayList<PlateVO> plates = new ArrayList<>();
            if (result != null && result.subscribes != null) {
                for (Subscribes s : result.subscribes) {
                    String name = s.searchName != null ? s.searchName : s.dispName;
                    PlateVO plate = new PlateVO(s.keytype, name, String.valueOf(s.id), s.dispName);
                    plate.setSearchId(s.searchId);
                    plate.setPushed(s.pushed);
                    plate.setSubscribe(true);
                    plates.add(plate);
                }
            }
            runOnMain(() -> {
                view.hideLoading();
                view.onPlatesLoaded(plates);
            });
        });
    }

    /**
     * Subscribes the columns and industries (comma-joined ids) and drops the subscriptions whose
     * search ids are listed in deleteSearchIds.
     */
    public void saveSubscribe(final String columnIds, final String industryIds, final String deleteSearchIds) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.getCreatePlate(columnIds == null ? "" : columnIds, industryIds == null ? "" : industryIds,
                        deleteSearchIds == null ? "" : deleteSearchIds);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                boolean ok = r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200);
                view.onSaveResult(ok, r == null ? "" : r.message);
            });
        });
    }
}
