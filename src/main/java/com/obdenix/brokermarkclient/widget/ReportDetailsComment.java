/*
 * Fills a LinearLayout with one ReportCommentView per comment and routes clicks to an
 * OnClickCommendListener. A click on the like text goes straight to onClickCommendListener. A
 * click on the row is sorted by comment type and authorship into a DELETE or COMMENT action for
 * onClickCommentItem.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.util.UserHabit;

import java.util.ArrayList;

public class ReportDetailsComment {
    /**
     * Action names passed as columnName to onClickCommentItem.
     */
    public static final String DELETE = "DELETE";
    public static final String COMMENT = "COMMENT";
    private Context mCotext;
    /**
     * Shared by every row this instance builds, and each addViewComment call replaces it. Row
     * click handlers read it when clicked, so they use the latest listener.
     */
    private ReportDetailsComment.OnClickCommendListener listener;

    public ReportDetailsComment(Context mCotext) {
        this.mCotext = mCotext;
    }

    public void addViewComment(LinearLayout layoutComment, final ArrayList<CommentsResult> commentsResults, OnClickCommendListener commendListener) {
        listener = commendListener;
        // Clears earlier rows so that repeated calls rebuild rather than append. An empty list
        // leaves the container empty, without a divider.
        layoutComment.removeAllViews();
        for (int i = 0; i < commentsResults.size(); i++) {
            // Only before the first comment, a 2 px full-width line with a left margin is added as
            // a divider.
            if (i == 0) {
                TextView mTextView = new TextView(mCotext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                params.setMargins(mCotext.getResources().getDimensionPixelSize(R.dimen.font10), 0, 0, 0);
                mTextView.setLayoutParams(params);
                mTextView.setBackgroundColor(mCotext.getResources().getColor(R.color.gray_line_v2));
                layoutComment.addView(mTextView);
            }
            ReportCommentView mCommentView = new ReportCommentView(mCotext);
            mCommentView.setCommentDetails(commentsResults.get(i));
            mCommentView.setOnCommendLister(listener);
            // Each row gets its own handler that holds its comment.
            mCommentView.setOnClickListener(new OnClickItemListener(commentsResults.get(i)));
            layoutComment.addView(mCommentView);
        }
    }

    public interface OnClickCommendListener {
        void onClickCommendListener(TextView mTextView, CommentsResult mCommentsResult);

        void onClickCommentItem(String columnName, CommentsResult mCommentsResult);
    }

    private class OnClickItemListener implements View.OnClickListener {

        private CommentsResult commentsResult;

        public OnClickItemListener(CommentsResult commentsResult) {
            super();
            this.commentsResult = commentsResult;
        }

        @Override
        public void onClick(View v) {
            String commentType = commentsResult.commentType;
            String commentUserId = commentsResult.userId + "";
            String hostId = "";
            // The host user id is read only when host user info is present.
            if (UserHabit.getHostUserInfo() != null) {
                hostId = UserHabit.getHostUserInfo().getUserId();
            }
            // For a THREAD comment, its author gets DELETE and anyone else gets COMMENT. For a
            // FOLLOW comment, only its author gets DELETE, and others get no callback. Any other
            // type also gets no callback.
            if (commentType.equals("THREAD")) {
                if (commentUserId.equals(hostId)) {
                    listener.onClickCommentItem(DELETE, commentsResult);
                } else {
                    listener.onClickCommentItem(COMMENT, commentsResult);
                }
            } else if (commentType.equals("FOLLOW")) {
                if (commentUserId.equals(hostId)) {
                    listener.onClickCommentItem(DELETE, commentsResult);
                }
            }
        }
    }
}
