/*
 * Runs on the UI thread to build one row per stored product on the premium screen. Each row gets a
 * name, a description and a two-size price label, and its button is wired back to the activity
 * with the product attached.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import b.o.u;

import com.android.billingclient.api.SkuDetails;
import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.screens.PremiumActivity;
import com.google.android.material.button.MaterialButton;

public class SkuRowsUpdater implements Runnable {

    public final SkuDetailsHandler handler;

    public SkuRowsUpdater(SkuDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PremiumActivity activity = handler.activity;
        activity.initSkuViews();
        for (SkuDetails skuDetails:activity.skuDetailsList){

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // The row is inflated without attaching, so its layout parameters come from the
            // parent; it is added explicitly at the end of the loop body.
            View skuRow = inflater.inflate(R.layout.item_billing_sku, activity.skuRootLayout,false);
            TextView nameTv = skuRow.findViewById(R.id.skuName);
            MaterialButton choosePlan = skuRow.findViewById(R.id.btnChoosePlan);
            TextView sdescTv = skuRow.findViewById(R.id.skuDescription);
            TextView spriceTv = skuRow.findViewById(R.id.skuPrice);
            String duration = "";
            // Any product whose a() value lacks the text monthly is labelled as the yearly plan.
            if (skuDetails.a().contains("monthly")){
                nameTv.setText("Pillion Monthly Plan");
                duration = "m.o";
                sdescTv.setText(u.g(15,"Get reliable intercom","Auto Reconnect","Unlimited Minutes"));
            }
            else {
                nameTv.setText("Pillion Yearly Plan");
                duration = "yr";
                CharSequence duration2 = u.g(10,"Same as montly plan with 60% off");
                sdescTv.setPadding(0,20,0,0);
                sdescTv.setText(duration2);
            }
            String price = skuDetails.b.optString("price");
            // For price $4.99 and duration m.o, the text is $4.99 m.o, nine characters long.
            // Characters 6 to 9 and 0 to 5 are shrunk to half size, leaving only the space at full
            // size.
            SpannableString spannableString = new SpannableString(String.format("%s %s",price,duration));
            spannableString.setSpan(new RelativeSizeSpan(.5f),spannableString.length()-duration.length(),spannableString.length(),0);
            spannableString.setSpan(new RelativeSizeSpan(.5f),0,price.length(),0);
            spriceTv.setText(spannableString);
            // The tag lets the activity's shared click handler tell which product was chosen.
            choosePlan.setTag(skuDetails);
            choosePlan.setOnClickListener(activity);
            activity.skuRootLayout.addView(skuRow);
        }
    }

}
