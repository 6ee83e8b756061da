/*
 * Keeps a single process-wide list of activities in the order they were added, so the last entry
 * counts as the current activity and the one before it as the previous one. getInstance creates
 * the object lazily through the private constructor, and callers add activities with addActivity
 * and drop them with exit(Activity). exit() shuts everything down: it sends a command to
 * PlayService, releases it, finishes every listed activity and then kills the process.
 */
package com.obdenix.brokermarkclient.systemUtil;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application {

    private String TAG = "ExitApplication";

    private List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Set only by getInstance, so every caller shares this one object and its activity list.
     */
    private static ExitApplication instance ;

    private ExitApplication() {
    }

    public List<Activity> getActivityList(){
        return this.activityList;
    }

    /**
     * Returns true only when the list is not empty and its last entry is not finishing.
     */
    public boolean hasActivity(){
        Activity last = currentActivity();
        if(last != null){
            Log.i(TAG , "activity:"+last+"\t"+last.isFinishing());
            if(!last.isFinishing()){
                return true;
            }
        }
        return false;
    }
    public static ExitApplication getInstance(){
        if( null == instance ){
            instance = new ExitApplication();
        }
        return instance ;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        if(null == activityList){
            activityList = new ArrayList<Activity>();
        }
        activityList.add(activity);
    }

    public void exit() {
        //1.关闭Service
        PlayService.getInstance().send(null, 6, "", 0, 0);
        // The service is released before the activities finish, because killProcess below ends the
        // process and nothing after it runs.
        PlayService.getInstance().release();
        if (activityList != null) {
            for (Activity activity : activityList) {
                activity.finish();
            }
        }
        //杀死整个进程。
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Only drops the activity from the list and does not finish it; an activity that is not in the
     * list leaves the list unchanged.
     */
    public void exit(Activity activity){
        try{
            if(activityList != null && activity != null){
                activityList.remove(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares with equals, so it reports whether this activity is currently in the list.
     */
    public boolean getActivity(Activity activity){
        for(Activity e : activityList){
           if(e.equals(activity)){
               return true ;
           }
        }
        return false ;
    }

    public Activity currentActivity() {
        Activity last = null;
        if (activityList != null && activityList.size() > 0) {
            last = activityList.get(activityList.size() - 1);
        }
        Log.i(TAG, "get last:" + last);
        return last;
    }

    /**
     * Returns the entry just before the last one, or null when fewer than two are listed; with
     * three activities it returns index 1.
     */
    public Activity lastSecondActivity(){
        Activity last = null;
        if (activityList != null && activityList.size() > 1) {
            last = activityList.get(activityList.size() - 2);
        }
        return last;
    }
}
