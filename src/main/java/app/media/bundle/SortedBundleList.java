/*
 * Builds an immutable list sorted by the natural order of the value n_2(13) yields for each
 * element; EMPTY is a shared instance with no elements.
 */
package app.media.bundle;

import androidx.media3.exoplayer.n_2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.List;

import util.MediaUtil;

/** A list whose elements are kept in {@link #sortOrdering} order. */
public final class SortedBundleList {

  public static final Ordering sortOrdering = Ordering.natural().onResultOf(new n_2(13));

  public static final SortedBundleList EMPTY = new SortedBundleList(ImmutableList.of());

  public final ImmutableList items;

  static {
    MediaUtil.toKeyString(0);
    MediaUtil.toKeyString(1);
  }

  public SortedBundleList(List elements) {
    // sortedCopyOf sorts a new copy, so later changes to elements leave items unchanged.
    this.items = ImmutableList.sortedCopyOf(sortOrdering, elements);
  }
}
