/*
 * Tests Video.json2Video on JSON built from small string helpers. Five little phases across three
 * big phases get identity numbers 1 to 5 in document order, and nextPhaseSequence and isLastOne
 * mark the end of the video. A little phase without filePopup, a non-numeric filePopup, or a top
 * level that is not an object all give null.
 */
package com.galravo.module_base.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Video.json2Video: phase numbering, order of big phases, and what makes a video unreadable. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Every little phase built here carries a numeric filePopup, which the second test shows
     * json2Video requires.
     */
    private static String little(String title) {
        return "{\"littlePhaseTitle\":\"" + title + "\",\"littlePhaseAnswer\":\"同意/不同意\",\"userRole\":2,\"filePopup\":0}";
    }

    private static String big(String... littles) {
        return "{\"bigPhaseBeginTime\":0,\"littlePhaseList\":[" + String.join(",", littles) + "]}";
    }

    /**
     * Three big phases with two, one and two little phases, five little phases in all.
     */
    private static final String VIDEO = "{\"orderRecordId\":10001,\"videoIndex\":2,\"bigPhaseList\":["
            + big(little("a1"), little("a2")) + "," + big(little("b1")) + "," + big(little("c1"), little("c2")) + "]}";

    @Test
    public void phasesAreNumberedThroughTheVideoAndTheLastBigPhaseLeadsToItself() {
        List<BigPhase> bigPhases = Video.json2Video(VIDEO).getBigPhaseList();
        int[] identities = new int[5];
        int i = 0;
        for (BigPhase bigPhase : bigPhases) {
            for (LittlePhase littlePhase : bigPhase.getLittlePhaseList()) {
                identities[i++] = littlePhase.getIdentityNum();
            }
        }
        // Numbering runs on across big phases instead of restarting, so b1 is 3 and c2 is 5.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, identities);
        // The values are zero-based indices of the next big phase: 0 leads to 1, 1 leads to 2, and
        // the last, 2, leads to itself.
        assertEquals(Arrays.asList(1, 2, 2), Arrays.asList(bigPhases.get(0).getNextPhaseSequence(),
                bigPhases.get(1).getNextPhaseSequence(), bigPhases.get(2).getNextPhaseSequence()));
        assertFalse(bigPhases.get(1).isLastOne());
        assertTrue(bigPhases.get(2).isLastOne());
        // isLastOne on a little phase refers to its own big phase's list: c1 is not last, and c2
        // is.
        assertFalse(bigPhases.get(2).getLittlePhaseList().get(0).isLastOne());
        assertTrue(bigPhases.get(2).getLittlePhaseList().get(1).isLastOne());
    }

    @Test
    public void aVideoIsUnreadableWithoutFilePopupOrWhenNotAnObject() {
        String noFilePopup = "{\"bigPhaseList\":[" + big("{\"littlePhaseTitle\":\"x\"}") + "]}";
        assertNull(Video.json2Video(noFilePopup));
        // filePopup given as a string instead of a number is also refused.
        assertNull(Video.json2Video("{\"bigPhaseList\":[" + big("{\"filePopup\":\"yes\"}") + "]}"));
        // A top-level JSON array is refused as well.
        assertNull(Video.json2Video("[]"));
    }
}
