/*
 * Checks the rules and failure paths under those jobs: how often events may repeat, how the day
 * streak and the day total change, counting days across a clock change, and rejected verification,
 * id parsing, buying, pending and cancelled purchases and duplicate restores. Several tests write
 * shared preferences before launch() so that startup reads earlier state. Others call launch()
 * again to stand in for later app starts on the same day. The clock-change test swaps the default
 * time zone and puts it back in finally, so the zone is reset even when an assertion fails.
 */
package org.cocos2dx.help.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.purchase.ADJPVerificationState;
import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;

/** The rules, branches and error paths that the app rests on. */
public class RulesTest extends GameTestBase {

    @Test
    public void eventsAreSentAsOftenAsTheirRepeatTypeSays() throws Exception {
        launch();
        // Each name is tracked twice in a row, so the counts below show its repeat rule.
        for (String name : new String[] {"Z0002", "banner_show", "PAY_TODAY", "no_such_event"}) {
            DreamPub._adjustnew.of_track_adjust(name);
            DreamPub._adjustnew.of_track_adjust(name);
        }
        // The four names cover once ever, every time, once per day, and an unknown name that sends
        // nothing.
        assertEquals(1, logged("XXXXX", "of_track_adjust:Z0002;"));
        assertEquals(2, logged("XXXXX", "of_track_adjust:banner_show;"));
        assertEquals(1, logged("XXXXX", "of_track_adjust:PAY_TODAY;"));
        assertEquals(0, logged("XXXXX", "of_track_adjust:no_such_event"));
        // The once-per-day list is keyed by today's day(0) value, so a new day starts with an
        // empty list.
        assertEquals(",PAY_TODAY,", prefs("file_today_saved").getString("today_once_events_" + day(0), null));
    }

    @Test
    public void streakGrowsAfterYesterdayStaysOnTheSameDayAndRestartsAfterAGap() throws Exception {
        // Seeds a first day nine days back, a last day of yesterday and a streak of 4.
        prefs("pub_adjust_new_info_saved").edit().putLong("il_date_first", day(9))
                .putLong("il_date_last", day(1)).putLong("il_date_continue", 4).commit();
        launch();
        // Yesterday as the last day extends the streak, 4 + 1 = 5, and the total counts day(9)
        // through day(0) inclusive, which is 10.
        assertEquals(5, DreamPub._adjustnew.il_date_continue);
        assertEquals(10, DreamPub._adjustnew.il_date_total);

        launch();
        // A second launch on the same day leaves the streak unchanged.
        assertEquals(5, DreamPub._adjustnew.il_date_continue);

        // A three-day gap resets the streak to 1, while the total, counted from the first day,
        // stays 10.
        prefs("pub_adjust_new_info_saved").edit().putLong("il_date_last", day(3)).commit();
        launch();
        assertEquals(1, DreamPub._adjustnew.il_date_continue);
        assertEquals(10, DreamPub._adjustnew.il_date_total);
        assertEquals(3, prefs("pub_adjust_new_info_saved").getLong("il_start_times_oncreate", 0));
    }

    @Test
    public void totalDaysCountAcrossAClockChange() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long first = day(10);
        Calendar forward = Calendar.getInstance();
        // Forward five days ago and back sixty days ahead, so the span from day(10) to today holds
        // exactly one 23-hour day.
        forward.add(Calendar.DAY_OF_MONTH, -5);
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, 60);
        try {
            // clocks went forward an hour five days ago, so one of the days counted has 23 hours
            TimeZone.setDefault(new SimpleTimeZone(0, "clock-change",
                    forward.get(Calendar.MONTH), forward.get(Calendar.DAY_OF_MONTH), 0, 3600000,
                    back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH), 0, 3600000));
            prefs("pub_adjust_new_info_saved").edit().putLong("il_date_first", first).commit();
            launch();
            // Day(10) through today inclusive is 11, which only comes out right if the 23-hour day
            // is not lost when the days are counted.
            assertEquals(11, DreamPub._adjustnew.il_date_total);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unverifiedOrUnpricedPurchaseReportsNothing() throws Exception {
        launch();
        // This call runs before any passing answer is set, and the second uses a sku without price
        // digits, so neither reaches the game nor the once list.
        DreamPub._adjustnew.of_verify("GPA.2", "carpuzzle.coins.0099", "token-2", "payload");
        verificationAnswers(ADJPVerificationState.ADJPVerificationStatePassed);
        DreamPub._adjustnew.of_verify("GPA.3", "carpuzzle.coins.vip", "token-3", "payload");
        assertTrue(game().isEmpty());
        assertEquals("", prefs("pub_adjust_new_info_saved").getString("is_adjust_events_all_once", null));
    }

    @Test
    public void thinkingDataIdsWithFewerThanThreeFieldsAddNothing() throws Exception {
        launch();
        // An empty third field and a null argument are each expected to log nothing.
        DreamPub._pub_application.of_init_adjust("local;cluster;");
        DreamPub._pub_application.of_init_adjust(null);
        assertEquals(0, logged("XXXXX", "of_init_adjust"));
    }

    @Test
    public void buyFailsWithoutDetailsOrForAnUnknownSku() throws Exception {
        launch();
        // A buy before any detail query fails, and so does a buy for sku 0098 once only 0099 is
        // known; no flow is launched.
        AppActivity._pay_googleplay.of_buy("carpuzzle.coins.0099");
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        store.details.add(FakeStore.sku("carpuzzle.coins.0099", 990000, "$0.99"));
        AppActivity._pay_googleplay.of_query_skudetail_do();
        AppActivity._pay_googleplay.of_buy("carpuzzle.coins.0098");
        assertEquals(Arrays.asList("buyItemFail()", "buyItemFail()"), game());
        assertTrue(store.launched.isEmpty());
    }

    @Test
    public void pendingIsOnlyVerifiedAndCancelFails() throws Exception {
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        // Under state 4 the purchase is only sent for verification: it is not consumed, not saved
        // and not delivered.
        AppActivity._pay_googleplay.purchasesUpdateListener.onPurchasesUpdated(FakeStore.OK,
                Arrays.asList(FakeStore.purchase("GPA.4", "carpuzzle.coins.0099", 4)));
        assertEquals(1, logged("AdjustPurchase", "verifyPurchase sku = carpuzzle.coins.0099"));
        assertTrue(store.consumed.isEmpty());
        assertEquals("", prefs("file_purchase_orders_succ").getString("order_id_list", null));
        List<String> before = game();
        assertTrue(before.stream().noneMatch(call -> call.startsWith("buyItemOk")));

        // A cancel with a null list must add exactly one buyItemFail and nothing else.
        AppActivity._pay_googleplay.purchasesUpdateListener.onPurchasesUpdated(
                FakeStore.result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        List<String> after = game();
        assertEquals(before.size() + 1, after.size());
        assertEquals("buyItemFail()", after.get(before.size()));
    }

    @Test
    public void restoreDoesNotDeliverAnOrderTwice() throws Exception {
        // Seeding the order id makes the restore consume the purchase without delivering it again.
        prefs("file_purchase_orders_succ").edit().putString("order_id_list", "GPA.5,").commit();
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        store.purchases.add(FakeStore.purchase("GPA.5", "carpuzzle.coins.0499", 0));
        controller.pause().resume();
        assertTrue(game().isEmpty());
        assertEquals(Collections.singletonList("token-GPA.5"), store.consumed);
    }
}
