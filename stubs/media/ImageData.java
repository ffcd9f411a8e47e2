// Stand-in for the myTarget SDK's ImageData: an image URL with its size and, once loaded, its bitmap.
package media;

import android.graphics.Bitmap;

public class ImageData {
    public final String url;
    public int width;
    public int height;
    public Bitmap bitmap;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
