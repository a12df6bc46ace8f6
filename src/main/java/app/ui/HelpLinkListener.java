/*
 * Click listener that asks the system to open a fixed video address in whatever app handles
 * viewing it, starting that app from the given intercom screen.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanredor.blinkpillion.screens.IntercomActivity;

public class HelpLinkListener implements View.OnClickListener {


    public final IntercomActivity activity;

    public HelpLinkListener(IntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/vJLmMKreLtw"));
        activity.startActivity(browserIntent);
    }
}
