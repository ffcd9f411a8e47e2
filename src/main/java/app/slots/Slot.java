/*
 * Abstract holder that pairs a fixed key with a mutable value, flags and count, and defines
 * equality over all four.
 */
package app.slots;

import java.util.Objects;

public abstract class Slot<T>
{
    public final String key;
    public T value;
    public int flags;
    public int count;

    public Slot(String key)
    {
        this.key=key;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The getClass comparison means slots of different subclasses are never equal, even with
        // matching fields.
        if (o == null || getClass() != o.getClass())
            return false;
        Slot<?> slot = (Slot<?>) o;
        // Values are compared with Objects.equals, so two null values count as equal.
        return count == slot.count && flags == slot.flags && key.equals(slot.key)
                && Objects.equals(value, slot.value);
    }

    // Only the key takes part in the hash, while equals compares every field
    @Override
    public final int hashCode()
    {
        // Changing value, flags or count leaves the hash unchanged, since it depends on the key
        // alone.
        return Objects.hash(key);
    }

}
