/*
 * Mutable per-track state built on AdSectionBase. It starts active and unmuted, and each instance
 * gets its own new queue and Dispatcher. The other references stay null until they are assigned.
 */
package ad.view;

import java.util.ArrayList;

import media.ImageData;
import media.VideoData;

public final class TrackState extends AdSectionBase {
	public int position;
	public String tag;
	public AdSectionBase parent;
	public ImageData source;

	public ListenerSet<VideoData> listeners;

	public boolean active = true;

	public boolean muted = false;

	public final ArrayList queue = new ArrayList();

	public final Dispatcher dispatcher = new Dispatcher();
}
