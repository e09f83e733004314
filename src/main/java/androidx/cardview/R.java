package androidx.cardview;

public final class R {

  public static final class attr {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class style {
  }

  public static final class styleable {

    /** Attribute array for CardView. */
    public static final int[] a = {
        16843071,
        16843072,
        2130968683,
        2130968684,
        2130968685,
        2130968686,
        2130968687,
        2130968688,
        2130968762,
        2130968763,
        2130968764,
        2130968765,
        2130968766
    };
  }
}
