/*
 * Holds a URL plus optional key, value, event name, source and count, which are set before send.
 * send wraps the request and the context in a ContextTask of kind 2 and hands it to
 * AdRegistry.execute.
 */
package ad.view;

import android.content.Context;

import tasks.ContextTask;

public final class EventRequest
{
    public final String url;
    public String key;
    public String value;
    public String eventName;
    public String source;
    public int count;

    public EventRequest(String url)
    {
        this.url = url;
    }

    public static EventRequest of(String url)
    {
        return new EventRequest(url);
    }

    public final void send(Context context)
    {
        AdRegistry.execute(new ContextTask(this, context, 2));
    }
}
