/*
 * Forwards ImageDecoder header callbacks to the Flutter engine, passing the stored native handle
 * with the decoder, image info and source to FlutterJNI.a.
 */
package app.media;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public HeaderDecodedListener(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        FlutterJNI.a(this.nativeHandle, imageDecoder, imageInfo, source);
    }
}
