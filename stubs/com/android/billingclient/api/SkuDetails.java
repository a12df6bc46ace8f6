// Stand-in for the Play Billing SkuDetails: its JSON and parsed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.b = new JSONObject(json);
    }

    /** The SKU id. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type, e.g. "subs". */
    public String b() {
        return b.optString("type");
    }

    /** The SKU's package name, "" when not given. */
    public String c() {
        return b.optString("packageName");
    }
}
