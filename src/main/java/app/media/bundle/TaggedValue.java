/*
 * Pairs a string key with an int index and exposes ID_KEY and INDEX_KEY, the base-36 renderings of
 * 0 and 1, which are "0" and "1".
 */
package app.media.bundle;

/** A string key paired with an index. */
public final class TaggedValue implements BundleableValue {

  public static final String ID_KEY;
  public static final String INDEX_KEY;

  public final String key;
  public final int index;

  static {
    ID_KEY = Integer.toString(0, 36);
    INDEX_KEY = Integer.toString(1, 36);
  }

  public TaggedValue(String key, int index) {
    this.key = key;
    this.index = index;
  }
}
