// Stand-in for ExoPlayer's TransferListener (obfuscated r6.z); only its type is used.
package r6;

public interface z {
}
