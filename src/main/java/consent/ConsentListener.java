/*
 * Single-method callback; ConsentManager.finish calls it at most once per registration.
 */
package consent;

/** Told when the consent step has ended, whatever its outcome. */
public interface ConsentListener {
    void onFinished();
}
