package com.callalin.entity;

/**
 * Customer-service contact configuration; the app reads no field of it.
 */
public class ContactConfigInfo {
}
