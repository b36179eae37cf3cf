/*
 * One diagnosis, held as a public name field that starts null.
 */
package com.bririzo.ehp.model;

import java.io.Serializable;

/**
 * 一条诊断
 */
public class DiagnoseBean implements Serializable {
    public String name;
}
