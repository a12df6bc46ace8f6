/*
 * Runs the premium purchase screen. onCreate shows a billing scene inside sceneRoot, connects a
 * billing client and, once it is connected, requests details for two subscription SKUs through
 * SkuDetailsHandler. A tap on btnChoosePlan takes the SkuDetails stored as that view's tag, builds
 * flow parameters and a request bundle, and starts ProxyBillingActivity with the returned pending
 * intent. Purchase updates arrive in f, which checks each purchase's signature, requests
 * acknowledgement when needed, marks the settings as subscribed, finishes the activity and may log
 * a subscribe event. All three paths use the billingClient field, which is assigned in onCreate,
 * so onClick and f rely on onCreate having run first.
 */
package com.lanredor.blinkpillion.screens;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;
import app.ui.BaseActivity;
import app.ui.PremiumBillingListener;
import app.ui.SkuDetailsHandler;

import b.o.u;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.utils.BikeyApplication;

import d.b.a.a.d_2;
import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.b.a.a.k_2;
import d.b.a.a.n;
import d.b.a.a.p;
import d.b.a.a.r;
import d.b.a.a.t;
import d.h.a.c.g.a.h4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed as both of the last two arguments to the d_2 built in onCreate, and it
 * overrides f from h_2 to handle purchase updates.
 */
public  class PremiumActivity extends BaseActivity implements h_2, View.OnClickListener  {

    public static final int PURCHASE_REQUEST_CODE = 0;

    /**
     * Built in onCreate from new_layout_billing inside sceneRootLayout; initSkuViews enters it and
     * reads skuRootLayout from its content.
     */
    public Scene sceneHolder;
    public LinearLayout sceneRootLayout, skuRootLayout;

    /**
     * Stays null until onCreate assigns a d_2 to it; f, onClick and the connection callback all
     * cast it back to d_2.
     */
    public d.b.a.a.c_2 billingClient;
    /**
     * f reads entry i alongside purchase i, so this list must hold at least as many entries as the
     * purchase list that f receives.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();



    /**
     * Handles purchase updates. The cases labelled OK and ITEM_ALREADY_OWNED process the purchase
     * list, a null or empty list does nothing, case 1 shows the valid_purchase string, and any
     * other value shows "Error " followed by the result's b text.
     */
    @Override
    public void f(final g_2 billingResult, final List<Purchase> purchases) {
        switch (billingResult.a) {
            case 0: // OK
            case 7: // ITEM_ALREADY_OWNED
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        // A raw state of 4 means pending, anything else counts as purchased
                        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                        boolean isPurchased = purchaseState == 1;
                        // A raw purchaseState of 4 becomes 2, so isPurchased is false and the
                        // purchase is skipped unless autoRenewing is true. A missing purchaseState
                        // defaults to 1, which counts as purchased.
                        if (!isPurchased && !purchase.c.optBoolean("autoRenewing")) {
                            continue;
                        }
                        // Creates the static b.f.c.h_2.b_4 instance on first use, so later
                        // purchases and later calls reuse the same one.
                        if (b.f.c.h_2.b_4 == null) {
                            b.f.c.h_2.b_4 = new b.f.c.h_2(2);
                        }
                        String originalJson = purchase.a;
                        String signature = purchase.b;
                        boolean verified = false;
                        try {
                            // verified comes from u.o applied to the key string, the purchase's a
                            // and its b. If that call throws IOException, verified stays false.
                            verified = u.o("YOUR_BASE64_ENCODED_PUBLIC_KEY", originalJson, signature);
                        } catch (IOException e) {
                            // Treated as an unverified purchase
                        }
                        // An unverified purchase only shows the invalid_purchase toast and moves
                        // on to the next purchase, so it never sets subscribed or finishes the
                        // activity.
                        if (!verified) {
                            Toast.makeText(getApplicationContext(), getString(R.string.invalid_purchase), Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        // "acknowledged" defaults to true when it is absent, so only purchases
                        // that carry an explicit false value request acknowledgement.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject purchaseJson =  purchase.c;
                            // Takes "token" first and falls back to "purchaseToken". If neither
                            // key is present, the result is an empty string, and that case is
                            // caught by the empty-token branch below.
                            String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            d.b.a.a.a_2 params = new d.b.a.a.a_2();
                            params.a = token;



                            d.b.a.a.a_2  acknowledgePurchaseParams = params;



                            // Receives the asynchronous outcome of the acknowledgement request
                            // built from params.
                            PremiumBillingListener acknowledgePurchaseResponseListener = new PremiumBillingListener(this);



                            // The checks run in order. If client.a() is false or the token is
                            // empty (which also logs a message), no request is sent; the same
                            // happens when client.k is false. Otherwise r is submitted with a
                            // 30000 ms limit, a k_2 wrapper around the listener and client.c(),
                            // and client.e() is called only when no Future comes back.
                            d_2 client = (d_2) this.billingClient;
                            if (!client.a()) {
                                g_2 billingResult2 = n.l;
                            } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                                d.h.a.c.f.f.a_2.f("BillingClient", "Please provide a valid purchase token.");
                                g_2 billingResult3 = n.i;
                            } else if (!client.k) {
                                g_2 billingResult4 = n.b;
                            } else if (((Future) client.f(new r(client, acknowledgePurchaseParams, acknowledgePurchaseResponseListener), 30000L, new k_2(acknowledgePurchaseResponseListener), client.c())) == null) {
                                client.e();
                            }


                        }
                        // Reached for every verified purchase, whether or not an acknowledgement
                        // was sent. The request's Future is never awaited here, so the settings
                        // change does not depend on its result.
                        Toast.makeText(this, "Great!! Enjoy the App", Toast.LENGTH_SHORT).show();
                        BikeyApplication.instance.onPremiumPurchased();
                        getSettings().subscribed = true;
                        // finish() does not leave the method, so the rest of the loop and the
                        // event logging below still run in this call.
                        finish();

                    }

                    // Pairs purchase i with skuDetailsList entry i by position only. When the
                    // comparison holds, it logs a SUBSCRIBE event carrying that SKU's price, its
                    // price currency code, a fixed content id and a renewal flag.
                    for(int i=0;i<purchases.size();i++)
                    {

                        String nPurchaseToken = purchases.get(i).c.optString("packageName");

                        if(skuDetailsList.get(i).a()==nPurchaseToken) {
                            HashMap<String, Object> eventValue = new HashMap<String, Object>();


                            eventValue.put(AFInAppEventParameterName.REVENUE, skuDetailsList.get(i).b.optString("price"));
                            eventValue.put(AFInAppEventParameterName.CURRENCY, skuDetailsList.get(i).b.optString("price_currency_code"));
                            eventValue.put(AFInAppEventParameterName.CONTENT_ID, "092");
                            eventValue.put("renewal", purchases.get(0).c.optBoolean("autoRenewing"));


                            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.SUBSCRIBE, eventValue);
                        }
                    }



                }
                break;
            case 1: // USER_CANCELED
                Toast.makeText(this, getString(R.string.valid_purchase), Toast.LENGTH_SHORT).show();

                break;
            default:

                // In the failure path of onClick, b is set to the debug message from the buy
                // response, so a code-3 result with message "x" would show "Error x".
                Toast.makeText(this, "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * setContentView must come first because sceneRoot is looked up in that layout. The scene is
     * then built and entered before billing starts, so skuRootLayout is set before any SKU details
     * can come back.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.layout_premium );

        sceneRootLayout = findViewById(R.id.sceneRoot);
        //Initialize the scene holder
        sceneHolder = Scene.getSceneForLayout(sceneRootLayout, R.layout.new_layout_billing, this);

        // Must run after sceneHolder is assigned, because it enters that scene and looks up
        // skuRoot inside it.
        initSkuViews();


        d_2 client = new d_2(null, true, this, this);
        billingClient = client;


        // Starts the connection. Only b(g_2) does any work, and it queries SKUs only when the
        // setup result's a is 0 and activity.billingClient.a() is true at that moment.
        client.b(new d.b.a.a.e_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(g_2 billingResult) {
                if (billingResult.a == 0) {
                    PremiumActivity activity = PremiumActivity.this;
                    if (activity.billingClient.a()) {
                        // Query the subscription SKUs once the billing client is connected
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add("intercom_yearly");
                        skuList.add("pillion_monthly");
                        // Both IDs are queried as "subs" items in a single request.
                        ArrayList<String> skus = new ArrayList<>(skuList);
                        d.b.a.a.c_2 connectedClient = activity.billingClient;
                        SkuDetailsHandler skuDetailsListener = new SkuDetailsHandler(activity);
                        d_2 readyClient = (d_2) connectedClient;
                        g_2 result;
                        // If the client is not ready, result becomes n.l. Each SKU must be
                        // non-empty or an IllegalArgumentException is thrown before any request is
                        // sent. Otherwise h4 is submitted with a 30000 ms limit and a k_2 wrapper
                        // around the listener.
                        if (!readyClient.a()) {
                            result = n.l;
                        } else if (TextUtils.isEmpty("subs")) {
                            d.h.a.c.f.f.a_2.f("BillingClient",
                                    "Please fix the input params. SKU type can't be empty.");
                            result = n.f;
                        } else {
                            ArrayList<p> skuParams = new ArrayList<>();
                            for (String sku : skus) {
                                if (TextUtils.isEmpty(sku)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                skuParams.add(new p(sku));
                            }
                            // A non-null Future means the request was scheduled, so the method
                            // returns and the direct listener call below is skipped.
                            if ((Future) readyClient.f(new h4(readyClient, "subs", skuParams, skuDetailsListener), 30000L, new k_2(skuDetailsListener), readyClient.c()) != null) {
                                return;
                            }
                            result = readyClient.e();
                        }
                        // Reached only when no request was scheduled. The listener is then called
                        // at once with a null list and either n.l or the value from
                        // readyClient.e().
                        skuDetailsListener.a(result, null);
                    }
                }
            }
        });
    }


    /**
     * Passing a null transition to TransitionManager.go switches sceneRoot to new_layout_billing.
     * skuRoot is then found through the scene's c field, and findViewById leaves skuRootLayout
     * null if that layout has no skuRoot.
     */
    public final void initSkuViews() {

        //Begin the transition animation
        TransitionManager.go(sceneHolder, null);
        //Get the SKU container layout
        skuRootLayout = sceneHolder.c.findViewById(R.id.skuRoot);

    }

    /**
     *
     * @param view The clicked view
     */
    @Override
    public void onClick(View view) {

        // Only btnChoosePlan is handled. Its tag must be a SkuDetails, or the cast throws
        // ClassCastException.
        if (view.getId() == R.id.btnChoosePlan) {
            //Get the associated SkuDetails, it is set as a tag in the view.
            SkuDetails skuDetails = (SkuDetails) view.getTag();
            //Add it to the list of SkuDetails
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(skuDetails);
            // The list holds only the one tag added above. Of these checks, only the null check
            // can throw, when the tag is null, and the same-type and same-package checks need more
            // than one entry.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // With several SKUs, all must share the first one's type and package name, except
            // where either side is play_pass_subs.
            if (list.size() > 1) {
                SkuDetails first = list.get(0);
                String firstType = first.b();
                for (int i = 0; i < list.size(); i++) {
                    SkuDetails other = list.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstType.equals(other.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = first.c();
                for (int i = 0; i < list.size(); i++) {
                    SkuDetails other = list.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            //Build the billing flow parameters for the selected SkuDetails
            d.b.a.a.f_2 flowParams = new d.b.a.a.f_2();
            // a is true only when the SKU's c() is non-empty. Because every other option is
            // cleared, a alone decides hasExtraParams below.
            flowParams.a = !list.get(0).c().isEmpty();
            flowParams.b = null;
            flowParams.d = null;
            flowParams.c = null;
            flowParams.e = 0;
            flowParams.f = list;
            flowParams.g = false;

            //Launch the play store billing UI
            d_2 client = (d_2) this.billingClient;
            g_2 failure;
            // The two labels route failures. "break failed" passes the failure already chosen to
            // client.d, "break notReady" first sets it to n.l, and the success path returns before
            // reaching either.
            failed: {
                notReady: {
                    if (client.a()) {
                        ArrayList<SkuDetails> items = new ArrayList<>();
                        items.addAll(flowParams.f);
                        SkuDetails details = items.get(0);
                        String skuType = details.b();
                        // A "subs" SKU needs client.h; without it the flow fails with n.n.
                        if (skuType.equals("subs") && !client.h) {
                            d.h.a.c.f.f.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                            failure = n.n;
                            break failed;
                        }
                        // With the values set above, this is true exactly when the SKU's c() is
                        // non-empty, and in that case client.j must be true or the flow fails with
                        // n.g.
                        boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null
                                || flowParams.e != 0 || flowParams.a;
                        if (hasExtraParams && !client.j) {
                            d.h.a.c.f.f.a_2.f("BillingClient",
                                    "Current client doesn't support extra params for buy intent.");
                            failure = n.g;
                            break failed;
                        }
                        if (items.size() > 1 && !client.o) {
                            d.h.a.c.f.f.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            failure = n.o;
                            break failed;
                        }
                        // Joins each item's string form with ", " between entries; two items give
                        // "A, B". The text is used only in log messages.
                        String skuList = "";
                        for (int i = 0; i < items.size(); i++) {
                            skuList = skuList + items.get(i);
                            if (i < items.size() - 1) {
                                skuList = skuList.concat(", ");
                            }
                        }
                        d.h.a.c.f.f.a_2.e("BillingClient",
                                "Constructing buy intent for " + skuList + ", item type: " + skuType);
                        Callable callable;
                        // When client.j is set, a full request bundle is built and paired with t.
                        // Otherwise r receives just the client, the first SKU and its type.
                        if (client.j) {
                            boolean supportsApi9 = client.k;
                            boolean pendingPurchasesEnabled = client.p;
                            String libraryVersion = client.b;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.e;
                            // A proration mode of 0 is left out of the bundle, and flowParams.e is
                            // always 0 here.
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                bundle.putString("obfuscatedProfileId", flowParams.d);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending purchases are enabled only when client.k and client.p are
                            // both true.
                            if (supportsApi9 && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            boolean hasSerializedDocId = false;
                            // The offer lists get one entry for every item, even when the value is
                            // empty, so their positions match items. For example, X with offer_id
                            // "o1" followed by Y with none gives ["o1", ""] and sets hasOfferId.
                            // If item.a does not parse as JSON, that item's offer id token stays
                            // empty.
                            for (int i = 0; i < items.size(); i++) {
                                SkuDetails item = items.get(i);
                                // Unlike the offer lists, only non-empty skuDetailsTokens are
                                // added, so this list's positions need not match items.
                                if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                }
                                String offerIdToken = "";
                                try {
                                    offerIdToken = new JSONObject(item.a).optString("offer_id_token");
                                } catch (JSONException e) {
                                    // Sent without an offer id token
                                }
                                String offerId = item.b.optString("offer_id");
                                int offerType = item.b.optInt("offer_type");
                                String serializedDocId = item.b.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                hasOfferType |= offerType != 0;
                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                serializedDocIds.add(serializedDocId);
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            // Offer id tokens need client.m; without it the flow fails with n.h
                            // before anything is submitted.
                            if (hasOfferIdToken) {
                                if (!client.m) {
                                    failure = n.h;
                                    break failed;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocId) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            boolean hasSkuPackageName;
                            // hasSkuPackageName records whether the first SKU has a package name,
                            // and it takes part in choosing the API version below.
                            if (!TextUtils.isEmpty(details.c())) {
                                bundle.putString("skuPackageName", details.c());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            if (items.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(items.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(items.size() - 1);
                                for (int i = 1; i < items.size(); i++) {
                                    additionalSkus.add(items.get(i).a());
                                    additionalSkuTypes.add(items.get(i).b());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // PROXY_PACKAGE is read from the intent that started this activity.
                            // Its version name is looked up through client.e's package manager,
                            // and an unknown package stores "package not found" instead of
                            // failing.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion;
                            // The API version is 15 when client.n_2 is set and a package name was
                            // added, otherwise 9 when client.k is set, otherwise 7 or 6 depending
                            // on flowParams.g. Since g is false here, a client with neither flag
                            // set gets 6.
                            if (client.n_2 && hasSkuPackageName) {
                                apiVersion = 15;
                            } else if (client.k) {
                                apiVersion = 9;
                            } else {
                                apiVersion = flowParams.g ? 7 : 6;
                            }
                            callable = new t(client, apiVersion, details, skuType, flowParams, bundle);
                        } else {
                            callable = new r(client, details, skuType);
                        }
                        // Submits the callable on client.c with a 5000 ms limit, then blocks this
                        // click handler for up to 5000 ms waiting for the bundle.
                        Future future = client.f(callable, 5000L, null, client.c);
                        try {
                            Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = d.h.a.c.f.f.a_2.a(buyBundle, "BillingClient");
                            String debugMessage = d.h.a.c.f.f.a_2.d(buyBundle, "BillingClient");
                            // A non-zero value from a_2.a ends the flow: a g_2 carrying that code
                            // and the a_2.d message goes to client.d, and no activity is started.
                            if (responseCode != 0) {
                                d.h.a.c.f.f.a_2.f("BillingClient",
                                        "Unable to buy item, Error response code: " + responseCode);
                                g_2 result = new g_2();
                                result.a = responseCode;
                                result.b = debugMessage;
                                client.d(result);
                                return;
                            }
                            // Otherwise the BUY_INTENT pending intent from the response is
                            // forwarded to ProxyBillingActivity.
                            Intent intent = new Intent(this, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                            startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            d.h.a.c.f.f.a_2.f("BillingClient",
                                    "Time out while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                            failure = n.m;
                            break failed;
                        } catch (Exception e) {
                            d.h.a.c.f.f.a_2.f("BillingClient",
                                    "Exception while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                            break notReady;
                        }
                        g_2 success = n.k;
                        return;
                    }
                }
                // Reached when client.a() is false or after an unexpected exception while waiting
                // for the buy bundle.
                failure = n.l;
            }
            // Every failure path ends here, passing its chosen result to client.d. The successful
            // launch returns earlier and never calls it.
            client.d(failure);

        }
    }

}
