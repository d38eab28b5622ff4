package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Stand-in for MobTools' reflection helper (com.mob.tools.utils.ReflectHelper): importClass registers a package
 * ("a.b.*") or a class; newInstance builds a class by its simple name through its no-arg constructor, public or not.
 */
public class ReflectHelper {
	private static final ArrayList<String> PACKAGES = new ArrayList<String>();

	public static synchronized String importClass(String name) throws Throwable {
		String pkg = name.endsWith(".*") ? name.substring(0, name.length() - 2) : name.substring(0, name.lastIndexOf('.'));
		if (!PACKAGES.contains(pkg)) {
			PACKAGES.add(pkg);
		}
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static synchronized Object newInstance(String className) throws Throwable {
		Class<?> cls = null;
		for (String pkg : PACKAGES) {
			try {
				cls = Class.forName(pkg + "." + className);
				break;
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		if (cls == null) {
			cls = Class.forName(className);
		}
		Constructor<?> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
