package com.zeus.example;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

/**
 * Waits for what the library does on its background threads.
 */
public class Waits {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
