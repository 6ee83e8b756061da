package com.obdenix.brokermarkclientv2.presentation.presenters.impl;

import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.ListJudgeParam;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.home.InfoCenterResult;
import com.obdenix.brokermarkclient.data.model.home.NewsResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.respository.HomeDataRepository;
import com.obdenix.brokermarkclient.data.respository.impl.HomeDataRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.LoginUserRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NewsBannerVO;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.NormalItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab data: banners, the recommended feed (paged with a cursor and seed), ad topics of a
 * location, the report index card, unread-message count, site messages, licence notice, start
 * page and the "not interested" feedback. The screens showing only part of it (badge of the
 * report tab) override only those callbacks.
 */
public class HomeDataPresenter extends AbstractPresenter {

    public interface HomeView extends BaseView {

        default void showBanners(List<NewsBannerVO> data) {
        }

        default void addBanner(NewsBannerVO data) {
        }

        default void showReports(List<NewHomePage.ReportsBean> data, ListJudgeParam listJudgeParam) {
        }

        default void onAdTopicsLoaded(List<HomeBannerListResult.ADTOPICSBean> banners) {
        }

        default void showIndexValue(PathDao data) {
        }

        default void showIndexChange(PathDao data) {
        }

        default void showUnreadMessageCount(int count) {
        }

        default void showReadMark(boolean self, boolean red) {
        }

        default void showSiteMessages(HttpResult httpResult) {
        }

        default void showLicenseMessage(String messageJson) {
        }

        default void onStartPageLoaded(HomeStartPageResult startPageResult) {
        }

        /** Non-empty message: the item was removed from the feed; empty: reload the feed. */
        default void onFeedbackResult(String message) {
        }

        default void showRecommendSettings(RecommendSettings settings) {
        }

        default void showHotPage(List<KybHotVo> data, int totalCount, boolean lastPage) {
        }

        default void showNormalItems(List<NormalItemVO> data, boolean lastPage) {
        }

        default void showMoreNormalItems(List<NormalItemVO> data, boolean lastPage) {
        }

        default void showHotColumns(List<KybHotVo> data, boolean lastPage) {
        }

        default void showHotTopics(List<KybHotVo> data, boolean lastPage) {
        }
    }

    private final HomeView view;
    private final HomeDataRepositoryImpl repository;
    /** Local cache of the home data (may answer null for everything). */
    private final HomeDataRepository localRepository;

    public HomeDataPresenter(Object executor, Object mainThread, HomeView view,
                             HomeDataRepositoryImpl repository, HomeDataRepository localRepository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.localRepository = localRepository;
    }

    public HomeDataPresenter(Object executor, Object mainThread, HomeView view,
                             HomeDataRepositoryImpl repository, HomeDataRepository localRepository,
                             LoginUserRepositoryImpl loginRepository) {
        this(executor, mainThread, view, repository, localRepository);
    }

    /** Home banners. */
    public void loadBanners() {
        runInBackground(() -> {
            NewsResult result = call(repository::getNewsBanner);
            if (!isOk(result) && localRepository != null) {
                NewsResult cached = call(localRepository::getNewsBanner);
                if (isOk(cached)) {
                    result = cached;
                }
            }
            List<NewsBannerVO> banners = new ArrayList<>();
            if (isOk(result) && result.banners != null) {
                for (NewsResult.BannersBean b : result.banners) {
                    if (b != null) {
                        banners.add(new NewsBannerVO(b.section, b.name, b.imgUrl, b.jumpType, b.button_config,
                                b.button_config1, b.portfolioid, b.tagid));
                    }
                }
            }
            runOnMain(() -> view.showBanners(banners));
        });
    }

    /**
     * One page of the recommended feed; cursor is the creation time of the last item shown (time
     * order), seed the server's shuffle seed of the first page.
     */
    public void loadReports(String page, String pageSize, String types, String notTypes, String notIds,
                            String cursor, String seed) {
        runInBackground(() -> {
            NewHomePage result = call(() -> repository.getNewHomePageData(page, pageSize, types, notTypes, notIds,
                    cursor, seed));
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                    view.showReports(new ArrayList<>(), new ListJudgeParam());
                    return;
                }
                ListJudgeParam param = new ListJudgeParam();
                NewHomePage.PrBean pr = result.getPr();
                if (pr != null) {
                    param.setLastPage(pr.isLastPage());
                    param.setSortByTime(pr.isSortByTime());
                    param.setSeed(pr.getSeed());
                    param.setSearchText(pr.getSearchText());
                }
                param.setdTime(result.dTime);
                param.setHandleTime(result.handlePreTime);
                view.showReports(result.getReports(), param);
            });
        });
    }

    /** Ad topics of one location (13 = home feed); the feed is requested after them. */
    public void loadAdTopics(int location) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getBannerList(location));
            List<HomeBannerListResult.ADTOPICSBean> topics = new ArrayList<>();
            if (isOk(result) && result instanceof HomeBannerListResult
                    && ((HomeBannerListResult) result).getAD_TOPICS() != null) {
                topics.addAll(((HomeBannerListResult) result).getAD_TOPICS());
            }
            runOnMain(() -> view.onAdTopicsLoaded(topics));
        });
    }

    /**
     * The report index card: latest index value and its change in percent, each the last point of
     * its series ([time, value] rows).
     */
    public void loadKybIndex() {
        runInBackground(() -> {
            PathDao value = lastPoint(call(repository::getKanYanBaoIndex));
            PathDao change = lastPoint(call(repository::getKanYanBaoIndexPercent));
            runOnMain(() -> {
                if (value != null) {
                    view.showIndexValue(value);
                }
                if (change != null) {
                    view.showIndexChange(change);
                }
            });
        });
    }

    private static PathDao lastPoint(List<List<String>> rows) {
        if (rows == null) {
            return null;
        }
        for (int i = rows.size() - 1; i >= 0; i--) {
            List<String> row = rows.get(i);
            if (row == null || row.size() < 2) {
                continue;
            }
            try {
                PathDao point = new PathDao();
                point.setTime(Long.parseLong(row.get(0).trim()));
                point.setData(Float.parseFloat(row.get(1).trim()));
                return point;
            } catch (NumberFormatException e) {
                // not a data row
            }
        }
        return null;
    }

    /** Unread messages for the badge. */
    public void loadUnreadCount() {
        runInBackground(() -> {
            MyMessageUnreadCountBean bean = call(repository::getMessageUnreadNum);
            int count = bean == null ? 0 : Math.max(0, bean.getUNREAD_COUNT());
            runOnMain(() -> view.showUnreadMessageCount(count));
        });
    }

    /**
     * Whether the user's subscriptions have new content (hasNew) and whether to flag it (shoot),
     * from the info-centre refresh.
     */
    public void loadSubscribeState() {
        runInBackground(() -> {
            InfoCenterResult result = call(repository::getInfoCenterResult);
            if (isOk(result)) {
                runOnMain(() -> view.showReadMark(result.hasNew, result.shoot));
            }
        });
    }

    /** What the badge-only screens load. */
    public void loadHomeData() {
        loadUnreadCount();
    }

    public void loadSiteMessages() {
        runInBackground(() -> {
            HttpResult result = call(repository::getSiteMessageData);
            if (isOk(result) && result.resultJson != null) {
                runOnMain(() -> view.showSiteMessages(result));
            }
        });
    }

    /** Licence notice: the raw answer ({"ret":0,"message":...} when the licence needs attention). */
    public void checkLicense() {
        runInBackground(() -> {
            HttpResult result = call(repository::getCheckLicenseData);
            if (isOk(result) && result.resultJson != null) {
                runOnMain(() -> view.showLicenseMessage(result.resultJson));
            }
        });
    }

    public void loadStartPage() {
        runInBackground(() -> {
            HomeStartPageResult result = call(repository::getHomeStartPage);
            if (isOk(result)) {
                runOnMain(() -> view.onStartPageLoaded(result));
            }
        });
    }

    public void loadRecommendSettings() {
        runInBackground(() -> {
            RecommendSettings settings = call(repository::getRecommendSettings);
            if (isOk(settings)) {
                runOnMain(() -> view.showRecommendSettings(settings));
            }
        });
    }

    /**
     * "Not interested" feedback on a feed item: description, liked entity, like status (0 =
     * dislike), the reason (disliked entity), the report id and its type.
     */
    public void submitFeedback(String description, String likeEntity, int likeStatus, String reason,
                               String reportId, String type) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.removeDislike(description, likeEntity, likeStatus, reason,
                    reportId, type));
            runOnMain(() -> {
                if (isOk(result) && (result.ret == null || result.ret > 0)) {
                    view.onFeedbackResult(result.message == null || result.message.isEmpty()
                            ? "将减少此类内容推荐" : result.message);
                } else {
                    view.showMessage(errorText(result));
                    view.onFeedbackResult("");
                }
            });
        });
    }
}
