package com.gs_byte.mod;

/**
 * Result of an ad, handed to AdResultCallback.onAdResult (callers read no members of it).
 */
public class BtAdResult {
}
