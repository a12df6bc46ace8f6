// Stand-in for the Play Billing proxy activity that runs a buy intent (the stand-in client never launches one).
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
