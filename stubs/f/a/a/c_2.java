// Stand-in for the material dialog library's base dialog: holds the framework Dialog it shows.
package f.a.a;

import android.app.Dialog;

public abstract class c_2 {
    public Dialog a;
}
