/*
 * Holds one name and value pair in two public fields, both starting null.
 */
package com.bririzo.ehp.model;

/**
 * 链接里的一个参数
 */
public class Param {
    public String name;
    public String value;
}
