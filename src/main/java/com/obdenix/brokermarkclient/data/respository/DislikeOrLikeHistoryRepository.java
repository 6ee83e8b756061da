/*
 * Like and feedback history contract: two paged listings, deleting everything, and deleting by
 * ids.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryHasTitleResult;
import com.obdenix.brokermarkclient.data.model.myself.DislikeOrLikeHistoryResult;

public interface DislikeOrLikeHistoryRepository {


    /**
     * The arguments are (type, query, rowlimit, page), unlike the (type, keyword, page, pageSize)
     * order below, and the result type carries titles.
     */
    DislikeOrLikeHistoryHasTitleResult getLikeOrDislikeHistoryHasTitle(int type,String query , int rowlimit, int page);

    /**
     * @param type 根据type区分喜好和反馈
     * @param keyword 根据参数区分全部和搜索
     * @param page 根据页码获取资讯列表
     * @param pageSize 根据页大小获取资讯列表
     */
    DislikeOrLikeHistoryResult getLikeOrDislikeHistory(int type, String keyword, int page, int pageSize);

    /**
     * 删除全部喜欢或者反馈列表*
     */
    HttpResult delDislikeOrLikeAll();

    /**
     * 删除一个id的反馈或喜欢*
     */
    HttpResult delDislikeOrLikeById(String ids);
}
