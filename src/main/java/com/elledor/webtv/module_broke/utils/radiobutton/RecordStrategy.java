package com.elledor.webtv.module_broke.utils.radiobutton;

/**
 * The recorder behind {@link RecordButton}: prepares a new file, records into it while the button
 * is held, reports the loudness for the volume image, and removes the file of a cancelled or too
 * short take.
 */
public interface RecordStrategy {

    /** Prepares a new file to record into. */
    void ready();

    /** Starts recording into the prepared file. */
    void start();

    /** Stops recording and releases the recorder. */
    void stop();

    /** Deletes the file of the last take. */
    void deleteOldFile();

    /** The loudest sample since the last call (0 when nothing is recorded). */
    double getAmplitude();

    /** Path of the file of the last take. */
    String getFilePath();
}
