package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.TlsVersion;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * TLS握手信息类，包含TLS协议版本、加密套件和证书信息
 */
public final class Handshake {
    /**
     * TLS协议版本（如TLS 1.2、TLS 1.3）
     */
    private final TlsVersion tlsVersion;

    /**
     * 加密套件信息
     */
    public final CipherSuite cipherSuite;

    /**
     * 对端（服务器）证书链
     */
    public final List<Certificate> peerCertificates;

    /**
     * 本地（客户端）证书链
     */
    private final List<Certificate> localCertificates;

    /**
     * 私有构造函数
     *
     * @param tlsVersion        TLS协议版本
     * @param cipherSuite       加密套件
     * @param peerCertificates  对端证书链
     * @param localCertificates 本地证书链
     */
    private Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
                      List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    /**
     * 从SSL会话获取TLS握手信息实例。
     *
     * @param sslSocketSession 用于获取信息的SSL会话，不能为null
     * @return TLS握手信息实例，不会为null
     */
    public static Handshake fromSession(SSLSession sslSocketSession) {
        // 获取加密套件Java名称
        String cipherSuiteString = sslSocketSession.getCipherSuite();
        if (cipherSuiteString == null) {
            throw new IllegalStateException(StringDecryptor.decrypt("BAEfDAALJh5DTAJIUllFFwAHRg=="));
        }
        CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

        // 获取协议版本
        String tlsVersionString = sslSocketSession.getProtocol();
        if (tlsVersionString == null) {
            throw new IllegalStateException(StringDecryptor.decrypt("EwQcMgALBgJFVkdVUkQLDBkH"));
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

        // 获取对端证书链
        java.security.cert.Certificate[] peerCertificatesArray;
        try {
            peerCertificatesArray = sslSocketSession.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            peerCertificatesArray = null;
        }
        List<Certificate> peerCertificatesList = peerCertificatesArray != null
                ? EmptyRequestBody.immutableList(peerCertificatesArray)
                : Collections.emptyList();

        // 获取本地证书链
        java.security.cert.Certificate[] localCertificatesArray = sslSocketSession.getLocalCertificates();
        List<Certificate> localCertificatesList = localCertificatesArray != null
                ? EmptyRequestBody.immutableList(localCertificatesArray)
                : Collections.emptyList();

        return new Handshake(tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
    }

    /**
     * 比较两个Handshake对象是否相等
     *
     * @param other 比较对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Handshake)) return false;
        Handshake otherHandshake = (Handshake) other;

        return tlsVersion.equals(otherHandshake.tlsVersion)
                && cipherSuite.equals(otherHandshake.cipherSuite)
                && peerCertificates.equals(otherHandshake.peerCertificates)
                && localCertificates.equals(otherHandshake.localCertificates);
    }

    /**
     * 计算哈希值
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + tlsVersion.hashCode();
        result = 31 * result + cipherSuite.hashCode();
        result = 31 * result + peerCertificates.hashCode();
        result = 31 * result + localCertificates.hashCode();
        return result;
    }
}
