/*
 * Each method casts to Number and narrows, so a value that is not a number throws
 * ClassCastException and null throws NullPointerException.
 */
package com.quavilor.javelinhunt.level2;

/**
 * Converts the numbers of a level map, whatever their boxed type, for GameObject.load.
 */
public class ValueUtil
{
    public static float toFloat(Object value)
    {
        return ((Number)value).floatValue();
    }

    public static int toInt(Object value)
    {
        return ((Number)value).intValue();
    }

    public static short toShort(Object value)
    {
        // Narrowing keeps the low 16 bits: 70000 becomes 4464.
        return ((Number)value).shortValue();
    }
}
