/*
 * Drives each user-facing job of the app through the GameTestBase harness: starting up, passing
 * ids on, counting launches and days, sending named events, verifying purchases, building the
 * price list, buying, delivering and restoring. Each test calls launch() first and then works
 * either through the static objects that launch leaves on DreamPub and AppActivity or through the
 * lifecycle controller. Results are read back through the calls the game receives (game()), log
 * lines (logged()) and shared preferences (prefs()). Store tests install a FakeStore into
 * AppActivity._pay_googleplay after launch, because that object is only there once launch has run.
 */
package org.cocos2dx.help.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.adjust.sdk.purchase.ADJPVerificationState;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One test for each thing that the app does, each from its start. */
public class JobsTest extends GameTestBase {

    @Test
    public void startsTheApp() throws Exception {
        AppActivity activity = launch();
        // Launch has to leave both the application and the activity in DreamPub's static holders,
        // since later calls reach them only through those holders.
        assertSame(RuntimeEnvironment.getApplication(), DreamPub._pub_application);
        assertSame(activity, DreamPub._adjustnew._activity);
        assertNotNull(AppActivity._pay_googleplay);
        // The test expects billing setup to take its failure branch, and to log it exactly once,
        // during launch.
        assertEquals(1, logged("XXXXXXX", "onBillingSetupFinished   fail"));
    }

    @Test
    public void thinkingDataIdsGoToAdjust() throws Exception {
        launch();
        // The argument packs three semicolon-separated fields, and the expected log shows them
        // split out in the same order.
        DreamPub._pub_application.of_init_adjust("local;cluster;distinct_id");
        assertEquals(1, logged("XXXXX", "ta_local_region = local  ta_cluster_region = cluster   ta_distinct_id = distinct_id"));
    }

    @Test
    public void launchAndDayCountersAreSaved() throws Exception {
        launch();
        // Launch plus one explicit resume gives the onresume count of 2, while the onCreate count
        // stays at 1.
        controller.pause().resume().pause();
        SharedPreferences saved = prefs("pub_adjust_new_info_saved");
        assertEquals(1, saved.getLong("il_start_times_oncreate", 0));
        assertEquals(2, saved.getLong("il_start_times_onresume", 0));
        // On a first run the first and last days are both today, so the streak and the total are
        // each 1.
        assertEquals(day(0), saved.getLong("il_date_first", 0));
        assertEquals(day(0), saved.getLong("il_date_last", 0));
        assertEquals(1, saved.getLong("il_date_continue", 0));
        assertEquals(1, saved.getLong("il_date_total", 0));
    }

    @Test
    public void namedEventSendsItsToken() throws Exception {
        launch();
        // The log line pairs the event name with the token configured for it, here 33qbw5.
        DreamPub._adjustnew.of_track_adjust("Z0001");
        assertEquals(1, logged("XXXXX", "XXXXX of_track_adjust:Z0001;33qbw5"));
    }

    @Test
    public void noAttributionYetSendsNothingAndIsTriedAgain() throws Exception {
        launch();
        assertTrue(game().isEmpty());
        // The saved track token is an empty string rather than missing.
        assertEquals("", prefs("pub_adjust_new_info_saved").getString("user_tracktoken", null));
    }

    @Test
    public void verifiedPurchaseReportsRevenue() throws Exception {
        launch();
        // Sets the answer that the fake verification returns, so it has to come before of_verify.
        verificationAnswers(ADJPVerificationState.ADJPVerificationStatePassed);
        DreamPub._adjustnew.of_verify("GPA.1", "carpuzzle.coins.0099", "token-1", "payload");
        // The message joins the sku, the order id and the sku's trailing digits 0099 with ":+:".
        assertEquals(Collections.singletonList("buyItemOk(\"ON_PURCHASE_VERIFIED:carpuzzle.coins.0099:+:GPA.1:+:0099\")"), game());
        // A once-only event is stored in a comma-wrapped list, so PAY_1 shows up as ",PAY_1,".
        assertEquals(",PAY_1,", prefs("pub_adjust_new_info_saved").getString("is_adjust_events_all_once", null));
        assertEquals(1, logged("XXXXX", "of_track_adjust:iap_success;rtdtpo"));
        assertEquals(1, logged("XXXXX", "firebase iap_success track as_orderid = GPA.1"));
    }

    @Test
    public void priceListHasALineAProduct() throws Exception {
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        store.details.add(FakeStore.sku("carpuzzle.coins.0099", 1500000, "$1.50"));
        store.details.add(FakeStore.sku("carpuzzle.coins.0499", 4000000, "$4.00"));
        AppActivity._pay_googleplay.of_query_skudetail_do();
        // The micros 1500000 and 4000000 are expected to appear as 1.50 and 4, each followed by
        // the raw micros and the store's own price text.
        assertEquals("SKU_ID_INFOS:"
                + "carpuzzle.coins.0099:+:USD:+:1.50:+:1500000:+:$1.50\n"
                + "carpuzzle.coins.0499:+:USD:+:4:+:4000000:+:$4.00\n", PubPayGooglePlay.is_goods_infos_for_buyok);
    }

    @Test
    public void buyLaunchesTheBillingFlow() throws Exception {
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        store.details.add(FakeStore.sku("carpuzzle.coins.0099", 990000, "$0.99"));
        AppActivity._pay_googleplay.of_query_skudetail_do();
        // Details are queried first because of_buy looks the sku up in them; RulesTest shows that
        // buying fails without them.
        AppActivity._pay_googleplay.of_buy("carpuzzle.coins.0099");
        assertEquals(1, store.launched.size());
        // Launching the flow sends the game nothing: delivery waits for the purchase update.
        assertTrue(game().isEmpty());
    }

    @Test
    public void purchasedItemIsDeliveredVerifiedConsumedAndSaved() throws Exception {
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        verificationAnswers(ADJPVerificationState.ADJPVerificationStatePassed);
        AppActivity._pay_googleplay.purchasesUpdateListener.onPurchasesUpdated(FakeStore.OK,
                Arrays.asList(FakeStore.purchase("GPA.9", "carpuzzle.bundle1.0199", 0)));
        // Delivery comes first with the plain sku, then the verified message with the order id and
        // price digits.
        assertEquals(Arrays.asList("buyItemOk(\"carpuzzle.bundle1.0199\")",
                "buyItemOk(\"ON_PURCHASE_VERIFIED:carpuzzle.bundle1.0199:+:GPA.9:+:0199\")"), game());
        assertEquals(Collections.singletonList("token-GPA.9"), store.consumed);
        // Saved order ids each end in a comma, which lets later restores look for a repeat.
        assertEquals("GPA.9,", prefs("file_purchase_orders_succ").getString("order_id_list", null));
    }

    @Test
    public void unconsumedPurchaseIsRestored() throws Exception {
        launch();
        FakeStore store = new FakeStore().into(AppActivity._pay_googleplay);
        store.purchases.add(FakeStore.purchase("GPA.10", "carpuzzle.coins.0499", 0));
        controller.pause().resume();
        // The pause/resume cycle makes the app query owned purchases, and a restored item reaches
        // the game with the "INV::" prefix.
        assertEquals(Collections.singletonList("buyItemOk(\"INV::carpuzzle.coins.0499\")"), game());
        assertEquals(Collections.singletonList("token-GPA.10"), store.consumed);
        assertEquals("GPA.10,", prefs("file_purchase_orders_succ").getString("order_id_list", null));
    }
}
