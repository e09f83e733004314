/*
 * Chooses the click mode: a non-blank value from the given config wins, then a non-blank remote
 * value, and IN_APP is used only when both are blank.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class AdFormatResolver {

    public static final AdFormatResolver instance = new AdFormatResolver();

    public static ClickMode resolveFormat(AdsConfig adsConfig) {
        String configured = adsConfig.getClickMode();
        if (!StringsKt.isBlank(configured)) {
            return ClickMode.Companion.fromValue(configured);
        }
        String remoteMode = RemoteConfig.instance.getClickMode();
        if (StringsKt.isBlank(remoteMode)) {
            return ClickMode.IN_APP;
        }
        return ClickMode.Companion.fromValue(remoteMode);
    }

    private AdFormatResolver() {
    }
}
