/*
 * Native-card adapter that only supplies its label, with no slot name.
 */
package ads.vk;

import mediation.NativeCardAdapter;

public final class VkNativeCard extends NativeCardAdapter {

    @Override
    public String describeAdapter() {
        return "VKNativeCard@" + formatSlotId(null);
    }
}
