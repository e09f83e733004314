/*
 * Lists native ad sizes; Gson reads and writes each constant by its own name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum NativeAdSize {
   @SerializedName("XS")
   XS,
   @SerializedName("S")
   S,
   @SerializedName("M")
   M,
   @SerializedName("L")
   L;


}
