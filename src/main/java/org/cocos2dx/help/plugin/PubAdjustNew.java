/*
 * Sends Adjust analytics events for the game and keeps launch and day counters that survive
 * restarts in SharedPreferences. The constructor builds the event table, loads saved state and
 * counts one create. onResume updates the consecutive-day streak and the days-since-first-launch
 * total, sends the matching events and saves. It then reads Adjust attribution on a background
 * thread and passes it to the game through AppActivity.buyItemOk. of_track_adjust looks up an
 * event by name, applies its once-per-install or once-per-day rule and sends it, while purchases
 * go through of_verify, which on a passed check calls of_track_moneypay to send a revenue event,
 * notify the game and log a Firebase event.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsCocosAPI;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;

import org.cocos2dx.cpp.AppActivity;

/**
 * Holds all tracking state as public fields; of_read loads them from the preferences file named by
 * is_file_saved and of_save writes them back, so a field added here must be added to both methods
 * to survive a restart.
 */
public class PubAdjustNew {
    /**
     * Event table searched linearly by of_get_by_id and filled by of_init_data in the constructor;
     * of_track_adjust sends only names that have an entry here.
     */
    ArrayList<PubAdjustEvent> list_events = new ArrayList<PubAdjustEvent>();

    /**
     * Name of the SharedPreferences file used by of_read and of_save; changing it makes every
     * install start again with zeroed counters and a fresh attribution fetch.
     */
    public  String is_file_saved = "pub_adjust_new_info_saved";

    public long  il_start_times_oncreate   = 0;
    public long  il_start_times_onresume   = 0;
    /**
     * Day numbers that of_get_date parses as yyyymmdd; a value below 10000, such as the default 0,
     * means no day has been recorded yet, which onResume uses to detect the first launch.
     */
    public long  il_date_first  = 0;
    public long  il_date_last   = 0;
    /**
     * Length of the current run of consecutive launch days; the next field is the number of
     * calendar days from il_date_first to today, counting both ends.
     */
    public long  il_date_continue   = 0;
    public long  il_date_total   = 0;
    /**
     * Comma-wrapped names of once-only events already sent, for example ",PAY_1,,Z0001,"; the
     * commas on both sides make indexOf match whole names, so Z0001 is not found inside Z00010.
     */
    public String is_adjust_events_all_once   = "";
    /**
     * Loaded and saved with the other counters; no method in this class changes it.
     */
    public long il_goon_coin_times_total = 0;

    /**
     * Attribution fields, empty until the background read in of_read_adjust_info fills them; a
     * non-empty tracker token makes later reads return at once.
     */
    public String user_tracktoken = "" ;
    public String user_network = "";
    public String user_campaign = "" ;
    public String user_adgroup = "" ;
    public String user_creative = "";
    /**
     * Refreshed from ThinkingData on each verified purchase and changed from null to empty before
     * use.
     */
    public String pub_td_distinct_id = "";
    Activity _activity;

    public FirebaseAnalytics _firebase;
    /**
     * of_init_data must run before any tracking, and of_read before onCreate, so the create
     * counter is added to the stored value instead of being overwritten by it.
     */
    public PubAdjustNew(Activity activity){
        _activity = activity;
        _firebase = FirebaseAnalytics.getInstance(activity);

        of_init_data();
        of_read();
        onCreate();

    }

    /**
     * Reads the attribution once per install and hands it to the game. When user_tracktoken is
     * already non-empty (loaded by of_read or set by an earlier run), nothing happens; the creative
     * can't mark this, as an organic install has none.
     */
    public  void of_read_adjust_info(){

        if(user_tracktoken != null && user_tracktoken.length() > 0 ){
            return;
        }

        try {


            // Attribution is read off the calling thread; the fields set here reach disk only at
            // the next of_save (onPause or the next onResume), so if the process ends before then
            // the read happens again on the next run.
            new Thread(new Runnable() {


                @Override

                public void run() {



                    try{

                        AdjustAttribution attribution = Adjust.getAttribution();

                        // The attribution can still be null. The method then simply returns and is
                        // tried again on the next onResume, because user_tracktoken stays empty.
                        if (attribution == null){
                            return;
                        }




                        user_tracktoken = attribution.trackerToken;
                        user_network = attribution.network;
                        user_campaign = attribution.campaign;
                        user_adgroup = attribution.adgroup;
                        user_creative = attribution.creative;


                        // Any attribution field can be null, so each becomes an empty string; the
                        // message below and of_save then never see null.
                        if(user_tracktoken==null){
                            user_tracktoken="";
                        }
                        if(user_network==null){
                            user_network="";
                        }
                        if(user_campaign==null){
                            user_campaign="";
                        }
                        if(user_adgroup==null){
                            user_adgroup="";
                        }
                        if(user_creative==null){
                            user_creative="";
                        }

                        // Message for the game: this prefix, then tracker token, network,
                        // campaign, adgroup and creative joined by DreamPub.pub_dev_key; an empty
                        // field still keeps its separator, so the receiver can split by position.
                        String os_go_js_event_desc = "ON_ADJUST_USER_INFO_GET:";

                        os_go_js_event_desc += user_tracktoken + DreamPub.pub_dev_key;
                        os_go_js_event_desc += user_network + DreamPub.pub_dev_key;
                        os_go_js_event_desc +=user_campaign + DreamPub.pub_dev_key;
                        os_go_js_event_desc += user_adgroup + DreamPub.pub_dev_key;
                        os_go_js_event_desc += user_creative;

                        // Uses the same AppActivity.buyItemOk entry as the purchase path; the
                        // prefix tells the receiver which kind of message this is.
                        AppActivity.buyItemOk(os_go_js_event_desc);





                    }catch (Exception e){
                        e.printStackTrace();
                    }





                }

            }).start();

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Counts one start each time this object is built and saves at once, so the count is kept even
     * if onResume never runs.
     */
    public void onCreate(){
        il_start_times_oncreate   = il_start_times_oncreate + 1;
        of_save();

    }

    /**
     * Runs on every resume, so a second resume on the same day must leave il_date_last and
     * il_date_continue unchanged, which the branches below ensure.
     */
    public  void onResume(){
        il_start_times_onresume   = il_start_times_onresume + 1;

        long ll_today_as_number = DreamPub.of_get_today_number();

        long ll_yesterday = DreamPub.of_get_yesterday_number();

        // Streak example: if the last launch day was yesterday and continue is 4, continue becomes
        // 5 and last becomes today; after a gap of two or more days continue resets to 1; on a
        // second launch the same day neither branch changes anything.
        if(ll_yesterday ==  il_date_last ){
            il_date_continue = il_date_continue + 1 ;
            il_date_last = ll_today_as_number;
        }else{
            if(ll_today_as_number != il_date_last ){

                il_date_continue = 1 ;
                il_date_last = ll_today_as_number;

            }


        }

        // First launch: il_date_first still holds the default 0, so today becomes the first day
        // and the total starts at 1.
        if (il_date_first <10000){
            il_date_first = ll_today_as_number;
            il_date_total = 1;
        }else{
            // Counts both ends, so days 1 and 3 give (172800 / 86400) + 1 = 3; rounded, as a day
            // with a clock change has 23 or 25 hours. When the first day is today, the total
            // saved earlier is kept.
            if(il_date_first != ll_today_as_number){
                Date date1 = of_get_date((int)ll_today_as_number);
                Date date2 = of_get_date((int) il_date_first);
                il_date_total = Math.round((date1.getTime()/1000 - date2.getTime()/1000)/(24*60*60.0)) +1;
            }

        }


        // The numbers go into the event names; for example continue 2 and total 5 give
        // n_login_continue_2d and n_when_5d, and of_track_adjust sends only names that have an
        // entry in list_events and ignores the rest.
        String is_login_event = "n_login_continue_"+il_date_continue+"d";
        String is_when_event  = "n_when_"         +il_date_total+"d";

        of_track_adjust(is_login_event);
        of_track_adjust(is_when_event);

        // Requested on every resume once three days are reached; how often it is actually sent
        // depends on the repeat type of its table entry.
        if(il_date_total >= 3){
            of_track_adjust("n_than_3d");
        }




        Log.d("XXXXX", "XXXXX onResume : "
                +"il_date_total = "+il_date_total+", "
                 +"il_date_continue = "+il_date_continue+", "
                + "il_date_first = "+il_date_first+" , "
                + "il_date_last = "+il_date_last+", "
                 + "ll_today = "+ll_today_as_number+", "
                 + "ll_yesterday ="+ll_yesterday
        );
        // Saved before the attribution read starts, so the day counters are on disk whatever the
        // background thread does.
        of_save();


        // Called on every resume so that a read which found no attribution yet is tried again;
        // once a tracker token is stored it returns at once.
        of_read_adjust_info();

    }


    /**
     * Also stores the attribution fields that the background thread set since the last save.
     */
    public void onPause(){
        try{
            of_save();
        }catch (Exception e){
            e.printStackTrace();
            Log.d("XXXXX", "XXXXX error adjustnew.onPause ");
        }

    }




    /**
     * Missing keys fall back to 0 or empty, which is the first-run state that onResume checks for;
     * if an exception is thrown, fields not yet read keep their in-memory defaults and startup
     * continues.
     */
    public void of_read(){
        try{

            SharedPreferences prefs = _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE);

            il_start_times_oncreate   = prefs.getLong("il_start_times_oncreate", 0); //0 is default value.
            il_start_times_onresume   = prefs.getLong("il_start_times_onresume"  , 0); //0 is default value.
            il_date_continue   = prefs.getLong("il_date_continue", 0); //0 is default value.
            il_date_total   = prefs.getLong("il_date_total", 0); //0  is default value.
            il_date_first   = prefs.getLong("il_date_first", 0);
            il_date_last   = prefs.getLong("il_date_last", 0);
            il_goon_coin_times_total  = prefs.getLong("il_goon_coin_times_total", 0);

            is_adjust_events_all_once  = prefs.getString("is_adjust_events_all_once", "");
            user_tracktoken = prefs.getString("user_tracktoken", "");
            user_network = prefs.getString("user_network", "");
            user_campaign = prefs.getString("user_campaign", "");
            user_adgroup = prefs.getString("user_adgroup", "");
            user_creative = prefs.getString("user_creative", "");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes every persisted field in one editor and uses commit, which writes synchronously on
     * the calling thread; it is called from onCreate, onResume, onPause and the once-only branch
     * of of_track_adjust.
     */
    public  void   of_save(){

        try{

            SharedPreferences prefs = _activity.getSharedPreferences(is_file_saved, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("il_start_times_oncreate", il_start_times_oncreate) ;
            edit.putLong("il_start_times_onresume", il_start_times_onresume) ;
            edit.putLong("il_date_continue", il_date_continue) ;
            edit.putLong("il_date_total", il_date_total) ;

            edit.putLong("il_date_first", il_date_first) ;
            edit.putLong("il_date_last", il_date_last) ;


            edit.putLong("il_goon_coin_times_total", il_goon_coin_times_total);
            edit.putString("is_adjust_events_all_once", is_adjust_events_all_once) ;


            edit.putString("user_tracktoken", user_tracktoken) ;
            edit.putString("user_network", user_network) ;
            edit.putString("user_campaign", user_campaign) ;
            edit.putString("user_adgroup", user_adgroup) ;
            edit.putString("user_creative", user_creative) ;


            edit.commit();
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Splits a yyyymmdd number by division: dividing by 10000 gives the year, the middle two
     * digits the month and the last two the day. The Date constructor used here takes years since
     * 1900 and a zero-based month, hence the offsets; an input below 10000 returns the current
     * time.
     */
    public Date of_get_date(int ai_yyyymmdd){
        if(ai_yyyymmdd < 10000){
            return new Date();
        }else{
            int year   = ai_yyyymmdd / 10000;  //得到年份(yyyy)
            int month  = ai_yyyymmdd % 10000 / 100; //得到月份(MM)
            int day    = ai_yyyymmdd % 10000 % 100; //得到日期(dd)
            return new Date(year-1900, month -1 , day);

        }
    }


    /**
     * Looks up the name, applies the repeat rule and sends the Adjust event. Type 1 and type 3
     * events are marked as sent before Adjust.trackEvent is called, so an exception from the send
     * does not let them go out a second time; type 2 events go straight through.
     */
    public void of_track_adjust(String as_event_id){

        // Null becomes an empty name, which matches no table entry, so the call ends quietly.
        if(as_event_id == null){
            as_event_id = "";
        }
        try{
            PubAdjustEvent obj_event = of_get_by_id(as_event_id);
            // Unknown names return without logging, so a misspelled name from a caller sends
            // nothing and leaves no trace.
            if(obj_event == null){
                return ;
            }
            if(obj_event.repeat_type == 1){
                //all only once

                int i = is_adjust_events_all_once.indexOf("," + obj_event.name +",");
                if( i >= 0 ){
                    //already report
                    return;
                }else{
                    //first report
                    is_adjust_events_all_once += ( "," +obj_event.name +"," );
                    of_save();
                    Log.d("XXXXX", "XXXXX of_track_adjust: "
                        +"is_adjust_events_all_once = "+is_adjust_events_all_once
                    );

                }
            }


            // The daily record is kept in a separate preferences file with one key per day number,
            // such as today_once_events_ followed by today's number holding ",PAY_TODAY,"; the
            // next day reads a new empty key, so the event is sent once more.
            if(obj_event.repeat_type == 3){
                //today once only once
                long ll_today = DreamPub.of_get_today_number();
                String is_key = "today_once_events_"+ll_today;
                SharedPreferences prefs = _activity.getSharedPreferences("file_today_saved", Context.MODE_PRIVATE);
                String is_value = prefs.getString(is_key, "");
                if(is_value == null) {is_value = "";}
                if (is_value.indexOf(obj_event.name) >= 0  ){

                    //already report
                    return;
                }else{
                    //first report
                    is_value += ( "," + obj_event.name + ","   );
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(is_key, is_value);
                    edit.commit();
                    Log.d("XXXXX", "XXXXX of_track_adjust: "
                            +"today_once_events "+is_key+" = "+is_value
                    );
                }
            }


            if(pub_td_distinct_id == null){pub_td_distinct_id = "";}


            // Sends only the Adjust token from the table, with no revenue or parameters, unlike
            // of_track_moneypay.
            AdjustEvent adjustEvent = new AdjustEvent(obj_event.adjust_id);
            Adjust.trackEvent(adjustEvent);
            Log.d("XXXXX", "XXXXX of_track_adjust:"+as_event_id +";"+ obj_event.adjust_id );

        }catch (Exception e){
            e.printStackTrace();
            Log.d("XXXXX", "XXXXX of_track_adjust  error :" + (as_event_id==null? "":as_event_id) +";"  );
        }
    }


    /**
     * Linear, case-insensitive search that returns the first match or null; with duplicate names
     * the later entries are never found.
     */
    public PubAdjustEvent of_get_by_id(String as_event_id){
        for(int i=0;i<list_events.size(); i++){
            if(list_events.get(i).name.equalsIgnoreCase(as_event_id)){
                return list_events.get(i);
            }
        }

        return null;
    }


    /**
     * of_verify calls this after a passed check. The order is: first-purchase and daily events,
     * then the revenue event, then the game message and the Firebase event. If the last part of
     * the good id is not numeric, parseDouble throws before any event is sent, and the catch only
     * logs.
     */
    public void of_track_moneypay(String as_orderid, String as_goodid){

        try{

            // the price in cents is the last dot-separated part of the good id
            String is_money = as_goodid.substring(as_goodid.lastIndexOf(".") + 1);

            // For example, a good id ending in ".499" gives is_money "499" and 4.99 dollars; a
            // good id with no dot makes lastIndexOf return -1, so the whole id is parsed.
            double ldb_dollar = Double.parseDouble(is_money) / 100;

            of_track_adjust("PAY_1");
            of_track_adjust("PAY_TODAY");

            // The distinct id fetched here is used only in the log line below.
            pub_td_distinct_id = ThinkingAnalyticsCocosAPI.getDistinctId("YOUR_THINKINGDATA_APP_ID");
            if(pub_td_distinct_id == null){pub_td_distinct_id = "";}

            // If the table has no entry, the method stops here: PAY_1 and PAY_TODAY have already
            // gone out, but the game message and Firebase event are skipped.
            PubAdjustEvent obj_event = of_get_by_id("iap_success");
            if(obj_event == null){
                return ;
            }

            AdjustEvent adjustEvent = new AdjustEvent(obj_event.adjust_id);
            adjustEvent.setOrderId(as_orderid);
            // Revenue is reported in dollars, derived from the cents in the good id.
            adjustEvent.setRevenue(ldb_dollar, "USD");
            // If set, will be sent back with the callback.
            adjustEvent.addCallbackParameter("trans_id", as_orderid  );
            Adjust.trackEvent(adjustEvent);
            Log.d("XXXXX","XXXXX succ of_track_adjust:iap_success;" + obj_event.adjust_id);

            Log.d("XXXXX", "XXXXX succ  adjustnew.of_track_moneypay as_orderid = "+as_orderid+"  goodid="+as_goodid);
            Log.d("XXXXX", "XXXXX succ  adjustnew.of_track_moneypay pub_td_distinct_id = "+pub_td_distinct_id);

            // Game message: prefix, then good id, order id and the raw cents string joined by
            // DreamPub.pub_dev_key; the dollar value is not included.
            String os_go_js_event_desc = as_goodid + DreamPub.pub_dev_key + as_orderid + DreamPub.pub_dev_key + is_money;
            os_go_js_event_desc  = "ON_PURCHASE_VERIFIED:"  + os_go_js_event_desc;
            AppActivity.buyItemOk(os_go_js_event_desc);


            // The Firebase event carries the cents string, not dollars, as purchase_price.
            if(_firebase != null){

                Bundle params = new Bundle();
                params.putString("purchase_good_id" , as_goodid);
                params.putString("purchase_order_id" , as_orderid);
                params.putString("purchase_price" , is_money );
                _firebase.logEvent("iap_success", params);

                Log.d("XXXXX","XXXXX  firebase iap_success track as_orderid = "+as_orderid+"  goodid="+as_goodid);
            }




        }catch (Exception e){

            e.printStackTrace();
            Log.d("XXXXX", "XXXXX error  adjustnew.of_track_moneypay as_orderid = "+as_orderid+"  goodid="+as_goodid);

        }
    }


    /**
     * Sends the store purchase to Adjust for verification. The result arrives later through the
     * callback, so the success log below means only that the request was made. Only a passed state
     * leads to tracking; failed and unknown states do nothing. The order and good ids are final
     * because the anonymous callback captures them.
     */
    public void of_verify(final String as_orderid, final String as_goodid, String purchase_token, String purchase_payload){

        try {

            AdjustPurchase.verifyPurchase(as_goodid, purchase_token, purchase_payload, new OnADJPVerificationFinished() {

                @Override

                public void onVerificationFinished(ADJPVerificationInfo verificationInfo) {

                    if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed) {

                        // verification passed

                        of_track_moneypay(as_orderid ,  as_goodid );
                        Log.d("XXXXX","XXXXX succ of_track_moneypay ");

                    } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateFailed) {

                        // verification failed

                    } else if (verificationInfo.getVerificationState() == ADJPVerificationState.ADJPVerificationStateUnknown) {

                        // verification state unknown

                    }

                }

            });

            Log.d("XXXXX","XXXXX succ  AdjustPurchase.verifyPurchase");


        }catch(Exception e){
            e.printStackTrace();
            Log.d("XXXXX","XXXXX error AdjustPurchase.verifyPurchase");
        }




    }


    /**
     * Inner class, so entries are created through an instance of the outer class, as of_init_data
     * does. name is the key callers pass, and adjust_id is the Adjust event token that is sent.
     * money_dollar and comments are stored with each entry; of_track_moneypay takes the amount
     * from the good id instead.
     */
    public class PubAdjustEvent{
        public String name;
        public String adjust_id;
        public double money_dollar;
        public String comments;
        public int repeat_type ;// 1=once, 2=always, 3=once per day
        public PubAdjustEvent(String as_event_id, String as_adjustid, int ai_repeat_type, double adb_money, String as_comment){
            name = as_event_id;
            adjust_id = as_adjustid;
            money_dollar = adb_money;
            repeat_type = ai_repeat_type;
            comments = as_comment;
        }
    }

    /**
     * The constructor calls this once; calling it again would append copies, and of_get_by_id
     * would still return the first copy. Names are compared ignoring case, so two names that
     * differ only in case would collide.
     */
    public void of_init_data(){

        // Type 2 entries are sent every time they are requested, and no record is kept.
        list_events.add(new PubAdjustEvent("banner_show","fs5inw", 2, 0, " "));
        list_events.add(new PubAdjustEvent("banner_tap","fkjkq0", 2, 0, " "));
        list_events.add(new PubAdjustEvent("interstitial_show","beh9mu", 2, 0, " "));
        list_events.add(new PubAdjustEvent("interstitial_tap","ef2669", 2, 0, " "));
        list_events.add(new PubAdjustEvent("video_show","lu13ne", 2, 0, " "));
        list_events.add(new PubAdjustEvent("video_tap","dploou", 2, 0, " "));
        list_events.add(new PubAdjustEvent("iap_success","rtdtpo", 2, 0, " "));

        // of_track_moneypay sends PAY_1 once per install (type 1) and PAY_TODAY once per day (type
        // 3).
        list_events.add(new PubAdjustEvent("PAY_1", "1nif68",1, 0,  " "));
        list_events.add(new PubAdjustEvent("PAY_TODAY", "3o9j60",3, 0,  " "));

        // Level entries are once-only: of_track_adjust sends each at most once per install and
        // keeps the record in is_adjust_events_all_once.
        list_events.add(new PubAdjustEvent("Z0001", "33qbw5",1, 0 ,  "开始了第1关的人数 "));
        list_events.add(new PubAdjustEvent("Z0002", "twa4x9",1, 0 ,  "开始了第2关的人数 "));
        list_events.add(new PubAdjustEvent("Z0003", "8x8ayl",1, 0 ,  "开始了第3关的人数 "));
        list_events.add(new PubAdjustEvent("Z0004", "jtaxs6",1, 0,  "开始了第4关的人数 "));
        list_events.add(new PubAdjustEvent("Z0005", "5052dy",1, 0 ,  "开始了第5关的人数 "));
        list_events.add(new PubAdjustEvent("Z0006", "mh83pn",1, 0 ,  "开始了第6关的人数 "));
        list_events.add(new PubAdjustEvent("Z0007", "4za0wg",1, 0 ,  "开始了第7关的人数 "));
        list_events.add(new PubAdjustEvent("Z0008", "ltrujs",1, 0 ,  "开始了第8关的人数 "));
        list_events.add(new PubAdjustEvent("Z0009", "5rtngd",1, 0 ,  "开始了第9关的人数 "));
        list_events.add(new PubAdjustEvent("Z0010", "6gfv6l",1, 0 ,  "开始了第10关的人数 "));
        list_events.add(new PubAdjustEvent("Z0011", "j0ukz2",1, 0,  "开始了第11关的人数 "));
        list_events.add(new PubAdjustEvent("Z0012", "ll0pfr",1, 0,  "开始了第12关的人数 "));
        list_events.add(new PubAdjustEvent("Z0013", "579b5r",1, 0,  "开始了第13关的人数 "));
        list_events.add(new PubAdjustEvent("Z0014", "85kx62",1, 0 , "开始了第14关的人数 "));
        list_events.add(new PubAdjustEvent("Z0015", "u2dent",1, 0 ,"开始了第15关的人数 "));
        list_events.add(new PubAdjustEvent("Z0016", "7gag2k",1, 0 ,"开始了第16关的人数 "));
        list_events.add(new PubAdjustEvent("Z0017", "xtufg0",1, 0,"开始了第17关的人数 "));
        list_events.add(new PubAdjustEvent("Z0018", "h9eov7",1, 0 ,"开始了第18关的人数 "));
        list_events.add(new PubAdjustEvent("Z0019", "4qfkzv",1, 0 ,"开始了第19关的人数 "));
        list_events.add(new PubAdjustEvent("Z0020", "n5qujd",1, 0 ,"开始了第20关的人数 "));

        list_events.add(new PubAdjustEvent("Z0021", "3aagpt",1, 0,"开始了第21关的人数 "));
        list_events.add(new PubAdjustEvent("Z0022", "od0qfx",1, 0 ,"开始了第22关的人数 "));
        list_events.add(new PubAdjustEvent("Z0023", "o37y40",1, 0 ,"开始了第23关的人数 "));
        list_events.add(new PubAdjustEvent("Z0024", "drhm3q",1, 0 ,"开始了第24关的人数 "));
        list_events.add(new PubAdjustEvent("Z0025", "dtfkug",1, 0,"开始了第25关的人数 "));
        list_events.add(new PubAdjustEvent("Z0026", "ckzoez",1, 0 ,"开始了第26关的人数 "));
        list_events.add(new PubAdjustEvent("Z0027", "b4jtbb",1, 0 ,"开始了第27关的人数 "));
        list_events.add(new PubAdjustEvent("Z0028", "cuddy4",1, 0 ,"开始了第28关的人数 "));
        list_events.add(new PubAdjustEvent("Z0029", "rnlrei",1, 0,"开始了第29关的人数 "));
        list_events.add(new PubAdjustEvent("Z0030", "f2dk5v",1, 0 ,"开始了第30关的人数 "));
        list_events.add(new PubAdjustEvent("Z0031", "jmzarz",1, 0 ,"开始了第31关的人数 "));
        list_events.add(new PubAdjustEvent("Z0032", "7eqhls",1, 0 ,"开始了第32关的人数 "));
        list_events.add(new PubAdjustEvent("Z0033", "k8xodg",1, 0,"开始了第33关的人数 "));
        list_events.add(new PubAdjustEvent("Z0034", "eny8q4",1, 0 ,"开始了第34关的人数 "));
        list_events.add(new PubAdjustEvent("Z0035", "vx1fnr",1, 0 ,"开始了第35关的人数 "));
        list_events.add(new PubAdjustEvent("Z0036", "8ljanf",1, 0 ,"开始了第36关的人数 "));
        list_events.add(new PubAdjustEvent("Z0037", "7gfn87",1, 0,"开始了第37关的人数 "));
        list_events.add(new PubAdjustEvent("Z0038", "gri6cx",1, 0 ,"开始了第38关的人数 "));
        list_events.add(new PubAdjustEvent("Z0039", "p6e6ut",1, 0 ,"开始了第39关的人数 "));
        list_events.add(new PubAdjustEvent("Z0040", "cduio2",1, 0 ,"开始了第40关的人数 "));

        list_events.add(new PubAdjustEvent("Z0041", "3013jx",1, 0,"开始了第41关的人数 "));
        list_events.add(new PubAdjustEvent("Z0042", "nay81y",1, 0 ,"开始了第42关的人数 "));
        list_events.add(new PubAdjustEvent("Z0043", "98yfez",1, 0 ,"开始了第43关的人数 "));
        list_events.add(new PubAdjustEvent("Z0044", "sn7mwq",1, 0 ,"开始了第44关的人数 "));
        list_events.add(new PubAdjustEvent("Z0045", "jro2r3",1, 0,"开始了第45关的人数 "));
        list_events.add(new PubAdjustEvent("Z0046", "t9bqmx",1, 0 ,"开始了第46关的人数 "));
        list_events.add(new PubAdjustEvent("Z0047", "k5i6y8",1, 0 ,"开始了第47关的人数 "));
        list_events.add(new PubAdjustEvent("Z0048", "mt0wph",1, 0 ,"开始了第48关的人数 "));
        list_events.add(new PubAdjustEvent("Z0049", "x315n9",1, 0,"开始了第49关的人数 "));
        list_events.add(new PubAdjustEvent("Z0050", "65psm8",1, 0 ,"开始了第50关的人数 "));
        list_events.add(new PubAdjustEvent("Z0051", "p35726",1, 0 ,"开始了第51关的人数 "));
        list_events.add(new PubAdjustEvent("Z0052", "upjrf5",1, 0 ,"开始了第52关的人数 "));
        list_events.add(new PubAdjustEvent("Z0053", "uz0qrs",1, 0,"开始了第53关的人数 "));
        list_events.add(new PubAdjustEvent("Z0054", "cqhcgh",1, 0 ,"开始了第54关的人数 "));
        list_events.add(new PubAdjustEvent("Z0055", "1xhy28",1, 0 ,"开始了第55关的人数 "));
        list_events.add(new PubAdjustEvent("Z0056", "s1vdq3",1, 0 ,"开始了第56关的人数 "));
        list_events.add(new PubAdjustEvent("Z0057", "71vvi3",1, 0,"开始了第57关的人数 "));
        list_events.add(new PubAdjustEvent("Z0058", "d1av2h",1, 0 ,"开始了第58关的人数 "));
        list_events.add(new PubAdjustEvent("Z0059", "1bg1la",1, 0 ,"开始了第59关的人数 "));
        list_events.add(new PubAdjustEvent("Z0060", "ocgsul",1, 0 ,"开始了第60关的人数 "));
        list_events.add(new PubAdjustEvent("Z0061", "lp3i57",1, 0,"开始了第61关的人数 "));
        list_events.add(new PubAdjustEvent("Z0062", "8x0wfh",1, 0 ,"开始了第62关的人数 "));
        list_events.add(new PubAdjustEvent("Z0063", "i4im4c",1, 0 ,"开始了第63关的人数 "));
        list_events.add(new PubAdjustEvent("Z0064", "ek50s1",1, 0 ,"开始了第64关的人数 "));
        list_events.add(new PubAdjustEvent("Z0065", "qgbdz6",1, 0,"开始了第65关的人数 "));
        list_events.add(new PubAdjustEvent("Z0066", "ijxuqb",1, 0 ,"开始了第66关的人数 "));
        list_events.add(new PubAdjustEvent("Z0067", "3dubo4",1, 0 ,"开始了第67关的人数 "));
        list_events.add(new PubAdjustEvent("Z0068", "8p4uif",1, 0 ,"开始了第68关的人数 "));
        list_events.add(new PubAdjustEvent("Z0069", "wotejn",1, 0,"开始了第69关的人数 "));
        list_events.add(new PubAdjustEvent("Z0070", "61t1tw",1, 0 ,"开始了第70关的人数 "));
        list_events.add(new PubAdjustEvent("Z0071", "ombda1",1, 0 ,"开始了第71关的人数 "));
        list_events.add(new PubAdjustEvent("Z0072", "asoiwo",1, 0 ,"开始了第72关的人数 "));
        list_events.add(new PubAdjustEvent("Z0073", "p0i0xr",1, 0,"开始了第73关的人数 "));
        list_events.add(new PubAdjustEvent("Z0074", "n1ptn0",1, 0 ,"开始了第74关的人数 "));
        list_events.add(new PubAdjustEvent("Z0075", "wb89pd",1, 0 ,"开始了第75关的人数 "));
        list_events.add(new PubAdjustEvent("Z0076", "vvvkux",1, 0 ,"开始了第76关的人数 "));
        list_events.add(new PubAdjustEvent("Z0077", "w5vpkk",1, 0,"开始了第77关的人数 "));
        list_events.add(new PubAdjustEvent("Z0078", "2mwim4",1, 0 ,"开始了第78关的人数 "));
        list_events.add(new PubAdjustEvent("Z0079", "ax4wvw",1, 0 ,"开始了第79关的人数 "));
        list_events.add(new PubAdjustEvent("Z0080", "lgd3sg",1, 0 ,"开始了第80关的人数 "));


        list_events.add(new PubAdjustEvent("Z0081", "zhgpdi",1, 0,"开始了第81关的人数 "));
        list_events.add(new PubAdjustEvent("Z0082", "4jfmpa",1, 0 ,"开始了第82关的人数 "));
        list_events.add(new PubAdjustEvent("Z0083", "xegka2",1, 0 ,"开始了第83关的人数 "));
        list_events.add(new PubAdjustEvent("Z0084", "wkr1fs",1, 0 ,"开始了第84关的人数 "));
        list_events.add(new PubAdjustEvent("Z0085", "891lh2",1, 0,"开始了第85关的人数 "));
        list_events.add(new PubAdjustEvent("Z0086", "whsucj",1, 0 ,"开始了第86关的人数 "));
        list_events.add(new PubAdjustEvent("Z0087", "izngav",1, 0 ,"开始了第87关的人数 "));
        list_events.add(new PubAdjustEvent("Z0088", "4wyxvr",1, 0 ,"开始了第88关的人数 "));
        list_events.add(new PubAdjustEvent("Z0089", "wj7j15",1, 0,"开始了第89关的人数 "));
        list_events.add(new PubAdjustEvent("Z0090", "ikrfbg",1, 0 ,"开始了第90关的人数 "));
        list_events.add(new PubAdjustEvent("Z0091", "ucgppj",1, 0 ,"开始了第91关的人数 "));
        list_events.add(new PubAdjustEvent("Z0092", "hbiqtd",1, 0 ,"开始了第92关的人数 "));
        list_events.add(new PubAdjustEvent("Z0093", "cb3hva",1, 0,"开始了第93关的人数 "));
        list_events.add(new PubAdjustEvent("Z0094", "j8m106",1, 0 ,"开始了第94关的人数 "));
        list_events.add(new PubAdjustEvent("Z0095", "5ytlkm",1, 0 ,"开始了第95关的人数 "));
        list_events.add(new PubAdjustEvent("Z0096", "ft6n58",1, 0 ,"开始了第96关的人数 "));
        list_events.add(new PubAdjustEvent("Z0097", "wba3bv",1, 0,"开始了第97关的人数 "));
        list_events.add(new PubAdjustEvent("Z0098", "ju2u35",1, 0 ,"开始了第98关的人数 "));
        list_events.add(new PubAdjustEvent("Z0099", "wpw5wf",1, 0 ,"开始了第99关的人数 "));
        list_events.add(new PubAdjustEvent("Z0100", "wi93y9",1, 0 ,"开始了第100关的人数 "));
        list_events.add(new PubAdjustEvent("V1_203", "wx7lvw",1, 0 ,"开始了第100关的人数 "));





        // Once-only like the level entries; nothing in this class checks the day, so whether these
        // fire only on the first day depends on when callers request them.
        list_events.add(new PubAdjustEvent("level_5_firstday", "w4w4ry",1, 0 ,"用户首日第15关结束打一个点 "));
        list_events.add(new PubAdjustEvent("level_10_firstday", "6fn83u",1, 0 ,"用户首日第15关结束打一个点 "));
        list_events.add(new PubAdjustEvent("level_15_firstday", "a7saru",1, 0 ,"用户首日第15关结束打一个点 "));
        list_events.add(new PubAdjustEvent("level_20_firstday", "x0t3yc",1, 0 ,"用户首日第20关结束打一个点 "));
        list_events.add(new PubAdjustEvent("level_25_firstday", "ehekob",1, 0 ,"用户首日第25关结束打一个点 "));
        list_events.add(new PubAdjustEvent("day2_login", "hsfl46",1, 0 ,"day2 login"));

    }



}
