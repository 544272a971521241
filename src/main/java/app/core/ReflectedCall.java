/*
 * Bundles a reflective Method with its target object and an arguments value in three final fields.
 */
package app.core;

import java.lang.reflect.Method;

public final class ReflectedCall {

    public final Method method;
    public final Object target;
    public final Object arguments;

    public ReflectedCall(Method method, Object target, Object arguments) {
        this.method = method;
        this.target = target;
        this.arguments = arguments;
    }
}
