package org.cocos2dx.help.plugin;

import java.util.Calendar;

import org.cocos2dx.cpp.PubApplication;

public class DreamPub {

    public static PubApplication _pub_application = null;

    public static PubAdjustNew _adjustnew = null;

    // separator of the fields in the messages to the game
    public static String pub_dev_key = ":+:";

    /**
     * Today as a yyyymmdd number in local time, for example 20261218.
     */
    public static long of_get_today_number(){
        return of_get_day_number(Calendar.getInstance());
    }

    /**
     * The day before today as a yyyymmdd number in local time.
     */
    public static long of_get_yesterday_number(){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return of_get_day_number(cal);
    }

    static long of_get_day_number(Calendar cal){
        return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }
}
