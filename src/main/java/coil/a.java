/*
 * Holds a single instance and one mutable static slot b of type m.
 */
package coil;

public final class a {
	public static m b;
	public static final a a = new a();
}
