package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustryDetailItemPOJO;
import com.obdenix.brokermarkclient.data.model.mysubscribe.IndustryResult;
import com.obdenix.brokermarkclient.data.respository.MySubscribeRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.IndustryVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.UserEntity;

import java.util.ArrayList;

/**
 * A saved analyst subscription (and the older morning-meeting one): load its analysts, add or
 * remove analysts, save, cancel.
 */
public class AnalystSubscribePresenter extends AbstractPresenter {

    public interface AnalystSubscribeView {
        /** Result of adding / removing analysts. */
        void onSaveResult(HttpResult result);

        /** The subscription's analysts as tiles. */
        void showSubscribeDetail(String id, String keyType, String name, boolean isPush, ArrayList<IndustryVO> components);

        /** The subscription's analysts as contacts (morning-meeting form). */
        void onSubscribeDetail(int groupId, String subscriberName, String analystNames, String title, String name, boolean pushEnabled, ArrayList<UserEntity> components);

        /** The subscription was cancelled. */
        void onSubscriptionCancelled();

        /** The subscription was saved. */
        void onSubscriptionSaved();

        void onToastMessage(String message);

        void hideLoading();
    }

    private static final String KEY_TYPE = "ANALYSTS";

    private final AnalystSubscribeView view;
    private final MySubscribeRepository repository;

    public AnalystSubscribePresenter(Object executor, Object mainThread, AnalystSubscribeView view, MySubscribeRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private IndustryResult loadDetail(String searchId) {
        try {
            return repository.getIndustryList(searchId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean pushed(IndustryResult r) {
        return r.subscribe == null || r.subscribe.pushed == null || r.subscribe.pushed;
    }

    public void loadSubscribeDetail(final String searchId) {
        runInBackground(() -> {
            final IndustryResult r = loadDetail(searchId);
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || r.errorCode != 200) {
                    view.onToastMessage(r == null ? "" : r.message);
                    return;
                }
                ArrayList<IndustryVO> list = new ArrayList<>();
                if (r.detail != null && r.detail.analysts != null) {
                    for (IndustryDetailItemPOJO.Analysts a : r.detail.analysts) {
                        list.add(new IndustryVO(a.name, a.id, a.pic, a.brokerName, a.pic, a.position));
                    }
                }
                view.showSubscribeDetail(String.valueOf(r.id), r.keytype, r.name, pushed(r), list);
            });
        });
    }

    public void loadSubscription(final String searchId) {
        runInBackground(() -> {
            final IndustryResult r = loadDetail(searchId);
            runOnMain(() -> {
                view.hideLoading();
                if (r == null || r.errorCode != 200) {
                    view.onToastMessage(r == null ? "" : r.message);
                    return;
                }
                ArrayList<UserEntity> list = new ArrayList<>();
                StringBuilder names = new StringBuilder();
                if (r.detail != null && r.detail.analysts != null) {
                    for (IndustryDetailItemPOJO.Analysts a : r.detail.analysts) {
                        list.add(new UserEntity((long) a.id, "", a.name, a.brokerName, 1, a.brokerId, a.position));
                        if (names.length() > 0) {
                            names.append(",");
                        }
                        names.append(a.name);
                    }
                }
                String subscriber = r.subscribe == null ? "" : r.subscribe.realName;
                view.onSubscribeDetail(r.id, subscriber, names.toString(), r.name, r.name, pushed(r), list);
            });
        });
    }

    /** Subscribes the analysts (comma-joined ids). */
    public void addAnalysts(final String analystIds, final boolean push, final String name) {
        save(() -> repository.getCreateAnalystSubscribe(KEY_TYPE, analystIds, push), false);
    }

    /** Unsubscribes the analysts (comma-joined ids) of the subscription searchId. */
    public void removeAnalysts(final String searchId, final String analystIds, final String name) {
        save(() -> repository.getUpdateAnalystSubscribe(KEY_TYPE, analystIds, searchId), false);
    }

    /** Saves the morning-meeting subscription: its name and analysts. */
    public void saveSubscription(final String name, final String analystIds, final String subscriberName, final String searchId,
                                 final String groupId, final boolean send) {
        save(() -> repository.getMorning(name, groupId, analystIds, searchId), true);
    }

    public void cancelSubscription(final String searchId) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.getDeleteSubSearch(searchId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                if (r != null && r.ret != null && r.ret > 0) {
                    view.onSubscriptionCancelled();
                } else {
                    view.onToastMessage(r == null ? "" : r.message);
                }
            });
        });
    }

    private interface Call {
        HttpResult run();
    }

    private void save(final Call call, final boolean closeOnSuccess) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = call.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result == null ? new HttpResult("") : result;
            if (r.ret == null) {
                r.ret = r.errorCode == 200 ? 1 : 0;
            }
            runOnMain(() -> {
                view.onSaveResult(r);
                if (closeOnSuccess && r.ret > 0) {
                    view.onSubscriptionSaved();
                }
            });
        });
    }
}
