/*
 * Holds shared attribute arrays, a singleton instance and helpers for kotlinx segment lists.
 * findSegment walks forward from a starting segment to the first live segment whose id reaches the
 * target. When the chain runs out, it creates and links new segments through the supplied factory,
 * and it returns CLOSED_SENTINEL if the list is closed. nextOrClosed turns the library's
 * closed-list callback into that sentinel by throwing and catching a private exception.
 */
package app.ui.handlers;

import com.google.android.gms.internal.measurement.zzpn;

import h8.d1_2;
import h8.e1_2;
import h8.f1_2;

import functions.BiFunction;

import holders.SegmentHolder;

import calmenix.rainsounds.sleepsounds.R;

import kotlinx.coroutines.internal.ConcurrentLinkedListNode;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

public final class SegmentedChannelHelper implements d1_2 {
  /**
   * findSegment returns this in place of a segment once the list is closed; callers compare
   * against it by identity.
   */
  public static final Symbol CLOSED_SENTINEL = new Symbol("CLOSED");
  public static final int INDICATOR_ATTRS[] = {R.attr.indicatorInterval, R.attr.indicatorRadius, R.attr.normalColor, R.attr.normalDrawable, R.attr.selectColor, R.attr.selectDrawable};
  public static final SegmentedChannelHelper INSTANCE = new SegmentedChannelHelper();
  public static final SegmentHolder DEFAULT_HOLDER = new SegmentHolder();
  public static final int NUMBER_PICKER_ATTRS[] = new int[]{R.attr.npv_AlternativeHint, R.attr.npv_AlternativeTextArrayWithMeasureHint, R.attr.npv_AlternativeTextArrayWithoutMeasureHint, R.attr.npv_DividerColor, R.attr.npv_DividerHeight, R.attr.npv_DividerMarginLeft, R.attr.npv_DividerMarginRight, R.attr.npv_EmptyItemHint, R.attr.npv_HintText, R.attr.npv_ItemPaddingHorizontal, R.attr.npv_ItemPaddingVertical, R.attr.npv_MarginEndOfHint, R.attr.npv_MarginStartOfHint, R.attr.npv_MaxValue, R.attr.npv_MinValue, R.attr.npv_RespondChangeInMainThread, R.attr.npv_RespondChangeOnDetached, R.attr.npv_ShowCount, R.attr.npv_ShowDivider, R.attr.npv_TextArray, R.attr.npv_TextColorHint, R.attr.npv_TextColorNormal, R.attr.npv_TextColorSelected, R.attr.npv_TextEllipsize, R.attr.npv_TextSizeHint, R.attr.npv_TextSizeNormal, R.attr.npv_TextSizeSelected, R.attr.npv_WrapSelectorWheel};

  @Override
  public Object zza() {
    e1_2 defaultProvider = f1_2.b;
    return zzpn.zzd();
  }

  // Walks the segment chain until a live segment with at least the given id, appending new segments when the chain ends.
  public static Object findSegment(Segment startSegment, long id, BiFunction newSegment) {
    Segment segment = startSegment;
    while (true) {
      // A segment is passed over if its id is below the target or it has been removed; for
      // example, starting at id 3 with target 5 moves through 4 to 5 and returns segment 5 if it
      // is live.
      if (segment.getId() < id || segment.getRemoved()) {
        Object next = nextOrClosed(segment);
        Symbol symbol = CLOSED_SENTINEL;
        if (next == symbol) {
          return symbol;
        }
        Segment segment2 = (Segment) (ConcurrentLinkedListNode) next;
        if (segment2 == null) {
          // The factory is called with the next consecutive id and the current segment.
          Segment newSeg = (Segment) newSegment.apply(Long.valueOf(segment.getId() + 1), segment);
          boolean z = false;
          while (true) {
            if (segment.trySetNext(newSeg)) {
              z = true;
              break;
            } else {
              break;
            }
          }
          if (z) {
            segment2 = newSeg;
            if (segment.getRemoved()) {
              segment.remove();
            }
          } else {
            // When trySetNext fails, the loop restarts on the same segment and reads its next link
            // again, which may now be set or closed.
            continue;
          }
        }
        segment = segment2;
      } else {
        return segment;
      }
    }
  }

  // The node's next link, or CLOSED_SENTINEL once the list is closed (the link itself is private to kotlinx)
  private static Object nextOrClosed(ConcurrentLinkedListNode node) {
    try {
      return node.nextOrIfClosed(() -> {
        throw new ClosedList();
      });
    } catch (ClosedList e) {
      return CLOSED_SENTINEL;
    }
  }

  private static final class ClosedList extends RuntimeException {
    ClosedList() {
      // Suppression and the writable stack trace are disabled, so throwing this purely for control
      // flow captures no stack.
      super(null, null, false, false);
    }
  }
}
