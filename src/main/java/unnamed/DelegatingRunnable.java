/*
 * Adapts the stored action to Runnable, so it can be posted wherever a Runnable is accepted; each
 * run() calls invoke exactly once, whichever branch the type selects.
 */
package unnamed;

/**
 * Runnable that invokes its action; every {@code type} does the same.
 */
public final class DelegatingRunnable implements Runnable {
  public final int type;
  public final com.applovin.mediation.adapters.h action;

  public DelegatingRunnable(final com.applovin.mediation.adapters.h action, final int type) {
    super();
    this.action = action;
    this.type = type;
  }

  @Override
  public void run() {
    switch (type) {
      case 0: {
        action.invoke();
        break;
      }
      case 1: {
        action.invoke();
        break;
      }
      default: {
        action.invoke();
        break;
      }
    }
  }
}
