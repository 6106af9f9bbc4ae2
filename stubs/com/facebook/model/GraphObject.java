/*
 * Typed interfaces are answered by a dynamic proxy over one JSONObject: getters read snake_case
 * keys, and cast wraps the same object. Any other method, setters included, throws here, unlike
 * the SDK's GraphObject, which supports setters.
 */
package com.facebook.model;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the Facebook SDK's GraphObject (see com.facebook.Session): a Graph API reply read
 * through typed interfaces, where getSomeName() reads the property "some_name".
 */
public interface GraphObject {
    Object getProperty(String propertyName);

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    JSONObject getInnerJSONObject();

    final class Factory {
        private Factory() {
        }

        public static GraphObject create(JSONObject json) {
            return createTyped(json, GraphObject.class);
        }

        static <T extends GraphObject> T createTyped(final JSONObject json, Class<T> type) {
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if (name.equals("getProperty")) {
                        return json.opt((String) args[0]);
                    } else if (name.equals("cast")) {
                        return createTyped(json, ((Class<?>) args[0]).asSubclass(GraphObject.class));
                    } else if (name.equals("getInnerJSONObject")) {
                        return json;
                    } else if (name.equals("toString")) {
                        return json.toString();
                    } else if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (name.equals("equals")) {
                        return proxy == args[0];
                    } else if (name.startsWith("get") && name.length() > 3) {
                        String key = name.substring(3).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
                        Object value = json.opt(key);
                        return value == null || method.getReturnType().isInstance(value) ? value : String.valueOf(value);
                    }
                    throw new UnsupportedOperationException(name);
                }
            };
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
        }
    }
}
