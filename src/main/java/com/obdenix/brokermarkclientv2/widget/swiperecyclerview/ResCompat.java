/*
 * Static helpers that call Resources, View and TextView methods by reflection, choosing the
 * overload that matches the running SDK level and falling back quietly on failure. When a call
 * throws, getDrawable returns null, getColor returns black, and the setters do nothing.
 */
package com.obdenix.brokermarkclientv2.widget.swiperecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ResCompat {

    public static Drawable getDrawable(Context context,
                                       @DrawableRes int resId){

        return getDrawable(context,resId,null);
    }

    public static Drawable getDrawable(Context context,
                                       @DrawableRes int resId,
                                       Resources.Theme theme){
        Resources resources = context.getResources();
        Class<? extends Resources> resourcesClass = resources.getClass();
        final int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if(sdkVersion>=21){
                // getMethod searches the public methods of the runtime class and its superclasses,
                // so subclasses of Resources still resolve. Any Throwable, including a missing
                // method, lands in the catch and yields null.
                Method method=resourcesClass.getMethod("getDrawable",new Class[]{int.class,Resources.Theme.class});
                method.setAccessible(true);
                return (Drawable) method.invoke(resources,resId,theme);
            }else{
                Method method=resourcesClass.getMethod("getDrawable",new Class[]{int.class});
                method.setAccessible(true);
                return (Drawable) method.invoke(resources,resId);
            }
        }catch (Throwable e){
            return null;
        }
    }

    public static int getColor(Context context,
                               @ColorRes int resId){
        return getColor(context,resId,null);
    }

    public static int getColor(Context context,
                               @ColorRes int resId,
                               Resources.Theme theme){
        Resources resources = context.getResources();
        Class<? extends Resources> resourcesClass = resources.getClass();
        final int sdkVersion = Build.VERSION.SDK_INT;
        try {
            // The themed getColor overload is chosen from SDK 23; below that level the theme
            // argument is dropped. invoke returns an Integer, which the cast unboxes.
            if(sdkVersion>=23){
                Method method=resourcesClass.getMethod("getColor",new Class[]{int.class,Resources.Theme.class});
                method.setAccessible(true);
                return (int) method.invoke(resources,resId,theme);
            }else{
                Method method=resourcesClass.getMethod("getColor",new Class[]{int.class});
                method.setAccessible(true);
                return (int) method.invoke(resources,resId);
            }
        }catch (Throwable e){
            //失败时返回黑色
            return Color.BLACK;
        }
    }

    /**
     * The drawable is resolved first, so a failed lookup passes null on as the background.
     */
    public static void setBackground(View view,
                                     @DrawableRes int resId){
        Drawable drawable = getDrawable(view.getContext(),resId);
        setBackground(view,drawable);
    }

    public static void setBackground(View view,
                                     Drawable drawable){
        final int sdkVersion = Build.VERSION.SDK_INT;
        // From SDK 16 (JELLY_BEAN) the method named setBackground is used; older levels use
        // setBackgroundDrawable. Both take a single Drawable.
        if(sdkVersion>=Build.VERSION_CODES.JELLY_BEAN){
            setBackground("setBackground",view,drawable);
        }else{
            setBackground("setBackgroundDrawable",view,drawable);
        }
    }

    /**
     * Looks the method up on the view's runtime class by name with a single Drawable parameter.
     * Errors are swallowed, so a failed lookup or call leaves the background as it was.
     */
    public static void setBackground(String methodName,
                                     View view,
                                     Drawable drawable) {
        try {
            Method method=view.getClass().getMethod(methodName,new Class[]{Drawable.class});
            method.setAccessible(true);
            method.invoke(view,drawable);
        }catch (Throwable ignored){}
    }

    public static void setTextAppearance(TextView textView,
                                         @StyleRes int resid) {
        Class<? extends TextView> viewClass = textView.getClass();
        final int sdkVersion=Build.VERSION.SDK_INT;
        try {
            // On SDK 23 (M) and later, the overload taking a Context is called with the view's own
            // context; earlier levels use the overload that takes only the style id.
            if(sdkVersion>=Build.VERSION_CODES.M){
                Method method=viewClass.getMethod("setTextAppearance",new Class[]{Context.class, int.class});
                method.setAccessible(true);
                method.invoke(textView,textView.getContext(),resid);
            }else{
                Method method=viewClass.getMethod("setTextAppearance",new Class[]{ int.class});
                method.setAccessible(true);
                method.invoke(textView,resid);
            }
        }catch (Throwable ignored){}
    }
}
