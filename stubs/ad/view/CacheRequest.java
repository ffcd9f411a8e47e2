// Stand-in for the myTarget SDK's request of a cached response; only passed along.
package ad.view;

import requests.RequestCallback;

public class CacheRequest implements RequestCallback {
}
