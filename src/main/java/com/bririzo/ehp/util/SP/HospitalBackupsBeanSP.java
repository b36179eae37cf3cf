/*
 * In-memory static field, not saved to settings; it is gone when the process ends.
 */
package com.bririzo.ehp.util.SP;

/**
 * 多点执业备案完成后回到哪里："home"、"doctorMine"、"recommendDetail"
 */
public class HospitalBackupsBeanSP {
    public static String TO_ACTIVITY = "";
}
