package org.cocos2dx.help.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its host does and reads what the game and the log receive. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    ActivityController<AppActivity> controller;

    AppActivity launch() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Lets the app's background threads finish and runs what they posted to the main looper. */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The scripts that the game was handed, in order. */
    static List<String> game() throws Exception {
        settle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) count++;
        }
        return count;
    }

    static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static long day(int days_back) {
        return Long.parseLong(LocalDate.now().minusDays(days_back).format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** What Adjust's verification server would answer; the stand-in answers Unknown. */
    static void verificationAnswers(ADJPVerificationState state) throws Exception {
        Field answer = AdjustPurchase.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, state);
    }

    @After
    public void serverUnknownAgain() throws Exception {
        verificationAnswers(ADJPVerificationState.ADJPVerificationStateUnknown);
    }
}
