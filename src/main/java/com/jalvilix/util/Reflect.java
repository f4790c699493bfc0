/*
 * Performs reflective class lookup, field reads and method calls, each reached indirectly. The
 * class named by names[0] is resolved first, one of its methods named by another names entry is
 * looked up, and that method is invoked. The object it returns is then used for the second step
 * where one is needed. The four methods that do the work catch every Exception and return null
 * instead, so a null result can mean either failure or a genuine null value.
 */
package com.jalvilix.util;

/**
 * Reflect utility class
 */
public final class Reflect
{

	/**
	 * Built once at class load and read only by position: entry 0 by every lookup, 1 by loadClass,
	 * 4 and 5 by the two field readers, and 6 and 7 by invokeMethod.
	 */
	private static String[] names = {
		new StringBuffer().append('j').append('a').append('v').append('a').append('.').append('l').append('a').append('n').append('g').append('.').append('C').append('l').append('a').append('s').append('s').toString(),
		new StringBuffer().append('f').append('o').append('r').append('N').append('a').append('m').append('e').toString(),
		new StringBuffer().append('g').append('e').append('t').append('C').append('l').append('a').append('s').append('s').append('L').append('o').append('a').append('d').append('e').append('r').toString(),
		new StringBuffer().append('l').append('o').append('a').append('d').append('C').append('l').append('a').append('s').append('s').toString(),
		new StringBuffer().append('g').append('e').append('t').append('F').append('i').append('e').append('l').append('d').toString(),
		new StringBuffer().append('g').append('e').append('t').toString(),
		new StringBuffer().append('g').append('e').append('t').append('M').append('e').append('t').append('h').append('o').append('d').toString(),
		new StringBuffer().append('i').append('n').append('v').append('o').append('k').append('e').toString(),
		new StringBuffer().append('g').append('e').append('t').append('C').append('o').append('n').append('s').append('t').append('r').append('u').append('c').append('t').append('o').append('r').toString(),
		new StringBuffer().append('n').append('e').append('w').append('I').append('n').append('s').append('t').append('a').append('n').append('c').append('e').toString(),
		new StringBuffer().append('s').append('e').append('t').toString() };

	private Reflect() { /* no instances allowed */ }

	public static Class loadClass(String name)
	{
		Class clazz = null;

		try
		{
			// Resolved again on every call; nothing is cached.
			Class classClass = Class.forName(names[0]);
			// The method taking one String is invoked with a null receiver, which makes it a
			// static call, and its result is cast to Class. A failure at any step leaves clazz
			// null.
			java.lang.reflect.Method m = classClass.getMethod(names[1], new Class[] { String.class });
			Object o = m.invoke(null, new Object[] { name });
			clazz = (Class) o;
		} catch (Exception ignore) { /* we don't care */ }

		return clazz;
	}

	public static Object getStaticField(Class clazz, String fieldName)
	{
		Object r = null;

		try
		{
			Class classClass = Class.forName(names[0]);
			java.lang.reflect.Method m = classClass.getMethod(names[4], new Class[] { String.class });
			// The names[4] method is invoked on clazz itself with the field name; its result o is
			// what the second step reads from.
			Object o = m.invoke(clazz, new Object[] { fieldName });
			m = o.getClass().getMethod(names[5], new Class[] { Object.class });
			// Passes a null argument, whereas getField passes the instance.
			r = m.invoke(o, new Object[] { null });
		} catch (Exception ignore) { /* we don't care */ }

		return r;
	}

	public static Object getField(Object object, String fieldName)
	{
		Object r = null;

		try
		{
			Class classClass = Class.forName(names[0]);
			// Uses the runtime class of object, so a null object throws inside the try and yields
			// null.
			Class objectClass = object.getClass();
			java.lang.reflect.Method m = classClass.getMethod(names[4], new Class[] { String.class });
			Object o = m.invoke(objectClass, new Object[] { fieldName });
			m = o.getClass().getMethod(names[5], new Class[] { Object.class });
			r = m.invoke(o, new Object[] { object });
		} catch (Exception ignore) { /* we don't care */ }

		return r;
	}

	public static Object invokeMethod(Object object, String methodName, Object[] args, Class... pClasses)
	{
		Object r = null;
		try
		{
			Class classClass = Class.forName(names[0]);
			Class objectClass = object.getClass();
			java.lang.reflect.Method m = classClass.getMethod(names[6], new Class[] { String.class, Class[].class });
			// pClasses selects the overload by exact parameter types.
			Object o = m.invoke(objectClass, new Object[] { methodName, pClasses });
			m = o.getClass().getMethod(names[7], new Class[] { Object.class, Object[].class });
			// The names[7] method receives the target object and the whole args array.
			r = m.invoke(o, new Object[] { object, args });
		} catch (Exception ignore) { /* we don't care */ }
		return r;
	}

	public static Object invokeNoArgs(Object pObject, String pMethodName)
	{
		// Passes null args and an empty pClasses varargs array, so only a method with no
		// parameters matches.
		return invokeMethod(pObject, pMethodName, null);
	}

}
