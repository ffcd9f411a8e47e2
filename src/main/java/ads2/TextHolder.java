/*
 * Wraps one mutable string; toString returns it, and concatenation turns a null text into "null".
 */
package ads2;

public final class TextHolder {
    public String text = null;

    public TextHolder(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return text + "";
    }
}
