/*
 * Marker for the small values of this package that a bundle can carry.
 */
package app.media.bundle;

public interface BundleableValue {
}
