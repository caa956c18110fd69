package com.galmenex.rephoto.jobs;

import static com.galmenex.rephoto.jobs.JobSteps.agreeAndOpenMain;
import static com.galmenex.rephoto.jobs.JobSteps.app;
import static com.galmenex.rephoto.jobs.JobSteps.assertOpens;
import static com.galmenex.rephoto.jobs.JobSteps.idle;
import static com.galmenex.rephoto.jobs.JobSteps.nextStarted;
import static com.galmenex.rephoto.jobs.JobSteps.openCard;
import static com.galmenex.rephoto.jobs.JobSteps.start;
import static com.galmenex.rephoto.jobs.JobSteps.tap;
import static com.galmenex.rephoto.jobs.JobSteps.text;
import static com.galmenex.rephoto.jobs.JobSteps.waitForCards;
import static com.galmenex.rephoto.jobs.JobSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Activity.recovery.RecoveryDescActivity;
import com.galmenex.rephoto.PWNewMainActivity;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.TestServer;
import com.galmenex.rephoto.Utils.ToastHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import prefs.SpUtils;

/** Steps of the recovery tests (photos and videos): the device's media store and files on storage. */
final class RecoverySteps {

    private RecoverySteps() {
    }

    /**
     * Stand-in for the device's MediaStore provider (authority "media"), which Robolectric does not have: it lists the
     * rows a test adds and stores what the app inserts as a file under DCIM on external storage, as the real one does.
     */
    static final class MediaStoreStandIn extends ContentProvider {
        final List<String> images = new ArrayList<>();
        final List<String> videos = new ArrayList<>();
        final List<ContentValues> inserted = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> rows = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : new ArrayList<>();
            for (String path : rows) {
                Object[] row = new Object[projection.length];
                row[0] = path;
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/"
                            + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            inserted.add(values);
            files.add(file);
            Uri row = ContentUris.withAppendedId(uri, files.size());
            // Written through a plain stream: closing a ParcelFileDescriptor needs JDK internals the test JVM hides.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        /** The files the app saved into the gallery, in order. */
        List<File> saved() {
            return files;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static MediaStoreStandIn mediaStore() {
        return Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY).get();
    }

    /** Writes a real JPEG of noisy pixels (a few KB) into this folder of external storage. */
    static File writePhoto(String folder, String name) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Writes a file of this many bytes that begin with these (the scans judge a file by its name or first bytes). */
    static File writeFile(String folder, String name, int size, int... head) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < head.length; i++) {
            bytes[i] = (byte) head[i];
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Leaves a fresh install (TestServer.freshInstall) with storage mounted, no shared toast left from an earlier
     * test, and the stand-in media store registered.
     */
    static MediaStoreStandIn freshDevice() {
        TestServer.freshInstall();
        ToastHelper.toast = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return mediaStore();
    }

    /**
     * Answers the storage request the scan screen has just made, as the system dialog would: the request must have
     * reached the host through PermissionUtils' request screen, which then hears the user's answer.
     */
    static void answerStorageRequest(boolean allow) throws Exception {
        Intent request = nextStarted();
        assertNotNull("no permission request was made", request);
        Class<? extends Activity> screen = Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class);
        Activity asking = start(screen, request);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int[] results = new int[asked.requestedPermissions.length];
        if (allow) {
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle(100);
    }

    /** Splash → consent → Home; returns the main screen once the anonymous userNo exists. */
    static PWNewMainActivity home() throws Exception {
        PWNewMainActivity main = agreeAndOpenMain();
        waitForCards(main);
        waitUntil(() -> SpUtils.contains("userNo"));
        return main;
    }

    /** Home card 1150 → RecoveryDescActivity. */
    static RecoveryDescActivity recoveryDesc(PWNewMainActivity main) throws Exception {
        Intent desc = openCard(main, 1150);
        assertOpens(RecoveryDescActivity.class, desc);
        return start(RecoveryDescActivity.class, desc);
    }

    /** Taps a view of RecoveryDescActivity and builds the screen it opens. */
    static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        tap(from.findViewById(view));
        Intent next = nextStarted();
        assertOpens(screen, next);
        return start(screen, next);
    }

    /** Waits until the scan screen reports its finished count, and returns that text. */
    static String scanned(Activity scan, int countId) {
        waitUntil(() -> text(scan, countId).startsWith("已成功扫描出"));
        idle(100);
        return text(scan, countId);
    }

    /** The item view of this grid position, laid out. */
    static View item(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_photo);
    }
}
