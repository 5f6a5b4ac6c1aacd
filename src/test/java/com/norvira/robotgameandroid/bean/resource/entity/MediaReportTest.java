package com.norvira.robotgameandroid.bean.resource.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A play is reported once per media: switching to another media clears the progress and the
 * reported mark, while setting the same media again keeps both.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaReportTest {

    @Test
    public void anotherMediaStartsUnreported_sameMediaKeepsItsState() {
        MediaReport report = new MediaReport(7, 40, true);

        report.setMediaID(7);
        assertEquals(40, report.getProgress());
        assertTrue(report.isReported());

        report.setMediaID(8);
        assertEquals(8, report.getMediaID());
        assertEquals(0, report.getProgress());
        assertFalse(report.isReported());
    }
}
