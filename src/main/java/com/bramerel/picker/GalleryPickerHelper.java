package com.bramerel.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bramerel.picker.crop.ClipPhotoActivity;
import com.bramerel.picker.ui.EmptyHandleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.photo.PhotoOptions;
import observer.LifecycleObserverProvider;

/**
 * The picker's entry: opens the system gallery (ACTION_PICK, or ACTION_GET_CONTENT where nothing
 * handles that) from the picker's own EmptyHandleActivity, copies each picked item into the
 * cache and hands it to the listener as MediaData with a file path. With PhotoOptions' crop on, a
 * single picked image goes through ClipPhotoActivity first. A cancelled pick delivers an empty
 * list. The listener is called on the main thread, after EmptyHandleActivity has been finished.
 */
public final class GalleryPickerHelper {

    private static final GalleryPickerHelper INSTANCE = new GalleryPickerHelper();

    private GalleryPickerHelper() {
    }

    public static GalleryPickerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Caps how many items one pick returns; kept in PhotoOptions like the other picker settings.
     */
    public GalleryPickerHelper setMaxCount(int maxCount) {
        PhotoOptions.INSTANCE.setMaxCount(maxCount);
        return this;
    }

    public GalleryPickerHelper maxCount(int maxCount) {
        return setMaxCount(maxCount);
    }

    public void pick(Activity activity, MediaType mediaType, OnMediaPickedListener listener) {
        if (mediaType == MediaType.CAMERA || mediaType == MediaType.CAPTURE_VIDEO) {
            throw new UnsupportedOperationException("GalleryPickerHelper picks from the gallery only: " + mediaType);
        }
        // EmptyHandleActivity attaches this observer before its own onCreate finishes.
        LifecycleObserverProvider.INSTANCE.setObserver(
                new PickObserver(mediaType, PhotoOptions.INSTANCE.getMaxCount(), listener));
        activity.startActivity(new Intent(activity, EmptyHandleActivity.class));
    }

    public void openGallery(Activity activity, MediaType mediaType, OnMediaPickedListener listener) {
        pick(activity, mediaType, listener);
    }

    /**
     * Lives as long as one pick. It survives a re-creation of EmptyHandleActivity (the provider
     * keeps it), so the gallery is launched only once; the result then reaches the re-created
     * activity's launcher.
     */
    private static final class PickObserver implements DefaultLifecycleObserver {
        private final MediaType mediaType;
        private final int maxCount;
        private final OnMediaPickedListener listener;
        private boolean launched;
        private boolean delivered;

        PickObserver(MediaType mediaType, int maxCount, OnMediaPickedListener listener) {
            this.mediaType = mediaType;
            this.maxCount = Math.max(1, maxCount);
            this.listener = listener;
        }

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            final ComponentActivity host = (ComponentActivity) owner;
            // Both launchers are registered on every creation, in the same order, so a result
            // that arrives for a re-created activity finds its launcher.
            final ActivityResultLauncher<Intent> cropLauncher = host.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            List<MediaData> list = new ArrayList<>();
                            Intent data = result.getData();
                            String path = data == null ? null : data.getStringExtra("result_path");
                            if (result.getResultCode() == Activity.RESULT_OK && path != null && !path.isEmpty()) {
                                list.add(new MediaData(MimeType.IMAGE, path));
                            }
                            deliver(host, list);
                        }
                    });
            ActivityResultLauncher<Intent> pickLauncher = host.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            List<MediaData> list = new ArrayList<>();
                            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                                list = readPicked(host, result.getData());
                            }
                            if (list.size() == 1 && mediaType == MediaType.IMAGE
                                    && PhotoOptions.INSTANCE.isCropEnabled()) {
                                Intent crop = new Intent(host, ClipPhotoActivity.class);
                                crop.putExtra("path", list.get(0).getFilePath());
                                cropLauncher.launch(crop);
                                return;
                            }
                            deliver(host, list);
                        }
                    });
            if (!launched) {
                launched = true;
                try {
                    pickLauncher.launch(buildPickIntent());
                } catch (ActivityNotFoundException e) {
                    pickLauncher.launch(buildGetContentIntent());
                }
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Closed for good without a result (e.g. back pressed): the pick counts as cancelled.
            if (((Activity) owner).isFinishing() && !delivered) {
                deliver((Activity) owner, new ArrayList<MediaData>());
            }
        }

        private void deliver(Activity host, List<MediaData> list) {
            if (delivered) {
                return;
            }
            delivered = true;
            if (LifecycleObserverProvider.INSTANCE.getObserver() == this) {
                LifecycleObserverProvider.INSTANCE.setObserver(null);
            }
            if (!host.isFinishing()) {
                host.finish();
            }
            if (listener != null) {
                listener.onPicked(list);
            }
        }

        private String mimeFilter() {
            if (mediaType == MediaType.VIDEO) {
                return "video/*";
            }
            return mediaType == MediaType.IMAGE_OR_VIDEO ? "*/*" : "image/*";
        }

        private Intent buildPickIntent() {
            if (mediaType == MediaType.IMAGE_OR_VIDEO) {
                // ACTION_PICK works on one media collection only.
                return buildGetContentIntent();
            }
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(mediaType == MediaType.VIDEO
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeFilter());
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            return intent;
        }

        private Intent buildGetContentIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeFilter());
            if (mediaType == MediaType.IMAGE_OR_VIDEO) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            return intent;
        }

        /**
         * Several items come as ClipData, one as the data Uri; at most maxCount are kept and
         * items that cannot be read are left out.
         */
        private List<MediaData> readPicked(Context context, Intent data) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<MediaData> list = new ArrayList<>();
            for (Uri uri : uris) {
                if (list.size() >= maxCount) {
                    break;
                }
                MediaData media = toMediaData(context, uri, list.size());
                if (media != null) {
                    list.add(media);
                }
            }
            return list;
        }

        /**
         * A file Uri is used in place; any other Uri is copied into cache/picker, so callers
         * always get a readable file path.
         */
        private MediaData toMediaData(Context context, Uri uri, int index) {
            String type = context.getContentResolver().getType(uri);
            if (type == null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            MimeType mimeType;
            if (mediaType == MediaType.VIDEO
                    || (mediaType == MediaType.IMAGE_OR_VIDEO && type != null && type.startsWith("video/"))) {
                mimeType = MimeType.VIDEO;
            } else {
                mimeType = MimeType.IMAGE;
            }
            if ("file".equals(uri.getScheme())) {
                String path = uri.getPath();
                return path == null || !new File(path).isFile() ? null : new MediaData(mimeType, path);
            }
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (extension == null) {
                extension = mimeType == MimeType.VIDEO ? "mp4" : "jpg";
            }
            File dir = new File(context.getCacheDir(), "picker");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + index + "." + extension);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } catch (Exception e) {
                out.delete();
                return null;
            }
            return new MediaData(mimeType, out.getAbsolutePath());
        }
    }
}
