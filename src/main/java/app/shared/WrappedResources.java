package app.shared;

import android.content.res.Resources;

/** Resources handed out in place of another context's own. */
public class WrappedResources extends Resources {

    public WrappedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
