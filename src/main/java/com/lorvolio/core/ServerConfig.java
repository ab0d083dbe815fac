/*
 * Holds process-wide settings as static fields: account, token and host values, several base URLs,
 * a storage path, a random port, and the list of timeline command names.
 */
package com.lorvolio.core;

import android.os.Environment;

/**
 * Icue静态属性类
 */

public class ServerConfig {
    public static String token = "";
    public static String account = "";
    public static String host = "";
    public static String icueMallUrl = "http://shop.example";
    public static String saepegUrl = "http://static.example/";
    public static String icuebbaUrl = "http://www.portal.example/";
    /**
     * Built once when the class loads, from host as it is at that moment; assigning host later
     * does not change it.
     */
    public static String feedbackUrl = "http://" + host + "/misapi/v1/feedback";
    public static String storageDir = Environment.getExternalStorageDirectory() + "/" + "icue" + "/";


    /**
     * Math.random is in [0, 1), so this value lies from 3000 to 7999 and is fixed for the life of
     * the process.
     */
    public static final int randomPort = (int) (Math.random() * 5000 + 3000);

    public final static String[] timelineCommands = new String[] {
            "timelinecomment",
            "addsharegroup",
            "createchatgroup",
            "timelineeditpost",
            "timelineforwardpost",
            "modifychatgroup",
            "appendchatgroupmember",
            "giveredpacket"
    };
}
