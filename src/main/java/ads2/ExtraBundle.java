package ads2;

import android.os.Bundle;

public final class ExtraBundle {
    public Bundle bundle = null;
    public String name;

    public ExtraBundle(String name) {
        this.name = name;
        this.bundle = new Bundle();
    }
}
