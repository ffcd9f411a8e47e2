// Stand-in for the myTarget SDK's per-track event dispatcher; only created.
package ad.view;

public final class Dispatcher {
}
