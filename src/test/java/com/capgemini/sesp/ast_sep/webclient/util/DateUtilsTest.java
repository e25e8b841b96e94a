/*
 * Checks that DateUtils.getPreviousDate gives each caller its own answer under concurrent use: 27
 * tasks on an 8-thread pool each ask 500 times for the day before one yyyyMMdd day and collect the
 * distinct answers in a set.
 */
package com.capgemini.sesp.ast_sep.webclient.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void requestsOnSeveralThreadsEachGetTheirOwnPreviousDay() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Set<String>>> answers = new ArrayList<Future<Set<String>>>();
        // Days start at 2 so that the previous day stays in the same month and the expected value
        // is simply d - 1 formatted the same way.
        for (int d = 2; d <= 28; d++) {
            final String day = String.format("202603%02d", d);
            answers.add(pool.submit(() -> {
                Set<String> previous = new HashSet<String>();
                for (int i = 0; i < 500; i++) {
                    previous.add(DateUtils.getPreviousDate(day));
                }
                return previous;
            }));
        }
        for (int d = 2; d <= 28; d++) {
            // The set printed as a string must hold exactly one element, the day before; any
            // second or wrong answer changes the string and fails the test.
            assertEquals("[" + String.format("202603%02d", d - 1) + "]", answers.get(d - 2).get().toString());
        }
        pool.shutdown();
    }
}
