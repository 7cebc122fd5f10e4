package imaging;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's one image loader: decodes the photo behind a picked uri (content or file) into a
 * bitmap. PhotosActivity and SelfColorAnalysis load their photos through it.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Bitmap loadBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed whether decoding succeeds or fails. openInputStream may give null,
        // which is handled below.
        try (InputStream in = resolver.openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            // Both a missing stream and undecodable data end as an IOException, so callers never
            // receive a null bitmap.
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }
}
