/*
 * Scores a rendition by how far its bitrate is from target, treating a null bitrate as 0. With
 * target 800, bitrate 1200 scores 400 and a null bitrate scores 800; a lower score means closer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AbsDiffSelector implements Function1 {

   public final int target;

   public AbsDiffSelector(int target) {
      this.target = target;
   }

   @Override
   public final Object invoke(Object item) {
      FlatMediaRendition rendition = (FlatMediaRendition)item;
      ParserUtils parserUtils = ParserUtils.INSTANCE;
      Integer bitrate = rendition.getBitrate();
      return Math.abs((bitrate != null ? bitrate.intValue() : 0) - this.target);
   }
}
