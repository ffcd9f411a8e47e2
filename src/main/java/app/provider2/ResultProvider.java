package app.provider2;

import app.task.h_2;

public interface ResultProvider {
    h_2 getResult();
}
