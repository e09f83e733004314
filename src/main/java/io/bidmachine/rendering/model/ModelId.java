/*
 * Rejects a null id but stores nothing, so every ModelId instance holds no data.
 */
package io.bidmachine.rendering.model;

import org.jetbrains.annotations.NotNull;

public final class ModelId implements RenderModel {

	// The id is only checked for null and is not stored.
	public ModelId(@NotNull String id) {
		id.getClass();
	}
}
