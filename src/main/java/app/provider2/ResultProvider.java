package app.provider2;

import app.task.Task;

public interface ResultProvider {
    Task getResult();
}
