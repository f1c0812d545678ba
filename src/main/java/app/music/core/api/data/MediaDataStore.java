package app.music.core.api.data;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Where the device's songs report their changes.
 */
public class MediaDataStore {
    public static final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
}
