// Stand-in for the AndroidX compat activity: hands on to the framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
