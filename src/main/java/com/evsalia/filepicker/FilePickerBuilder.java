/*
 * Assembles the argument Bundle for a FilePickerFragment and creates the fragment. from() copies
 * each picker extra found on an Intent into the Bundle under the matching fragment argument key,
 * and snapshots the global file filter and listener from FilePickerConfig under its lock. build()
 * writes that snapshot back into FilePickerConfig under the same lock, then attaches the Bundle to
 * a new fragment. Setters and edits made through getArguments() must come before build(), because
 * build hands over this same Bundle.
 */
package com.evsalia.filepicker;

import android.content.Intent;
import android.os.Bundle;

import java.io.FileFilter;

/**
 * Builder for FilePickerFragment instance
 * Simply call methods to set options and then call {@link com.evsalia.filepicker.FilePickerBuilder#build()}
 * to obtain valid FilePickerFragment instance
 */
@SuppressWarnings("UnusedDeclaration")
public class FilePickerBuilder {
    /**
     * Live Bundle shared with getArguments() and passed as-is to setArguments in build().
     */
    private final Bundle args = new Bundle();
    /**
     * Snapshot taken in from(); a builder made with new keeps null here, so its build() clears the
     * global listener and filter.
     */
    private FilePickerListener globalListener;
    private FileFilter globalFilter;

    /**
     * Copies the picker extras present in the intent into the fragment arguments bundle,
     * also captures the current global listener and global filter
     * @param intent intent
     * @return initialized builder
     */
    public static FilePickerBuilder from(Intent intent) {
        FilePickerBuilder builder = new FilePickerBuilder();
        Bundle args = builder.getArguments();
        // Reading both values under one lock keeps the filter and listener a matching pair with
        // respect to other holders of FilePickerConfig.lock.
        synchronized (FilePickerConfig.lock) {
            builder.globalFilter = FilePickerConfig.getFileFilter();
            builder.globalListener = FilePickerConfig.getListener();
        }

        // Each Intent extra name maps to one fragment argument key; absent extras stay absent, so
        // the fragment uses its own default, e.g. pick-folder falls back to
        // FilePickerConfig.isPickFolder().
        copyBooleanExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_PICK_FOLDER", FilePickerFragment.ARGUMENT_BOOLEAN_PICK_FOLDER);
        copyBooleanExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_NEW_FOLDER_AVAILABLE", FilePickerFragment.ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE);
        copyBooleanExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_USE_GLOBAL_FILE_FILTER", FilePickerFragment.ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER);
        copyBooleanExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER", FilePickerFragment.ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER);

        // This extra is read as a String holding the filter class name, which the fragment
        // instantiates by reflection.
        copyStringExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_FILE_FILTER_CLASS", FilePickerFragment.ARGUMENT_STRING_FILE_FILTER_CLASS);
        copyStringExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME", FilePickerFragment.ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME);
        copyStringExtra(intent, args, "com.evsalia.filepicker.FilePickerActivity.EXTRA_STRING_STARTING_FOLDER_ABSOLUTE_PATH", FilePickerFragment.ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH);

        return builder;
    }

    private static void copyBooleanExtra(Intent intent, Bundle args, String intentExtra, String argumentName) {
        // Without this check an absent extra would be stored as false and hide the fragment's own
        // default.
        if (intent.hasExtra(intentExtra)) {
            args.putBoolean(argumentName, intent.getBooleanExtra(intentExtra, false));
        }
    }

    private static void copyStringExtra(Intent intent, Bundle args, String intentExtra, String argumentName) {
        if (intent.hasExtra(intentExtra)) {
            args.putString(argumentName, intent.getStringExtra(intentExtra));
        }
    }

    public FilePickerFragment build() {
        // Restores the values captured in from(); if the config was changed to another listener
        // after from(), build() puts the captured listener back.
        synchronized (FilePickerConfig.lock) {
            FilePickerConfig.setFileFilter(globalFilter);
            FilePickerConfig.setListener(globalListener);
        }

        FilePickerFragment fragment = new FilePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Names the result Intent extra that carries the chosen path when the global listener is not
     * used; a null key leaves the fragment on its default key.
     */
    public FilePickerBuilder setResultKey(String resultKey) {
        args.putString(FilePickerFragment.ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME, resultKey);
        return this;
    }

    /**
     * Changes made to this Bundle before build() reach the fragment's arguments.
     */
    public Bundle getArguments() {
        return args;
    }
}
