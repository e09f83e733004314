/*
 * Pairs a load config with its placement id; the constructor throws NullPointerException if either
 * is null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PlacementConfig {
	@NotNull
	public final LoadConfig placement;
	@NotNull
	public final String placementId;

	public PlacementConfig(@NotNull LoadConfig placement, @NotNull String placementId) {
		placement.getClass();
		placementId.getClass();
		this.placement = placement;
		this.placementId = placementId;
	}
}
