package com.jalnero.atrance;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper playing the device's download manager, whose Robolectric shadow keeps requests but
 * lacks the cursor that the app reads (status filter, sizes, local file name).
 */
@Implements(DownloadManager.class)
public class DeviceDownloads extends ShadowDownloadManager {

    static final String[] COLUMNS = { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
            DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_DESCRIPTION,
            DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR };

    /** The device queues each new request as pending. */
    @Override
    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        return id;
    }

    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        Integer statuses = ReflectionHelpers.getField(query, "mStatusFlags");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (long id : requests().keySet()) {
            ShadowRequest r = shadowOf(getRequest(id));
            boolean idOk = ids == null || ids.length == 0 || ids[0] == id;
            if (idOk && (statuses == null || (statuses & r.getStatus()) != 0)) {
                cursor.addRow(new Object[] { id, r.getUri().toString(), r.getStatus(),
                        r.getDescription(), r.getDestination().getPath(), r.getTotalSize(),
                        r.getBytesSoFar() });
            }
        }
        return cursor;
    }

    private static Map<Long, DownloadManager.Request> requests() {
        return new TreeMap<>(ReflectionHelpers.<Map<Long, DownloadManager.Request>>getStaticField(
                ShadowDownloadManager.class, "requestMap"));
    }

    /** Marks every request running, with the given size in bytes. */
    void start(long size) {
        for (long id : requests().keySet()) {
            shadowOf(getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
            shadowOf(getRequest(id)).setTotalSize(size);
        }
    }

    /** Fetches each pending request into its destination and broadcasts that it is done. */
    void finishAll(Context context) throws Exception {
        for (long id : requests().keySet()) {
            ShadowRequest r = shadowOf(getRequest(id));
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            File to = new File(r.getDestination().getPath());
            to.getParentFile().mkdirs();
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The broadcast is queued before the status changes, so the progress task's finish
            // comes after every receiver has moved its file.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
    }
}
