/*
 * Compound view pairing one or two labels with a ToggleButton. The constructors inflate
 * meeting_toggle_view into this layout and keep references to the labels and the button. The
 * setters fill the labels and set the checked state, and getToggleTurn hands the button itself to
 * callers, who can register listeners or read its state directly.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.tool.Tool;

public class MeetingToggleView extends RelativeLayout {
    private ToggleButton toggleTurn;
    private TextView toggleText;
    private TextView toggleTextTwo;
    private Context context;
    public MeetingToggleView(Context context) {
        super(context);
        init(context);
    }

    public MeetingToggleView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context);
    }

    public MeetingToggleView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        View view= LayoutInflater.from(context).inflate(R.layout.meeting_toggle_view,this,true);
        this.context=context;
        toggleText=(TextView)view.findViewById(R.id.toggle_text);
        toggleTextTwo=(TextView)view.findViewById(R.id.toggle_text_two);
        toggleTurn=(ToggleButton)view.findViewById(R.id.toggle_turn);
    }

    public void setToggleTextStr(String toggleTextStr){
        toggleText.setText(toggleTextStr);
    }
    public void setToggleTextTwoStr(String toggleTextTwoStr){
        // The second label is filled and shown only when the string is non-null and
        // Tool.instance().getString does not turn it into an empty string. Otherwise the call does
        // nothing, and the label keeps whatever visibility the layout gave it.
        if(toggleTextTwoStr!=null&&!Tool.instance().getString(toggleTextTwoStr).equals("")){
            toggleTextTwo.setText(toggleTextTwoStr);
            toggleTextTwo.setVisibility(VISIBLE);
        }
    }
    public ToggleButton getToggleTurn(){
        return toggleTurn;
    }
    /**
     * CompoundButton.setChecked notifies any registered OnCheckedChangeListener when the state
     * actually changes, so setting the status after attaching a listener will trigger it.
     */
    public void setToggleTurnStatus(boolean toggleStatus){
        toggleTurn.setChecked(toggleStatus);
    }

}
