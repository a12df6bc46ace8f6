// Stand-in for the AndroidX compat activity: hands on to the framework Activity.
package b.b.b;

import android.app.Activity;

public class g_2 extends Activity {
}
