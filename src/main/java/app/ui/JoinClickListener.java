/*
 * Handles the join button on the intercom screen by validating the channel and nickname fields and
 * copying them into the activity's settings. It then either shows a subscription prompt or starts
 * the intercom service with a join action. The subscription check reads the same settings object
 * the activity loads, so what is stored there decides which branch runs.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.shared.DualHolder;

import com.lanredor.blinkpillion.R;
import com.lanredor.blinkpillion.screens.IntercomActivity;
import com.lanredor.blinkpillion.screens.PremiumActivity;
import com.lanredor.blinkpillion.service.IntercomService;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class JoinClickListener implements View.OnClickListener {

    public final IntercomActivity activity;
    public final TextInputEditText channelInput;
    public final TextInputEditText nickInput;

    public JoinClickListener(IntercomActivity activity, TextInputEditText channelInput, TextInputEditText nickInput) {
        this.activity = activity;
        this.channelInput = channelInput;
        this.nickInput = nickInput;
    }

    @Override
    public void onClick(View v) {

        // Both fields are checked before deciding, so an empty channel and an empty nickname each
        // show their own error at once.
        boolean isValid = true;
        if (channelInput.getText().toString().isEmpty()) {
            channelInput.setError(activity.getString(R.string.channel_name_error_empty));
            isValid = false;
        }
        if (nickInput.getText().toString().isEmpty()) {
            nickInput.setError(activity.getString(R.string.nick_name_empty_error));
            isValid = false;
        }
        // Settings change only when both fields are non-empty; otherwise the previously stored
        // names stay in place.
        if (isValid) {
            activity.getSettings().channelName = (channelInput.getText().toString());
            activity.getSettings().nickName = (nickInput.getText().toString());
        }

        // This check runs whether or not the input was valid. The prompt appears only when all
        // three conditions hold; with the default timeout of 18,000,000 ms, an unsubscribed user
        // without a trial still reaches the join branch.
        if (!activity.getSettings().subscribed && !activity.getSettings().trialActive && activity.getSettings().timeoutMillis == 0) {
            String title = activity.getString(R.string.subs_needed);
            String content = activity.getString(R.string.subs_message) + activity.getString(R.string.enable_subs);
            // The positive button opens the premium screen and then dismisses the prompt, while
            // the negative button only dismisses it. Each dismissal unwraps the underlying dialog
            // and throws a NullPointerException with the given message if it is null.
            Dialog subsDialog = new f.a.a.d_2(activity, new DualHolder(title, f.a.a.g.c_2.CENTER),
                    new f.a.a.g.b_2.b_3(content, f.a.a.g.c_2.CENTER),
                    false,
                    new f.a.a.g.a_2(activity.getString(R.string.enable), -111, (dialog, id) -> {
                        Intent premiumIntent = new Intent(activity, PremiumActivity.class);
                        activity.startActivity(premiumIntent);
                        Dialog inner = ((f.a.a.c_2) dialog).a;
                        Objects.requireNonNull(inner,
                                "Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
                        inner.dismiss();
                    }),
                    new f.a.a.g.a_2(activity.getString(R.string.deny), R.drawable.ic_round_close, (dialog, id) -> {
                        Dialog inner = ((f.a.a.c_2) dialog).a;
                        Objects.requireNonNull(inner,
                                "Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
                        inner.dismiss();
                    }), -111, null, null).a;
            Objects.requireNonNull(subsDialog,
                    "Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
            subsDialog.show();
        } else {

            // Invalid input on a permitted account does nothing beyond the field errors already
            // shown.
            if (isValid) {
                if (b.f.c.h_2.b_4 == null) {
                    b.f.c.h_2.b_4 = new b.f.c.h_2(2);
                }
                // Hide the soft keyboard
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isAcceptingText()) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                activity.joinButton.k(c.a.a.a.c.h_2.b);
                // The service receives the names as extras read back from settings, which were
                // just set from the fields.
                Intent joinIntent = new Intent(activity.getApplicationContext(), IntercomService.class);
                joinIntent.setAction("com.lanredor.blinkdash.JOIN_CHANNEL");
                joinIntent.putExtra("com.lanredor.blinkdash.EXTRA_CHANNEL_NAME", activity.getSettings().channelName);
                joinIntent.putExtra("com.lanredor.blinkdash.EXTRA_NICK_NAME", activity.getSettings().nickName);
                activity.startService(joinIntent);
            }
        }

    }
}
