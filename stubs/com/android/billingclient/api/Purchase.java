// Stand-in for the Play Billing Purchase: its JSON, signature and parsed JSON.
package com.android.billingclient.api;

import d.b.a.a.g_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    /** Result of a purchases query. */
    public static class a_2 {
        public final List<Purchase> a;
        public final g_2 b;

        public a_2(g_2 result, List<Purchase> purchases) {
            this.a = purchases;
            this.b = result;
        }
    }
}
