// Stand-in for the myTarget SDK's public loading-error type (renamed LoadingError by the callers).
package loaderrors;

public interface LoadingError {
}
