package com.obdenix.brokermarkclientv2.presentation.presenters.impl.mymessage;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishPOJOResult;
import com.obdenix.brokermarkclient.data.model.myself.OriginalPublishResult;
import com.obdenix.brokermarkclient.data.model.myself.PublishInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.MyMessageRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

/**
 * Original articles of the user's research account: the publish form defaults, importing an
 * article from a link, loading one for editing, publishing a text, saving an edit, deleting.
 */
public class MyMessagePresenter extends AbstractPresenter {

    /** Each screen overrides the answers it uses. */
    public interface PublishMessageView {
        /** Defaults of the publish form (author, column). */
        default void onPublishInfoLoaded(PublishInfoResult result) {
        }

        /** An article imported from a link. */
        default void onOriginalLoaded(OriginalPublishResult result, boolean success) {
        }

        /** An article loaded for editing. */
        default void onPojoLoaded(OriginalPublishPOJOResult result, boolean success) {
        }

        /** An article was deleted. */
        default void onResultReceived(HttpResult result) {
        }

        /** An article was published or saved; success: the server accepted it. */
        default void onHttpResult(HttpResult result, boolean success) {
            onHttpResult(result);
        }

        default void onHttpResult(HttpResult result) {
        }

        void hideLoading();
    }

    private final PublishMessageView view;
    private final MyMessageRepositoryImpl repository;

    public MyMessagePresenter(Object executor, Object mainThread, PublishMessageView view, MyMessageRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private static boolean ok(HttpResult r) {
        return r != null && (r.ret != null ? r.ret > 0 : r.errorCode == 200);
    }

    private interface Call<T> {
        T run();
    }

    private interface Done<T> {
        void accept(T result);
    }

    private <T> void request(final Call<T> call, final Done<T> done) {
        runInBackground(() -> {
            T result = null;
            try {
                result = call.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final T r = result;
            runOnMain(() -> {
                view.hideLoading();
                done.accept(r);
            });
        });
    }

    public void loadPublishInfo() {
        request(repository::getPulishInfo, view::onPublishInfoLoaded);
    }

    /** Imports the article at url as a draft. */
    public void importFromLink(final String url) {
        request(() -> repository.getUrlContent(url), r -> view.onOriginalLoaded(r, ok(r)));
    }

    /** Loads article id for editing. */
    public void loadArticleDetail(final int id) {
        request(() -> repository.getUrlContent(id), r -> view.onPojoLoaded(r, ok(r)));
    }

    /** Saves an imported or edited article: title, stock codes and names, html body, author, institution, account, column. */
    public void publishArticle(final int id, final String title, final String stockCodes, final String stockNames, final String html,
                               final String author, final String brokerId, final String openId, final String cjType) {
        request(() -> repository.updateUrlContent(id, title, stockCodes, stockNames, html, author, brokerId, openId, cjType),
                r -> view.onHttpResult(r, ok(r)));
    }

    /** Publishes (or saves) a text article. */
    public void savePublish(final String id, final String cjtype, final String docColumn, final String author, final String title,
                            final String content, final String contentType, final String sourceType, final String openId, final String columnType) {
        request(() -> repository.textPulish(id, cjtype, docColumn, author, title, content, contentType, sourceType, openId, columnType),
                r -> view.onHttpResult(r, ok(r)));
    }

    public void deleteOriginal(final int id) {
        request(() -> repository.delete(id), view::onResultReceived);
    }
}
