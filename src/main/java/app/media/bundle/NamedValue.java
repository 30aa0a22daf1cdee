/*
 * Holds one string key and exposes KEY, the base-36 rendering of 0, which is "0".
 */
package app.media.bundle;

/** Holds a single string key. */
public final class NamedValue {

  public static final String KEY;

  public final String key;

  static {
    KEY = Integer.toString(0, 36);
  }

  public NamedValue(String key) {
    this.key = key;
  }

}
