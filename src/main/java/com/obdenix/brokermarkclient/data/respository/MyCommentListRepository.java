package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentDataResult;

/**
 * 由 MyCommentListRepositoryImpl 实现的数据接口。
 */
public interface MyCommentListRepository {

    CommentDataResult getMyCommentData(int page, int limit);
}
