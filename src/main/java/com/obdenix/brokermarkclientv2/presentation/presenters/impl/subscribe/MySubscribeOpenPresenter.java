package com.obdenix.brokermarkclientv2.presentation.presenters.impl.subscribe;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.MySubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.SubscribeOpenListResult;
import com.obdenix.brokermarkclient.data.respository.MySubscribeOpenListRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

/**
 * Research accounts ("open" columns): the full list, the user's own follows, follow / unfollow.
 */
public class MySubscribeOpenPresenter extends AbstractPresenter {

    public interface MySubscribeOpenView {
        void onSubscribeChanged(HttpResult result);

        void onMyOpenListLoaded(MySubscribeOpenListResult result);

        void onOpenListLoaded(SubscribeOpenListResult result);

        void hideLoading();
    }

    private final MySubscribeOpenView view;
    private final MySubscribeOpenListRepository repository;

    public MySubscribeOpenPresenter(Object executor, Object mainThread, MySubscribeOpenView view, MySubscribeOpenListRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /**
     * All accounts. itSub "1" lists the followed ones, "0" the others; remark filters by category,
     * name by the searched name.
     */
    public void loadOpenList(final String itSub, final String remark, final int page, final String sort, final boolean asc,
                             final String name, final int pageSize) {
        runInBackground(() -> {
            SubscribeOpenListResult result = null;
            try {
                result = repository.getSubscribeOpenDataList(itSub, remark, page, sort, asc, name, pageSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SubscribeOpenListResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onOpenListLoaded(r);
            });
        });
    }

    /** The accounts the user follows, filtered by category (remark) and name. */
    public void loadOpenSubscribes(final String remark, final int page, final String name, final int pageSize) {
        runInBackground(() -> {
            MySubscribeOpenListResult result = null;
            try {
                result = repository.getMySubscribeOpenDataList(remark, page, name, pageSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final MySubscribeOpenListResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onMyOpenListLoaded(r);
            });
        });
    }

    /** Follows (subscribe "true") or unfollows an account. */
    public void changeSubscribe(final String openId, final String cjType, final String subscribe) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                result = repository.getMySubscribeOpenDelete(openId, cjType, subscribe);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> view.onSubscribeChanged(r));
        });
    }
}
