package com.mob.commons;

/**
 * Stand-in for MobCommons' product marker of the MobAPI SDK (com.mob.commons.MOBAPI).
 */
public class MOBAPI {
	public static final int SDK_VERSION_CODE = 1;
}
