/*
 * Opens MainActivity with no intent and without signing in, and only checks that an activity
 * instance comes back.
 */
package com.mivonor.brinodor.jobs;

import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class SmokeTest extends AppTestBase {
    @Test
    public void launches() throws Exception {
        MainActivity activity = open(MainActivity.class, null);
        assertNotNull(activity);
    }
}
