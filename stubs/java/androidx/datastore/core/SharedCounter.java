package androidx.datastore.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import kotlin.jvm.functions.Function0;

/**
 * Stands in for the SharedCounter of androidx.datastore:datastore-core-android (replacing that one class): its JNI
 * library libdatastore_shared_counter.so is built for Android's libc and can't load in the JVM that runs Robolectric.
 * The same work in Java: the version counter of a multi-process DataStore is an int at the start of its counter file,
 * memory-mapped shared, so each process that maps the file sees it. MultiProcessCoordinator increments it under its
 * file lock.
 */
public final class SharedCounter {
    public static final Factory Factory = new Factory();

    private final MappedByteBuffer counter;

    private SharedCounter(MappedByteBuffer counter) {
        this.counter = counter;
    }

    public int getValue() {
        return counter.getInt(0);
    }

    public synchronized int incrementAndGetValue() {
        int value = counter.getInt(0) + 1;
        counter.putInt(0, value);
        return value;
    }

    public static final class Factory {
        /**
         * The body is empty here, while the library's Factory loads its native shared-counter
         * library at this point.
         */
        public void loadLib() {
        }

        public SharedCounter create$datastore_core_release(Function0<? extends File> produceFile) throws IOException {
            try (RandomAccessFile file = new RandomAccessFile(produceFile.invoke(), "rw")) {
                return new SharedCounter(file.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, 4));
            }
        }
    }
}
