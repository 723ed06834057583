/*
 * Sells consumable in-app products through the Play Billing client and reports each outcome to
 * AppActivity through buyItemOk or buyItemFail. The constructor fills the product id list and
 * starts the connection on a background thread. A successful setup then queries product details,
 * which are cached in list_skudetails and is_goods_infos_for_buyok, and the purchases still owned.
 * of_buy can only launch a purchase after that details cache is filled. Completed purchases arrive
 * in purchasesUpdateListener, which delivers, tracks and consumes them and saves their order ids
 * in shared preferences. of_query_inventory, also run from onResume, consumes owned purchases and
 * delivers only those whose order id is not already saved, so an order reported by one path is
 * skipped by the other.
 */
package org.cocos2dx.help.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class PubPayGooglePlay
{

    /**
     * Static text stays empty until a details query succeeds, then holds "SKU_ID_INFOS:" followed
     * by one newline-terminated record per product; a later successful query replaces it whole.
     */
    public static String is_goods_infos_for_buyok = "";

    private AppActivity activity = null;
    /**
     * Only these ids are sent to the details query, so an id missing here can never be found by
     * of_buy.
     */
    private List<String> inAppSKUS = new ArrayList();
    private List<String> subsSKUS = new ArrayList();
    /**
     * Stays null until the first successful details response; of_buy reports failure while it is
     * null.
     */
    List<SkuDetails>    list_skudetails = null;
    /**
     * Built lazily by of_start_connect_do and reused across reconnects; it stays null if building
     * throws, and then the query methods return early and of_buy fails.
     */
    private BillingClient billingClient = null;


    /**
     * Exceptions are printed, not thrown, so the caller always gets an object even if setup
     * stopped partway.
     */
    public PubPayGooglePlay( final AppActivity activity )
    {
        try
        {
            inAppSKUS.add("carpuzzle.bundle1.0199");
            inAppSKUS.add("carpuzzle.bundle2.0799");
            inAppSKUS.add("carpuzzle.bundle3.1699");
            inAppSKUS.add("carpuzzle.bundle4.2499");
            inAppSKUS.add("carpuzzle.bundle5.3999");
            inAppSKUS.add("carpuzzle.bundle6.5999");
            inAppSKUS.add("carpuzzle.bundle7.8999");
            inAppSKUS.add("carpuzzle.coins.0099");
            inAppSKUS.add("carpuzzle.coins.0499");
            inAppSKUS.add("carpuzzle.coins.0999");
            inAppSKUS.add("carpuzzle.coins.1999");
            inAppSKUS.add("carpuzzle.coins.4999");
            inAppSKUS.add("carpuzzle.coins.9999");
            inAppSKUS.add("carpuzzle.discount1.0499");
            inAppSKUS.add("carpuzzle.discount2.1999");
            inAppSKUS.add("carpuzzle.discount3.4999");
            inAppSKUS.add("carpuzzle.retrypack1.0799");
            inAppSKUS.add("carpuzzle.superbank.0299");

            inAppSKUS.add("carpuzzle.specialoffer1.0099");
            inAppSKUS.add("carpuzzle.specialoffer2.0199");
            inAppSKUS.add("carpuzzle.specialoffer3.0399");
            inAppSKUS.add("carpuzzle.specialoffer4.0699");
            inAppSKUS.add("carpuzzle.specialoffer5.0999");

            // Assigned before of_start_connect starts its thread, so the thread sees the activity
            // when it builds the client.
            this.activity = activity;
            this.of_start_connect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void of_start_connect()
    {
        try
        {
            // Runs the builder and startConnection on a new thread, so the constructor returns
            // without waiting.
            new Thread(new Runnable() { public void run() {of_start_connect_do();}}).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * True after a setup that returned OK and false again after a disconnect.
     */
    boolean       ib_connected = false;

    /**
     * Counts startConnection attempts and caps them at ten; only a disconnect resets it to zero.
     */
    long il_count_startconnection_called = 0;


    void of_start_connect_do()
    {
        Log.d("XXXXXXX","XXXXXXX of_start_connect   begin");


        // The null check keeps one client for the object's lifetime, so a reconnect reuses the
        // same client and its purchase listener.
        if( billingClient == null )
        {
            try
            {
                // purchasesUpdateListener is a field initializer, and those run before the
                // constructor body, so it is already set when this line runs.
                billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdateListener).enablePendingPurchases().build();
                Log.d("XXXXXXX","XXXXXXX BillingClient.newBuilder   succ ");
            }
            catch (Exception e)
            {
                billingClient = null;
                Log.d("XXXXXXX","XXXXXXX BillingClient.newBuilder   fail ");
                return;
            }
        }


        // Worked example: calls one to nine reach startConnection, but the tenth finds the count
        // at 10 and returns, and no further attempt is made until a disconnect resets the count.
        il_count_startconnection_called  ++;

        // give up after too many connection attempts
        if( il_count_startconnection_called >= 10 ) return ;



        try
        {
            billingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    try
                    {
                        // Any code other than OK only logs, leaving the client unconnected and the
                        // caches empty.
                        if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                        {
                            Log.d("XXXXXXX","XXXXXXX onBillingSetupFinished   succ BillingClient.BillingResponseCode.OK ");

                            ib_connected = true;

                            // Both queries start their own threads, so they run at once and their
                            // callbacks may arrive in either order.
                            of_query_skudetail();
                            
                            of_query_inventory();

                        }
                        else
                        {
                            Log.d("XXXXXXX","XXXXXXX onBillingSetupFinished   fail " + billingResult.getDebugMessage()  );
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    // Clears the flag and resets the counter before reconnecting, so a dropped
                    // connection gets a fresh set of attempts on the same client.
                    ib_connected = false;

                    // reconnect with a fresh attempt counter
                    il_count_startconnection_called = 0;

                    of_start_connect();

                    Log.d("XXXXXXX","XXXXXXX onBillingServiceDisconnected   " );
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    void of_query_skudetail()
    {
        new Thread(new Runnable() { public void run() { of_query_skudetail_do();}}).start();
    }

    void of_query_skudetail_do()
    {
        if( this.billingClient ==  null ) return ;
        try
        {
            Log.d("XXXXXXX","XXXXXXX of_query_skudetail   BEGIN " );

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Only the in-app type is queried; the products here are consumed after purchase, not
            // held as subscriptions.
            params.setSkusList(inAppSKUS).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                {
                    try
                    {
                        Log.d("XXXXXXX","XXXXXXX of_query_skudetail  Response" + skuDetailsList.size() );

                        // A non-OK code or a null list goes to the else branch and leaves the
                        // previous cache in place.
                        if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK  && skuDetailsList != null )
                        {
                            Log.d("XXXXXXX","XXXXXXX of_query_skudetail   billingResult.getResponseCode() != BillingClient.BillingResponseCode.ITEM_UNAVAILABLE " );

                            // Replaces the cache with the whole new list rather than merging it,
                            // so of_buy sees only products returned by the latest successful
                            // query.
                            list_skudetails = skuDetailsList;

                            try
                            {
                                String s_returnresult = "SKU_ID_INFOS:";

                                for( SkuDetails sku: skuDetailsList)
                                {
                                    // Whole units come from dividing by one million, and two
                                    // decimals are cut from the remainder, not rounded. For
                                    // example, 1990000 gives 1, then 990000/100000 = 9 and
                                    // (990000/10000)%10 = 9, so "1.99". 2050000 gives "2.05", and
                                    // 3000000 has no remainder and gives just "3".
                                    long price_micros = sku.getPriceAmountMicros();

                                    String s_price = "" + price_micros / 1000000;
                                    long fraction_micros = price_micros % 1000000;
                                    if (fraction_micros > 0) {
                                        s_price += "." + fraction_micros / 100000 + (fraction_micros / 10000) % 10;
                                    }
                                    // Each record holds five fields in fixed order, joined by
                                    // ":+:" and ending with a newline. A reader splits on those
                                    // separators, so the order and separators must stay in step
                                    // with it.
                                    s_returnresult +=  sku.getSku() + ":+:";                 // 1 sku id
                                    s_returnresult +=  sku.getPriceCurrencyCode()  + ":+:";  // 2 price CUR
                                    s_returnresult += s_price  + ":+:";                      // 3 price
                                    s_returnresult +=  sku.getPriceAmountMicros() + ":+:";   // 4 price amt
                                    s_returnresult +=   sku.getOriginalPrice() + "\n";       // 5 orig price

                                }
                                // Published only after the loop ends, so an exception in any
                                // record leaves the previous string unchanged instead of a partial
                                // one.
                                is_goods_infos_for_buyok = s_returnresult;

                                Log.d("XXXXX", "XXXXX GoogleBillingUtil.OnQueryFinishedListener onQuerySuccess " + s_returnresult);
                            }
                            catch ( Exception exc )
                            {
                                Log.d("XXXXX", "XXXXX GoogleBillingUtil.OnQueryFinishedListener onQuerySuccess  exceptiorn " + exc.toString() );

                            }

                        }
                        else
                        {
                            // The log text names one code, but any non-OK result or null list
                            // lands here.
                            Log.d("XXXXXXX","XXXXXXX of_query_skudetail   billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE " );

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Log.d("XXXXXXX","XXXXXXX of_query_skudetail   EXCEPTION " );

        }
    }


    /**
     * Overwritten with the requested id at the start of every of_buy call, even one that then
     * fails.
     */
    String is_current_good_id = "";

    /**
     * Each failure path calls buyItemFail once and returns. An OK result only means the purchase
     * screen was launched; the real outcome arrives later in purchasesUpdateListener.
     */
    public void of_buy(String as_sku)
    {
        Log.d("XXXXXXX","XXXXXXX of_buy  id =  " + as_sku);

        is_current_good_id = as_sku;

        try
        {
            if( this.billingClient == null )
            {
                AppActivity.buyItemFail();
                Log.d("XXXXXXX","XXXXXXX of_buy error  billingClient == null "  );
                return;
            }

            if( this.list_skudetails == null )
            {
                AppActivity.buyItemFail();
                Log.d("XXXXXXX","XXXXXXX of_buy error list_skudetails == null "  );
                return;
            }

            SkuDetails sku_current = null;

            for( int i=0;i<this.list_skudetails.size();i++)
            {
                SkuDetails cur_sku = this.list_skudetails.get(i);

                if( cur_sku == null ) continue;

                // The match ignores case, and the first matching entry wins.
                if( cur_sku.getSku().equalsIgnoreCase(as_sku) )
                {
                    sku_current = cur_sku;
                    break;
                }
            }

            // An id that the details query did not return, such as one that is not in inAppSKUS,
            // fails here.
            if( sku_current == null )
            {
                AppActivity.buyItemFail();
                Log.d("XXXXXXX","XXXXXXX of_buy error sku_current == null "  );
                return;
            }


            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku_current).build();

            // Launching needs the activity stored by the constructor, because the purchase screen
            // is shown over it.
            int responseCode = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();

            if( responseCode == BillingClient.BillingResponseCode.OK )
            {
                Log.d("XXXXXXX","XXXXXXX of_buy SUCC responseCode == BillingClient.BillingResponseCode.OK "  );
            }
            else
            {
                AppActivity.buyItemFail();
                Log.d("XXXXXXX","XXXXXXX of_buy error responseCode != BillingClient.BillingResponseCode.OK "  );
            }
        }
        catch ( Exception exx )
        {
            AppActivity.buyItemFail();
            Log.d("XXXXXXX","XXXXXXX of_buy error sku_current == null "+ exx.toString() );
        }
    }


    /**
     * Consuming lets the same product be bought again. The call is asynchronous and its result is
     * only logged, so a failed consume leaves the purchase owned, and a later of_query_inventory
     * finds it and tries again. as_call_from only labels the log lines.
     */
    public void of_do_consume( Purchase apurch, String as_call_from )
    {
        if( apurch == null ) return ;

        if( this.billingClient == null ) return ;


        try
        {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(apurch.getPurchaseToken()).build();

            ConsumeResponseListener listener = new ConsumeResponseListener()
            {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
                {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        Log.d("XXXXXXX","onConsumeResponse() succ  purchaseToken = "  + purchaseToken + " call from "+ as_call_from );
                    }
                    else
                    {
                        Log.d("XXXXXXX","onConsumeResponse() fail  purchaseToken = "  + purchaseToken  + " call from " + as_call_from );
                    }
                }
            };

            this.billingClient.consumeAsync(consumeParams, listener);
        }
        catch ( Exception exx )
        {
            exx.printStackTrace();
        }
    }


    /**
     * Logs the purchase state and passes the order id, first sku, token and payload to
     * DreamPub._adjustnew.of_verify for every state, pending ones included.
     */
    public void of_track( Purchase apurch )
    {
        if( apurch == null ) return ;

        try
        {


            String orderId = apurch.getOrderId();
            String sku = "";

            ArrayList<String> skuarr = apurch.getSkus();

            // A purchase with an empty sku list is tracked with an empty sku string.
            if( skuarr.size() > 0 )
            {
                sku = skuarr.get( 0 );
            }

            String purchaseToken = apurch.getPurchaseToken();
            String developerPayload = apurch.getDeveloperPayload();
            long purchaseTime = apurch.getPurchaseTime();

            int purchaseState = apurch.getPurchaseState();

            if( purchaseState == Purchase.PurchaseState.PURCHASED )
            {
                Log.d("XXXXXXX","XXXXXXX PubPayGooglePlay of_track Purchase.PurchaseState.PURCHASED  " + orderId + "  " + sku + "  " + purchaseTime );
            }

            if( purchaseState == Purchase.PurchaseState.PENDING )
            {
                Log.d("XXXXXXX","XXXXXXX PubPayGooglePlay of_track Purchase.PurchaseState.PENDING  " + orderId + "  " + sku + "  " + purchaseTime );
            }

            if( purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE )
            {
                Log.d("XXXXXXX","XXXXXXX PubPayGooglePlay of_track Purchase.PurchaseState.UNSPECIFIED_STATE  " + orderId + "  " + sku + "  " + purchaseTime );
            }

            DreamPub._adjustnew.of_verify(  orderId, sku , purchaseToken , developerPayload );
        }
        catch ( Exception exx )
        {
            exx.printStackTrace();

            Log.d("XXXXXXX","XXXXXXX PubPayGooglePlay of_track exception" );
        }
    }



    /**
     * Receives the result of each purchase flow. On OK it delivers every sku of completed
     * purchases, tracks and consumes them, and appends their order ids to the saved list. Any
     * other code, or an exception, reports buyItemFail.
     */
    public PurchasesUpdatedListener purchasesUpdateListener = new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
        {
            try
            {
                int responseCode = billingResult.getResponseCode();

                Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   begin  billingResult.getResponseCode() = " +  responseCode );


                if ( responseCode == BillingClient.BillingResponseCode.OK && purchases != null )
                {
                    Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   succ" );

                    long buyok = 0;

                    String s_order_ids_need_add_to_file = "";

                    for (Purchase purchase : purchases)
                    {
                        // A purchase in any state other than PURCHASED, such as a pending one, is
                        // tracked but neither delivered nor consumed, and its order id is not
                        // saved.
                        if( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED )
                        {
                            of_track(purchase);
                            Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   purchase not completed, state = " + purchase.getPurchaseState() );
                            continue;
                        }

                        // Ids are joined with a trailing comma, for example orders A and B add
                        // "A,B,", which the inventory path later searches.
                        s_order_ids_need_add_to_file += "" + purchase.getOrderId() + ",";

                        List<String> list_skus = purchase.getSkus();

                        for( String sku: list_skus)
                        {
                            // Called once per sku, so buyok counts skus delivered, not purchases.
                            AppActivity.buyItemOk( sku );
                            Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   succ  buyItemOk id = " + sku );

                            buyok ++;
                        }



                        // Tracking runs before the consume is requested, and both run only after
                        // every sku of this purchase was delivered.
                        of_track(purchase);
                        of_do_consume(purchase,"onPurchasesUpdated");
                    }

                    // a successful callback without any sku is reported as a failed purchase
                    if( buyok < 1 )
                    {
                        AppActivity.buyItemFail();

                        Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated  error  , no sku getted  " );
                    }

                    // Same preferences file and key as of_query_inventory_do, which uses them to
                    // skip orders already delivered here.
                    SharedPreferences prefs = activity.getSharedPreferences("file_purchase_orders_succ" , Context.MODE_PRIVATE);

                    String order_id_list = prefs.getString( "order_id_list" ,  "" );

                    order_id_list += s_order_ids_need_add_to_file;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString( "order_id_list" , order_id_list );
                    // commit writes synchronously, so the ids are stored before the inventory path
                    // can read them in a later query.
                    editor.commit();

                    Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   order_id_list " + order_id_list );
                }
                else if ( responseCode == BillingClient.BillingResponseCode.USER_CANCELED )
                {
                    AppActivity.buyItemFail();

                    Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   cancel billingResult.getResponseCode() =" + billingResult.getResponseCode() );
                }
                else
                {
                    AppActivity.buyItemFail();

                    Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   error  billingResult.getResponseCode() =" + billingResult.getResponseCode() );
                }
            }
            catch (Exception ep)
            {
                // An exception partway through can follow buyItemOk calls already made, so the
                // game may receive both success and failure for one flow.
                AppActivity.buyItemFail();

                Log.d("XXXXXXX","XXXXXXX onPurchasesUpdated   error  Exception " + ep.toString() );
                ep.printStackTrace();
            }
        }
    };


    public void of_query_inventory()
    {
        new Thread(new Runnable() { public void run() {of_query_inventory_do();}}).start();
    }

    /**
     * Runs on each connection setup and each onResume. Every owned completed purchase is consumed,
     * and its skus are delivered only if its order id is not already in the saved list.
     */
    void of_query_inventory_do()
    {
        if( this.billingClient ==  null ) return ;

        try
        {
            billingClient.queryPurchasesAsync( BillingClient.SkuType.INAPP, new PurchasesResponseListener()
            {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases)
                {
                    // A non-OK result does nothing, leaving the purchases owned until the next
                    // query.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK )
                    {
                        SharedPreferences prefs = activity.getSharedPreferences("file_purchase_orders_succ" , Context.MODE_PRIVATE);

                        String order_id_list = prefs.getString( "order_id_list" ,  "" );

                        for (Purchase purchase : purchases)
                        {
                            if( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED )
                            {
                                // The consume comes before the saved-list check, so purchases
                                // delivered earlier are still consumed here.
                                of_do_consume( purchase,"queryPurchasesAsync()" );

                                String orderid = purchase.getOrderId();

                                // indexOf is a substring test on the comma-joined list; a match
                                // means the order was already delivered and its skus are skipped.
                                int pos = order_id_list.indexOf( orderid );
                                if( pos >= 0 ) continue;   // order already delivered

                                // The id is added to the local list at once, so a second purchase
                                // with the same order id in this response is skipped.
                                order_id_list += orderid + ",";

                                List<String> list_skus = purchase.getSkus();

                                for( String sku: list_skus)
                                {
                                    // The "INV::" prefix lets the game tell a delivery found by
                                    // this query from a direct purchase result.
                                    AppActivity.buyItemOk( "INV::" + sku );

                                    Log.d("XXXXXXX","XXXXXXX onQueryPurchasesResponse   succ  buyItemOk id = " + sku );
                                }
                            }
                        }

                        // The list is written back even when nothing was added.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString( "order_id_list" , order_id_list );
                        editor.commit();

                        Log.d("XXXXXXX","XXXXXXX onQueryPurchasesResponse   order_id_list " + order_id_list );
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new inventory query, so owned purchases are consumed again and any whose
     * order id is not yet saved are delivered.
     */
    public void onResume()
    {
        Log.d("XXXXXXX","XXXXXXX onResume begin " );

        of_query_inventory();
    }

}
