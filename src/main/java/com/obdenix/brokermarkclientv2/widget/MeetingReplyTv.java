/*
 * Compound row view for the meeting reply list. Each constructor inflates meeting_reply_item into
 * this RelativeLayout and keeps references to its name, time, last-message and status views. The
 * setters then put strings onto those kept views. setMessageStatueShow only makes the status icon
 * visible, and nothing in this class hides it again.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class MeetingReplyTv extends RelativeLayout {
    private Context context;
    private TextView messageName;
    private TextView lastMeetingMessageTime;
    private TextView meetingLastMessage;
    private ImageView messageStatue;
    public MeetingReplyTv(Context context) {
        super(context);
        init(context);
    }

    public MeetingReplyTv(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context);
    }

    public MeetingReplyTv(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    /**
     * All three constructors route here, so every setter below can rely on the four view fields
     * having been looked up; calling a setter before init has run would hit a null field.
     */
    private void init(Context context){
        // With attachToRoot set to true, the inflated views become children of this layout. The
        // returned view is this layout itself, so the lookups below search only this row.
        View view= LayoutInflater.from(context).inflate(R.layout.meeting_reply_item,this,true);
        this.context=context;
        messageName=(TextView)view.findViewById(R.id.message_name);
        lastMeetingMessageTime=(TextView)view.findViewById(R.id.last_meeting_Message_Time);
        messageStatue=(ImageView)view.findViewById(R.id.message_statue);
        meetingLastMessage=(TextView)view.findViewById(R.id.meeting_last_message);
    }

    public void setMessageName(String messageNameString){
        messageName.setText(messageNameString);
    }
    public void setLastMeetingMessageTime(String meetingMessageTime){
        lastMeetingMessageTime.setText(meetingMessageTime);
    }
    public void setMeetingLastMessage(String meetingMessage){
        meetingLastMessage.setText(meetingMessage);
    }
    /**
     * The shown state is one-way here: a caller that needs the icon hidden again must change it
     * through other means.
     */
    public void setMessageStatueShow(){
        messageStatue.setVisibility(VISIBLE);
    }
}
