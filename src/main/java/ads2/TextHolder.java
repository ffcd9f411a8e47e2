package ads2;

import androidx.activity.f_2;

public final class TextHolder {
    public String text = null;

    public TextHolder(String text) {
        this.text = text;
    }

    @Override
    public final String toString() {
        return f_2.b(new StringBuilder(), text, "");
    }
}
