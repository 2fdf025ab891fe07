package io.bidmachine;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the value reported as the app install time.
 */
public abstract class IdGenerator {
    /**
     * Starts at 0 until set; AppInfoProvider reads it as the install time.
     */
    public static final AtomicLong nextId = new AtomicLong(0);

}
