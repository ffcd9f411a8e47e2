// Stand-in for the myTarget SDK's VideoData (a video file of a banner); only passed along.
package media;

public class VideoData {
}
