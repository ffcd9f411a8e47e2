// Stand-in for the myTarget SDK's network request type; only passed along.
package requests;

public interface RequestCallback {
}
