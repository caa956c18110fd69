/*
 * Results reported while compressing images: progress on a path out of a total, success with the
 * output file, its index and a size, a shared idle value, or an error carrying the failing path
 * and its cause.
 */
package com.bramerel.picker.luban;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CompressResult {
    private CompressResult() {}

    /**
     * Subclasses call this public constructor, which passes through to the private one.
     */
    public CompressResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Progress extends CompressResult {
        private final String path;
        private final int progress;
        private final int total;

        public Progress(String path, int progress, int total) {
            this.path = path;
            this.progress = progress;
            this.total = total;
        }
    }

    public static final class Success extends CompressResult {
        private final File file;
        private final int index;
        private final int size;

        public Success(File file, int index, int size) {
            this.file = file;
            this.index = index;
            this.size = size;
        }

        public final File getFile() {
            return this.file;
        }
    }

    public static final class Idle extends CompressResult {
        /**
         * Idle carries no data, so one shared instance serves every use.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    public static final class Error extends CompressResult {
        private final String path;
        private final Throwable e;

        /**
         * Returns the throwable stored at construction.
         */
        public final Throwable getCause() {
            return this.e;
        }

        public Error(String path, Throwable e) {
            this.path = path;
            this.e = e;
        }
    }

}
