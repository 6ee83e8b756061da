/*
 * Static helpers: one checks whether a URI scheme is http or https, ignoring case, and the other
 * reports whether a class name can be loaded through Class.forName.
 */
package com.fenlerel.router;

public class RouterUtils {


    /**
     * 判断是否是 HTTP(s)
     */
    public static boolean isHttp(String scheme) {
        // A null scheme throws NullPointerException here instead of returning false.
        return scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
    }

    /**
     * 判断类是否支持
     */
    public static boolean isClassSupport(String className) {
        try {
            Class classActivity = Class.forName(className);
            if (classActivity != null) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }

        return true;
    }


}
