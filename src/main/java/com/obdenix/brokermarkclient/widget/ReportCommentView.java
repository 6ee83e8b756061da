/*
 * Shows one comment row with avatar, nickname, like count, time and text, and a reply shows the
 * replied-to nickname in a highlight color. The views come from comment_detail_view and are bound
 * by ButterKnife in the two-argument constructor. setCommentDetails then fills them from a
 * CommentsResult and wires the like text to the listener set by setOnCommendLister.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.MyDateUtils;
import com.obdenix.brokermarkclientv2.utils.RoundTransformation;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.utils.typeface.TypefaceHelper;

public class ReportCommentView extends LinearLayout {


    /**
     * These fields are filled by ButterKnife.bind through the generated binding class and are null
     * before binding.
     */
    @BindView(R.id.comment_usericon)
    ImageView commentUsericon;
    @BindView(R.id.nickname_comment)
    TextView nicknameComment;
    @BindView(R.id.commend_comment)
    TextView commendComment;
    @BindView(R.id.comment_times)
    TextView commentTimes;
    @BindView(R.id.nickname_content)
    TextView nicknameContent;

    private Context mContext;
    /**
     * Read at click time, so it may be set before or after setCommentDetails.
     */
    private ReportDetailsComment.OnClickCommendListener commendListener;

    public ReportCommentView(Context context) {
        // Delegates to the two-argument constructor, which also sets mContext for setCommentDetails.
        this(context, null);
        this.mContext = context;
    }

    /**
     * Inflates with attachToRoot true, so this LinearLayout becomes the layout's parent. Binding
     * must follow inflation, or the lookups find nothing.
     */
    public ReportCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.comment_detail_view, this, true);
        ButterKnife.bind(this);
    }

    public void setCommentDetails(final CommentsResult commentsResult) {
        // A null nickname leaves whatever text the layout already shows.
        if (commentsResult.nickName != null) {
            nicknameComment.setText(commentsResult.nickName);
        }
        // createtime is turned into a string before being formatted as month, day and time.
        commentTimes.setText(MyDateUtils.getInstance().formatMonthDayTime(commentsResult.createtime + ""));
        TypefaceHelper.getInstance().setTypeface(commendComment, "iconfont.ttf");
        commendComment.setText(mContext.getApplicationContext().getResources().getString(R.string.commend) + " "
                + Tool.getInstance().formatCount(Integer.valueOf(commentsResult.like_count)));
        commendComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commendListener != null) {
                    commendListener.onClickCommendListener(commendComment, commentsResult);
                }
            }
        });
        // A nonzero original_user_id marks the comment as a reply to another user.
        if (commentsResult.original_user_id != 0) {
            setPannableStr(commentsResult.original_nick_name, commentsResult.content);
        } else {
            nicknameContent.setText(Tool.getInstance().cleanString(commentsResult.content));
        }


        // The avatar URL is the base avatar address followed by the user id. The image is rounded
        // and disk-cached, and a placeholder shows while it loads.
        Glide.with(mContext.getApplicationContext()).load(HttpValues.avatarUrl + commentsResult.userId)
                .transform(new RoundTransformation(mContext.getApplicationContext(), 90))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_background)
                .into(commentUsericon);
    }

    /**
     * Builds the reply prefix, then the nickname, a colon and the content, and colors only the
     * nickname. For the nickname "Tom" the span covers indices 3 to 6, just after the
     * three-character prefix. A null nickname skips the span and shows the prefix directly
     * followed by the colon.
     */
    private void setPannableStr(String recover_nickname, String recover_content) {
        String str = "回复了" + recover_nickname + ":" + recover_content;
        if (recover_nickname != null) {
            SpannableString spanString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getApplicationContext().getResources().getColor(R.color.red_backgroud_v2));
            spanString.setSpan(span, "回复了".length(), recover_nickname.length() + "回复了".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nicknameContent.setText(spanString);
        } else {
            String str2 = "回复了" + ":" + recover_content;
            nicknameContent.setText(str2);
        }
    }

    public void setOnCommendLister(ReportDetailsComment.OnClickCommendListener commend) {
        this.commendListener = commend;
    }
}
