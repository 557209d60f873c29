/*
 * Checks under Robolectric that the application built from the manifest is the one
 * BNCApplication.getApplication returns, that its string resources resolve, and that WorkManager
 * was set up during start.
 */
package com.zalratra.bnc.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.work.WorkManager;

import com.zalratra.bnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BNCApplicationTest {
    @Test
    public void startsFromTheManifestWithItsResources() {
        BNCApplication application = BNCApplication.getApplication();
        // assertSame checks identity rather than equality, so a second application instance would
        // fail here.
        assertSame(RuntimeEnvironment.getApplication(), application);
        assertEquals("BNC", application.getString(R.string.app_name));
        // WorkManager was initialised at start (getInstance throws otherwise)
        WorkManager.getInstance(application);
    }
}
