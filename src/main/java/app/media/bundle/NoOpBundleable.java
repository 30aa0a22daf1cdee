package app.media.bundle;

/** A {@link BundleableValue} without any state. */
public final class NoOpBundleable implements BundleableValue {
}
