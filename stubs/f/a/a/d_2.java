// Stand-in for the material dialog library's dialog: builds a framework AlertDialog from its parts.
package f.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import app.shared.DualHolder;

import f.a.a.g.a_2;
import f.a.a.g.b_2;

public class d_2 extends c_2 {
    public d_2(Activity activity, DualHolder title, b_2.b_3 message, boolean cancelable, a_2 positive,
               a_2 negative, int animationRes, String animationFile, Object unused) {
        // Only the title, message, cancelable flag, button texts and listeners reach the framework
        // AlertDialog; this stub drops the icons, alignment, animation arguments and last
        // argument.
        a = new AlertDialog.Builder(activity)
                .setTitle((String) title.first)
                .setMessage(message.text)
                .setCancelable(cancelable)
                .setPositiveButton(positive.text, (dialog, which) -> positive.listener.onClick(this, which))
                .setNegativeButton(negative.text, (dialog, which) -> negative.listener.onClick(this, which))
                .create();
    }
}
