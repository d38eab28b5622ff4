/*
 * A checked exception with a fixed message, no cause and no extra fields.
 */
package com.mob.mobapi;

/**
 * api不认识请求的操作时抛出。
 */
public class APINotFoundException extends Exception {
	public APINotFoundException() {
		super("API not found");
	}
}
