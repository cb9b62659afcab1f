/*
 * Holds a single process-wide static boolean flag that starts as true.
 */
package com.zendevo.xiaodufosbaby;

public class AppFlags {
    public static boolean refreshOnNextScroll = true;
}
