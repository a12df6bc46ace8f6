// Stand-in for the material dialog library's button: its text, icon (-111 for none) and click listener.
package f.a.a.g;

import f.a.a.c_2;

public class a_2 {
    public final String text;
    public final int icon;
    public final Listener listener;

    public a_2(String text, int icon, Listener listener) {
        this.text = text;
        this.icon = icon;
        this.listener = listener;
    }

    public interface Listener {
        void onClick(c_2 dialog, int which);
    }
}
