/*
 * An immutable label and index pair whose toString returns the label, so any string conversion
 * shows the label. The no-argument form gives "none" with index -1.
 */
package ad.view;

public final class NamedOption
{
    public final int index;
    public final String label;

    public NamedOption()
    {
        label = "none";
        index = -1;
    }

    public NamedOption(String nameValue, int indexValue)
    {
        label = nameValue;
        index = indexValue;
    }

    @Override
    public final String toString()
    {
        return label;
    }

}
