/*
 * Video adapter that only supplies its label, with no slot name.
 */
package ads.vk;

import mediation.VideoAdapter;

public final class VkVideo extends VideoAdapter {

    @Override
    public String describeAdapter() {
        return "VKVideo@" + formatSlotId(null);
    }
}
