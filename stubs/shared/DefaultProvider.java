// Stand-in for a Google Play services measurement internal (flag supplier interface, renamed in this
// build; not served here): the member its implementers override.
package shared;

public interface DefaultProvider {
    Object defaultValue();
}
