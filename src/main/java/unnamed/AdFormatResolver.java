/*
 * Chooses the click mode: a non-blank value from the given config wins, then a non-blank remote
 * value, and IN_APP is used only when both are blank.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class AdFormatResolver {

    public static final AdFormatResolver instance = new AdFormatResolver();

    public static ClickMode resolveFormat(AdsConfig adsConfig) {
        String configured = adsConfig.getClickOpenMode();
        if (!StringsKt.isBlank(configured)) {
            return ClickMode.Companion.parse(configured);
        }
        String remoteMode = RemoteConfig.instance.getClickOpenMode();
        if (StringsKt.isBlank(remoteMode)) {
            return ClickMode.IN_APP;
        }
        return ClickMode.Companion.parse(remoteMode);
    }

    private AdFormatResolver() {
    }
}
