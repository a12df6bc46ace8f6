package app.shared;

import android.content.Context;
import android.content.ContextWrapper;

public class ResourceContextWrapper extends ContextWrapper {
  public static final Object lock = new Object();

  /**
   * No base context is attached here; ContextWrapper methods that delegate to the base need one
   * set before use.
   */
  protected ResourceContextWrapper() {
    super(null);
  }

  /** Returns the given context unchanged; for other contexts only their resources and the mode are read. */
  public static Context unwrapContext(Context context) {
    if (!(context instanceof ResourceContextWrapper)
        && !(context.getResources() instanceof WrappedResources)) {
      context.getResources();
      int mode = ResourcesHelper.mode;
    }
    return context;
  }
}
