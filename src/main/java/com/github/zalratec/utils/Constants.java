/*
 * Mutable static state shared across the app. Only isShowInMainSceen is volatile, so only its
 * writes are guaranteed visible across threads without other synchronization.
 */
package com.github.zalratec.utils;

/**
 * 存储常量
 */
public class Constants {

    public static String DOCUMENT_PATH = "";
    public static int DOC_PAGE_COUNT;
    public static int CURRENT_DISPLAY_INDEX;
    // 是否水平滚动
    public static boolean HORIZONTAL_SCROLLING = false;

    // 是否是双页显示
    public static boolean isDoubleScreen = false;

    public static String READ_MODE = "isHorizontal";

    public static String FILE_NAME = "";

    public static volatile boolean isShowInMainSceen = true;
}
