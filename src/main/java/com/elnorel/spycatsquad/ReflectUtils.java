package com.elnorel.spycatsquad;

import java.lang.reflect.Method;

public final class ReflectUtils
{

    public static Method findMethod(Object obj, String s, Class<?>... aclass)
    {
        for (Class class1 = obj.getClass(); class1 != Object.class; class1 = class1.getSuperclass())
            try
            {
                obj = class1.getDeclaredMethod(s, aclass);
                return ((Method) (obj));
            }
            catch (Exception exception) { }

        return null;
    }
}
