/*
 * Application subclass that sets up Adjust attribution and purchase tracking when the process
 * starts, and exposes itself to DreamPub through a static field. Registered lifecycle callbacks
 * forward each activity resume and pause to Adjust, so sessions follow the foreground activity.
 * of_init_adjust adds session callback parameters parsed from a semicolon-separated string.
 * MultiDex is installed in attachBaseContext, which Android runs before onCreate.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.AdjustPurchase;

import org.cocos2dx.help.plugin.DreamPub;

public class PubApplication extends Application {
    @Override
    public void onCreate() {
        // Stores this instance in a static DreamPub field so plugin code can reach the
        // application.
        DreamPub._pub_application = this;
        super.onCreate();
        Adjust.onCreate(new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production"));
        AdjustPurchase.init(new ADJPConfig("YOUR_ADJUST_APP_TOKEN", "production"));
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }
    
    /**
     * Expects at least three semicolon-separated fields, e.g. "eu;c1;42", which become the three
     * parameters. Null becomes "", which splits into one field, so nothing is added. Fields after
     * the third are ignored, and any exception is swallowed.
     */
    public void of_init_adjust(String event_data){
    	try {
         	if(event_data == null){
         		event_data = "";
         	}
         	String[] fields = event_data.split(";");
         	if(fields.length >= 3){
                Adjust.addSessionCallbackParameter("ta_local_region", fields[0]);
                Adjust.addSessionCallbackParameter("ta_cluster_region", fields[1]);
                Adjust.addSessionCallbackParameter("ta_distinct_id", fields[2]);
                Log.d("XXXXX",  "XXXXX of_init_adjust  ta_local_region = " + fields[0] + "  ta_cluster_region = " + fields[1] + "   ta_distinct_id = " + fields[2]);
         	}
    	}
         catch(Exception e) {    			
         } 
    }

    @Override
    protected void attachBaseContext(final Context ctx) {
        super.attachBaseContext(ctx);
        // Runs after super so the base context already exists.
        MultiDex.install(this);
    }

    /**
     * Only resume and pause are forwarded to Adjust.
     */
    private static final class AdjustLifecycleCallbacks
            implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(final Activity activity, final Bundle bundle){
        }

        @Override
        public void onActivityStarted(final Activity activity){
        }

        @Override
        public void onActivityResumed(final Activity activity){
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(final Activity activity){
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(final Activity activity){
        }

        @Override
        public void onActivitySaveInstanceState(final Activity activity,
                final Bundle bundle){
        }

        @Override
        public void onActivityDestroyed(final Activity activity){
        }
    }
}
