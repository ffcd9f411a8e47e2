// Stand-in for the myTarget SDK's fullscreen view settings; only passed along.
package core;

public class AdViewSettings {
}
