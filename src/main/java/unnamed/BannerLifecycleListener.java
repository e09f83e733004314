/*
 * What a banner view calls when it leaves the screen: BackgroundPauser implements it.
 */
package unnamed;

public interface BannerLifecycleListener {
    void pauseForBackground();
}
