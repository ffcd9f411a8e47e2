package app.provider;

import app.task.h_2;

/**
 * Gives data as h_2 through getData, with refresh as a separate call.
 */
public interface ResultSource {
    h_2 getData();

    void refresh();
}
