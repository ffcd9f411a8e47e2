/*
 * Sorts sound mixes by ascending order value; the shared instance is used by
 * SoundRepository.getSoundsByType.
 */
package app.download;

import java.util.Comparator;

import model.SoundMix;

public final class OrderComparator implements Comparator<SoundMix> {
    public static final OrderComparator instance = new OrderComparator();

    @Override
    public int compare(SoundMix left, SoundMix right) {
        return left.order - right.order;
    }
}
