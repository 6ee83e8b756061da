package com.obdenix.brokermarkclientv2.presentation.presenters.impl.myself;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.common.CommonEsPr;
import com.obdenix.brokermarkclient.data.model.myself.MessageCastResult;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageItemPOJO;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageListBean;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.respository.MyMessageRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Message centre: message sources (tabs) with unread counts, one source's messages page by page,
 * "mark all read", and one news-flash (cast) item.
 */
public class CastDetailPresenter extends AbstractPresenter {

    public interface CastDetailView extends BaseView {
        /**
         * The message sources; positions maps each source to its tab index, selected is the
         * source asked for, count is the sum of unread messages.
         */
        void onMessageTypesLoaded(ArrayList<MyMessageItemPOJO> sources, Map<String, Integer> positions, String selected, int count);

        /** One page of messages; isLastPage ends loading more. */
        void onMessagesLoaded(boolean isLastPage, int totalCount, List<MyMessageBean> messages);

        /** Messages were marked read: the list is loaded again. */
        void onAllMarkedRead();

        default void onUnreadCountChanged(int count) {
        }

        default void showDetail(String content, String time) {
        }

        default void onLoadFailed(int errorId) {
        }
    }

    private final CastDetailView view;
    private final MyMessageRepository repository;

    public CastDetailPresenter(Object executor, Object mainThread, CastDetailView view, MyMessageRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadMessageTypes(final String selected) {
        runInBackground(() -> {
            ArrayList<MyMessageItemPOJO> sources = call(() -> repository.getMessageType());
            final ArrayList<MyMessageItemPOJO> list = sources == null ? new ArrayList<>() : sources;
            final Map<String, Integer> positions = new HashMap<>();
            int unread = 0;
            for (int i = 0; i < list.size(); i++) {
                positions.put(list.get(i).source, i);
                unread += list.get(i).unread;
            }
            final int count = unread;
            runOnMain(() -> view.onMessageTypesLoaded(list, positions, selected, count));
        });
    }

    public void loadMessageList(final String source, final int page) {
        runInBackground(() -> {
            final MyMessageListBean result = call(() -> repository.getMessageList(source, page));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.showMessage(result == null || result.message == null ? "" : result.message);
                    view.onMessagesLoaded(true, 0, new ArrayList<>());
                    return;
                }
                CommonEsPr pr = result.getPr();
                List<MyMessageBean> messages = result.getQueues();
                boolean last = pr == null || pr.isLastPage() || messages == null || messages.isEmpty();
                view.onMessagesLoaded(last, pr == null ? 0 : pr.getTotalResults(), messages);
            });
        });
    }

    public void markAllRead(final String source) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.setMessageAllRead(source));
            runOnMain(() -> {
                if (result != null && result.errorCode == 200) {
                    view.onAllMarkedRead();
                } else {
                    view.hideLoading();
                    view.showMessage(result == null || result.message == null ? "" : result.message);
                }
            });
        });
    }

    public void loadUnreadCount() {
        runInBackground(() -> {
            final MyMessageUnreadCountBean result = call(() -> repository.getMessageTypeUnreadCount());
            if (result != null) {
                runOnMain(() -> view.onUnreadCountChanged(result.getUNREAD_COUNT()));
            }
        });
    }

    /** One cast item by its id and message-queue id. */
    public void loadDetail(final String castId, final String ifId) {
        runInBackground(() -> {
            final MessageCastResult result = call(() -> repository.getCastData(castId, ifId));
            runOnMain(() -> {
                view.hideLoading();
                if (result == null || result.errorCode != 200) {
                    view.onLoadFailed(result == null ? 999 : result.errorCode);
                    return;
                }
                String time = result.getCreateTime() <= 0 ? ""
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(result.getCreateTime() * 1000L));
                view.showDetail(result.getContent(), time);
            });
        });
    }

}
