package com.mob.tools.network;

/**
 * Stand-in for MobTools' name/value pair (com.mob.tools.network.KVPair).
 */
public class KVPair<T> {
	public final String name;
	public final T value;

	public KVPair(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + " = " + value;
	}
}
