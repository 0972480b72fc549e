package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

final class ReflectiveAlpnSupport extends LogFactory {
    final Method setProtocolsMethod;
    final Method getProtocolMethod;

    private ReflectiveAlpnSupport(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    /**
     * Returns null if {@code setProtocolsMethod} or {@code getProtocolMethod} isn't available.
     */
    public static ReflectiveAlpnSupport create() {
        try {
            Method setProtocolsMethod = SSLParameters.class.getMethod(StringDecryptor.decrypt(""), new Class[]{String[].class});
            Method getProtocolMethod = SSLSocket.class.getMethod(StringDecryptor.decrypt(""));
            return new ReflectiveAlpnSupport(setProtocolsMethod, getProtocolMethod);
        } catch (NoSuchMethodException ignored) {
        }

        return null;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String alpnResult = (String) getProtocolMethod.invoke(socket);

            // An empty result is treated as unset.
            if (alpnResult == null || alpnResult.equals("")) return null;

            return alpnResult;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw EmptyRequestBody.assertionError(StringDecryptor.decrypt(""), e);
        }
    }

    @Override
    public final void configureProtocols(SSLSocket socket, String hostname, List<Protocol> protocols) {
        try {
            SSLParameters parameters = socket.getSSLParameters();
            List<String> names = encodeProtocols(protocols);
            setProtocolsMethod.invoke(parameters, new Object[]{names.toArray(new String[names.size()])});
            socket.setSSLParameters(parameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw EmptyRequestBody.assertionError(StringDecryptor.decrypt(""), e);
        }
    }
}
