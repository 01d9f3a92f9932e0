/*
 * Keeps a single pending result so that at most one pick runs at a time. onMethodCall stores the
 * wrapped result and starts the picker, and onActivityResult takes that result back and clears the
 * slot before replying. The copy and its reply then happen on a new thread, which uses only the
 * application context captured beforehand. The activity binding is set and cleared by the
 * ActivityAware callbacks, and the result listener is registered on it and removed from it along
 * with that binding. A pick is refused while no activity is attached.
 */
package com.mr.flutter.plugin.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The file picker: its pick call starts the system's document picker and replies, through
 * MethodResultWrapper, with the picked file's map (path, name, uri, size), or with null when the
 * pick is cancelled. The picked document is copied into the app's cache on a background thread,
 * so that Dart can read it by its path.
 */
public final class FilePickerPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener {
    /**
     * Dart must open a channel with this same name for its calls to reach this handler.
     */
    private static final String CHANNEL = "miguelruivo.flutter.plugins.filepicker";
    /**
     * Marks this plugin's picker requests, so that onActivityResult can tell its own results from
     * those of other listeners.
     */
    private static final int REQUEST_CODE = 43;

    private MethodChannel channel;
    private ActivityPluginBinding activityBinding;
    /**
     * Non-null from the moment a pick starts until its activity result arrives.
     */
    private MethodResultWrapper pending;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result rawResult) {
        // Each reply goes through the wrapper, including the one sent from the copy thread.
        MethodResultWrapper result = new MethodResultWrapper(rawResult, (byte) 0);
        if (!"pick".equals(call.method)) {
            result.notImplemented();
        } else if (activityBinding == null) {
            result.error("no_activity", "File picker needs an activity", null);
        } else if (pending != null) {
            result.error("already_active", "File picker is already active", null);
        } else {
            // The result is stored before the activity starts, so it is already in place when the
            // activity result comes back.
            pending = result;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            activityBinding.getActivity().startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves results with other request codes, or results that arrive with no
        // pick pending, to other listeners.
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        MethodResultWrapper result = pending;
        // The slot is cleared before the reply, so a new pick can begin while this copy is still
        // running.
        pending = null;
        // A cancelled pick, or one with no uri, is answered with null rather than an error.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            result.success(null);
            return true;
        }
        Context context = activityBinding.getActivity().getApplicationContext();
        Uri uri = data.getData();
        // The copy runs off the calling thread; any IOException or RuntimeException becomes an
        // "unknown_path" error that carries the exception's text.
        new Thread(() -> {
            try {
                FileInfo file = copyToCache(context, uri);
                HashMap<String, Object> map = new HashMap<>();
                map.put("path", file.path);
                map.put("name", file.name);
                map.put("uri", file.uri.toString());
                map.put("size", file.size);
                result.success(map);
            } catch (IOException | RuntimeException e) {
                result.error("unknown_path", e.toString(), null);
            }
        }).start();
        return true;
    }

    private static FileInfo copyToCache(Context context, Uri uri) throws IOException {
        // The uri's last segment is the fallback name and is replaced by the provider's display
        // name when the query returns one.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // Copies go to cache/file_picker/<name>, so picking a file with the same name again
        // overwrites the earlier copy.
        File file = new File(new File(context.getCacheDir(), "file_picker"), name);
        // The result of mkdirs is ignored; if the folder is missing, opening the output stream
        // throws, and the pick ends in an error reply.
        file.getParentFile().mkdirs();
        long size = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, which is turned into an exception so the copy fails
            // instead of writing an empty file.
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            // size counts the bytes actually copied; for example, a 20000-byte document takes
            // reads of 8192, 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) != -1; size += read) {
                out.write(buffer, 0, read);
            }
        }
        return new FileInfo(file.getAbsolutePath(), name, uri, size, null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // The listener is registered on each new binding, including the one restored after a
        // configuration change.
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change drops the binding and its listener, but pending is kept, so a
        // pick already in progress is not lost.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            // The listener is removed from the old binding before that binding is dropped.
            activityBinding.removeActivityResultListener(this);
        }
        activityBinding = null;
    }
}
