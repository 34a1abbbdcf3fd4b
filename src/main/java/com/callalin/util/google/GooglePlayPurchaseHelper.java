/*
 * Every store call goes through whenConnected, which runs it at once on a ready client, or queues
 * it and starts one connection whose outcome runs or fails the whole queue. startPurchase looks up
 * the product and launches the billing flow, and the result arrives in onPurchasesUpdated. There,
 * as in a restore, each purchased item goes to handlePurchase, which consumes products registered
 * through addConsumableProducts and acknowledges the rest if needed. done then reports
 * onPurchaseAcknowledged or onRecoverySuccess. Errors from every step go to reportError, which
 * logs them and forwards them to the listener if one is set.
 */
package com.callalin.util.google;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import billing.GooglePurchaseBody;
import utils.AppUtils;

/**
 * Google Play Billing (SkuDetails API): connects on demand, queries products, runs the purchase
 * flow and hands each completed purchase, once consumed (coins) or acknowledged (subscriptions),
 * to the PurchaseListener. Purchases the store still holds unconsumed are recovered.
 */
public class GooglePlayPurchaseHelper implements IGooglePurchaseHelper, PurchasesUpdatedListener {
    private static final String TAG = "GooglePlayPurchase";

    /** A request that waits for the connection. */
    private interface Task {
        /**
         * Called with the connected client; on a failed setup, fail receives the setup's response
         * code and debug message instead.
         */
        void run(BillingClient client);

        void fail(int code, String msg);
    }

    private final Context context;
    /**
     * Ids checked in handlePurchase; an id left out of this set is acknowledged instead of
     * consumed, so the store keeps it owned.
     */
    private final Set<String> consumableProducts = new HashSet<>();
    /**
     * Tasks waiting for the connection, in arrival order; emptied when setup finishes or on
     * destroy.
     */
    private final List<Task> pending = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * True between startConnection and its setup or disconnect callback; meanwhile, further
     * requests only join the queue.
     */
    private boolean connecting;
    private PurchaseListener listener;

    public GooglePlayPurchaseHelper(Context context) {
        // Only the application context is kept, so the helper holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setPurchaseListener(PurchaseListener listener) {
        this.listener = listener;
    }

    /** Products bought many times (coins): consumed after purchase instead of acknowledged. */
    public void addConsumableProducts(Collection<String> productIds) {
        consumableProducts.addAll(productIds);
    }

    @Override
    public void startPurchase(Activity activity, String productId, String skuType, int requestCode) {
        if (listener != null) {
            // Reported before the product lookup, even when the client is already connected.
            listener.onStartConnect();
        }
        List<String> skus = new ArrayList<>();
        skus.add(productId);
        // Single-product lookup; the first returned SkuDetails is the one bought.
        querySkuDetails(skus, skuType, new SkuDetailsQueryCallback() {
            @Override
            public void onSkuDetailsResponse(List<? extends SkuDetails> list) {
                if (list == null || list.isEmpty()) {
                    reportError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product not found: " + productId);
                    return;
                }
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                // OK here only means the flow was launched; the purchase itself arrives later in
                // onPurchasesUpdated.
                BillingResult result = billingClient.launchBillingFlow(activity, params);
                int code = result.getResponseCode();
                // An owned product is not reported as an error: its existing purchase is looked up
                // and delivered as recovered.
                if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    recoverOwned(skuType, productId);
                } else if (code != BillingClient.BillingResponseCode.OK) {
                    reportError(code, result.getDebugMessage());
                }
            }

            @Override
            public void onError(int responseCode, String msg) {
                reportError(responseCode, msg);
            }
        });
    }

    /** Recovers every purchase the store holds that this app has not consumed or acknowledged yet. */
    @Override
    public void queryPurchaseHistory() {
        // Shared by both nested callbacks: in-app purchases are queried first, subscriptions
        // second, and only then is the combined list processed.
        final List<Purchase> found = new ArrayList<>();
        whenConnected(new Task() {
            @Override
            public void run(BillingClient client) {
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inApp) -> {
                    // A failed in-app query is skipped without a report, and the subscription
                    // query still runs.
                    if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        found.addAll(inApp);
                    }
                    client.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            found.addAll(subs);
                        }
                        int owned = 0;
                        for (Purchase purchase : found) {
                            // Only PURCHASED items are counted and handled; a store holding only
                            // pending ones produces a single ITEM_NOT_OWNED error and nothing
                            // else.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                owned++;
                                // true marks the purchase as recovered, so done reports
                                // onRecoverySuccess rather than onPurchaseAcknowledged.
                                handlePurchase(purchase, true);
                            }
                        }
                        if (owned == 0) {
                            reportError(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "No purchase to restore");
                        }
                    });
                });
            }

            @Override
            public void fail(int code, String msg) {
                reportError(code, msg);
            }
        });
    }

    @Override
    public void queryInAppSkuDetails(List<String> skuList, SkuDetailsQueryCallback callback) {
        querySkuDetails(skuList, BillingClient.SkuType.INAPP, callback);
    }

    @Override
    public void querySubscriptionSkuDetails(List<String> skuList, SkuDetailsQueryCallback callback) {
        querySkuDetails(skuList, BillingClient.SkuType.SUBS, callback);
    }

    @Override
    public void destroy() {
        // The listener is dropped first, so callbacks still in flight report nothing; queued tasks
        // are discarded without their fail being called.
        listener = null;
        pending.clear();
        connecting = false;
        if (billingClient != null) {
            // A later request builds a new client, because whenConnected creates one whenever the
            // field is null.
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // Every code not handled here, user cancellation included, goes to reportError with the
        // store's debug message.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase, false);
            }
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned triggers a full restore of both in-app and subscription purchases, not
            // only the one product.
            queryPurchaseHistory();
        } else {
            reportError(code, result.getDebugMessage());
        }
    }

    private void querySkuDetails(List<String> skuList, String skuType, SkuDetailsQueryCallback callback) {
        whenConnected(new Task() {
            @Override
            public void run(BillingClient client) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
                client.querySkuDetailsAsync(params, (result, list) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (listener != null) {
                            // Fires on every successful lookup, including price queries that start
                            // no purchase.
                            listener.onProductQueried();
                        }
                        // A null list is replaced by an empty one, so startPurchase reports "not
                        // found" instead of seeing null.
                        callback.onSkuDetailsResponse(list == null ? new ArrayList<>() : list);
                    } else {
                        callback.onError(result.getResponseCode(), result.getDebugMessage());
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /** The product is already owned: recover that purchase. */
    private void recoverOwned(String skuType, String productId) {
        // Only the type of the product being bought is queried; the first purchased entry listing
        // the id is delivered, and any others are ignored.
        billingClient.queryPurchasesAsync(skuType, (result, purchases) -> {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(productId)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase, true);
                    return;
                }
            }
            // Reached when no purchased entry matches, for example when the owned one is still
            // pending.
            reportError(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "This product is already owned");
        });
    }

    private void handlePurchase(Purchase purchase, boolean recovered) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // A pending payment comes back through onPurchasesUpdated once it completes.
            reportError(BillingClient.BillingResponseCode.OK, "The payment is pending");
            return;
        }
        // Only the first product id is used; a purchase listing none gets a null id, which is not
        // in the consumable set, so it is acknowledged.
        String productId = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
        GooglePurchaseBody body = new GooglePurchaseBody(productId, purchase.getPurchaseToken(), purchase.getOrderId());
        // Consumable ids are consumed every time, even if already acknowledged. Others are
        // acknowledged once, and an already acknowledged one goes straight to done with a locally
        // built OK result.
        if (consumableProducts.contains(productId)) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, (result, token) -> done(result, body, recovered));
        } else if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, result -> done(result, body, recovered));
        } else {
            done(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), body, recovered);
        }
    }

    private void done(BillingResult result, GooglePurchaseBody body, boolean recovered) {
        // A failed consume or acknowledge is reported as an error, and the listener never receives
        // that purchase body.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            reportError(result.getResponseCode(), result.getDebugMessage());
        } else if (listener != null) {
            if (recovered) {
                listener.onRecoverySuccess(body);
            } else {
                listener.onPurchaseAcknowledged(body);
            }
        }
    }

    private void reportError(int code, String msg) {
        AppUtils.log(TAG, "billing error " + code + ": " + msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    /** Runs the task once the client is connected; a failed connection fails every waiting task. */
    private void whenConnected(Task task) {
        // With a ready client, the task runs synchronously inside the caller.
        if (billingClient != null && billingClient.isReady()) {
            task.run(billingClient);
            return;
        }
        // Queued before the connecting check, so every call made while a connection is pending
        // runs on that same setup.
        pending.add(task);
        if (connecting) {
            return;
        }
        connecting = true;
        if (billingClient == null) {
            // Built once, with this object as the purchase listener; a failed setup keeps the
            // client for the next attempt.
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                connecting = false;
                // The queue is copied and cleared before the tasks run, so a task that queues
                // another one starts a fresh queue instead of extending this loop.
                List<Task> tasks = new ArrayList<>(pending);
                pending.clear();
                // Captured once; if destroy has already cleared the field, every waiting task
                // fails with the setup's code.
                BillingClient client = billingClient;
                for (Task t : tasks) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && client != null) {
                        t.run(client);
                    } else {
                        t.fail(result.getResponseCode(), result.getDebugMessage());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only lets the next request reconnect; nothing is retried here, and
                // tasks are run or failed only by the setup callback.
                connecting = false;
            }
        });
    }

    /*
     Google play purchase listener.*/
    public interface GooglePlayPurchaseListener {

        // when you have purchased a product successfully
        void onPurchaseSuccess(Purchase purchase);

        // a previous purchase has been recovered successfully
        void onRecoverSuccess();

        // you have successfully acknowledged or consumed one product
        void onConsumeOrAcknowledgeSuccess();

        // you have successfully queried product details
        void onProductQueried();

        // connecting to google service has started
        void onStartConnect();

        // other messages
        void onOtherMessage(int code, String message);
    }
}
