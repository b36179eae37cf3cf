/*
 * Checks three settings parsers: limit lookups and the consult fee list in GlobalConfigSP, and the
 * title fallback in Parse2ShareTitle.
 */
package com.bririzo.ehp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bririzo.ehp.parse.Parse2ShareTitle;
import com.bririzo.ehp.util.SP.GlobalConfigSP;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void limitValueReadsMaxMinOrDefAndFallsBack() {
        // Indexes 0, 1 and 2 pick max, min and def. With nothing stored, an unknown key or a value
        // that is not a number such as 'x', the caller's default 7 comes back.
        assertEquals(7, GlobalConfigSP.getLimitValue("age", 0, 7));
        GlobalConfigSP.setLimitValue("{\"age\":{\"max\":\"120\",\"min\":\"1\",\"def\":\"30\"},\"bad\":{\"max\":\"x\"}}");
        assertEquals(120, GlobalConfigSP.getLimitValue("age", 0, 7));
        assertEquals(1, GlobalConfigSP.getLimitValue("age", 1, 7));
        assertEquals(30, GlobalConfigSP.getLimitValue("age", 2, 7));
        assertEquals(7, GlobalConfigSP.getLimitValue("bad", 0, 7));
        assertEquals(7, GlobalConfigSP.getLimitValue("none", 0, 7));
        // An empty string does not clear the stored limits: age's max is still 120.
        GlobalConfigSP.setLimitValue("");
        assertEquals(120, GlobalConfigSP.getLimitValue("age", 0, 7));
    }

    @Test
    public void consultChargeListKeepsEveryFeeItWasGiven() {
        // Integer fees come back as strings, one per fee, in the order given.
        GlobalConfigSP.setConsultChargeList(java.util.Arrays.asList(10));
        assertArrayEquals(new String[] {"10"}, GlobalConfigSP.getConsultChargeList());
        GlobalConfigSP.setConsultChargeList(java.util.Arrays.asList(10, 20));
        assertArrayEquals(new String[] {"10", "20"}, GlobalConfigSP.getConsultChargeList());
    }

    @Test
    public void shareTitleFallsBackOnBadOrBlankTitle() {
        // The title is read from JSON kept as a string inside 'other'. A blank title, or input
        // that is not JSON at all, gives the fixed app name.
        assertEquals("标题", Parse2ShareTitle.parse("{\"other\":\"{\\\"title\\\":\\\"标题\\\"}\"}"));
        assertEquals("Example Health Doctor App", Parse2ShareTitle.parse("{\"other\":\"{\\\"title\\\":\\\" \\\"}\"}"));
        assertEquals("Example Health Doctor App", Parse2ShareTitle.parse("not json"));
    }
}
