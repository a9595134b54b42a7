/*
 * Robolectric shadow for ImageDecoder that replaces the native open-by-descriptor entry point. It
 * wraps the descriptor in a FileInputStream and hands it to the stream-based nCreate inherited
 * from ShadowImageDecoder, so file sources decode through the stream path.
 */
package com.mivonor.brinodor.host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Host part of the device: Robolectric's (legacy graphics) ImageDecoder lacks the native that
 * Android 15 uses to open a file by descriptor, so ImageDecoder.createSource(File), and with it
 * MediaStore.Images.Media.insertImage(resolver, path, ...), decodes to nothing. This reads the
 * file as a stream, which that decoder handles. Enable it with @Config(shadows = ...).
 */
@Implements(ImageDecoder.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // The length argument is not used: the stream is read from the descriptor's position until
        // it ends, with a fresh 16 KB (16 × 1024 = 16384 byte) scratch buffer for each call.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
