package androidx.cardview;

public final class R {

  public static final class attr {
    /** The library's own names, as CardView reads them; ids as aapt gave them in this app. */
    public static final int cardViewStyle = com.google.android.material.R.attr.cardViewStyle;
  }

  public static final class color {
    public static final int cardview_dark_background = com.google.android.material.R.color.cardview_dark_background;
    public static final int cardview_light_background = com.google.android.material.R.color.cardview_light_background;
  }

  public static final class dimen {
  }

  public static final class style {
    public static final int CardView = com.google.android.material.R.style.CardView;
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

    public static final int[] CardView = com.google.android.material.R.styleable.CardView;
    public static final int CardView_android_minHeight = com.google.android.material.R.styleable.CardView_android_minHeight;
    public static final int CardView_android_minWidth = com.google.android.material.R.styleable.CardView_android_minWidth;
    public static final int CardView_cardBackgroundColor = com.google.android.material.R.styleable.CardView_cardBackgroundColor;
    public static final int CardView_cardCornerRadius = com.google.android.material.R.styleable.CardView_cardCornerRadius;
    public static final int CardView_cardElevation = com.google.android.material.R.styleable.CardView_cardElevation;
    public static final int CardView_cardMaxElevation = com.google.android.material.R.styleable.CardView_cardMaxElevation;
    public static final int CardView_cardPreventCornerOverlap = com.google.android.material.R.styleable.CardView_cardPreventCornerOverlap;
    public static final int CardView_cardUseCompatPadding = com.google.android.material.R.styleable.CardView_cardUseCompatPadding;
    public static final int CardView_contentPadding = com.google.android.material.R.styleable.CardView_contentPadding;
    public static final int CardView_contentPaddingBottom = com.google.android.material.R.styleable.CardView_contentPaddingBottom;
    public static final int CardView_contentPaddingLeft = com.google.android.material.R.styleable.CardView_contentPaddingLeft;
    public static final int CardView_contentPaddingRight = com.google.android.material.R.styleable.CardView_contentPaddingRight;
    public static final int CardView_contentPaddingTop = com.google.android.material.R.styleable.CardView_contentPaddingTop;
  }
}
