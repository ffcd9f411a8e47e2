// Stand-in for Firebase Crashlytics' report JSON encoder type (renamed in this build; not served here);
// callers only read the shared instance in transform.JsonAdapters.
package encoding;

public final class TypeInfo {
}
