package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public final class SignatureHasher {
    private static HashMap<String, ArrayList<String>> cache = new HashMap();

    public static String getSignatureString(Context context) {
        StringBuilder builder = new StringBuilder();
        ArrayList signatures = getSignatureList(context, StringDecryptor.decrypt(""));
        if (signatures != null && signatures.size() != 0) {
            for(int i = 0; i < signatures.size(); ++i) {
                builder.append((String)signatures.get(i));
                if (i < signatures.size() - 1) {
                    builder.append(StringDecryptor.decrypt(""));
                }
            }
        }
        return builder.toString();
    }

    private static String hashSignature(Signature signature, String hashAlgorithm) {
        byte[] bytes = signature.toByteArray();
        String result = StringDecryptor.decrypt("");

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(hashAlgorithm);
            if (messageDigest != null) {
                bytes = messageDigest.digest(bytes);
                StringBuilder stringBuilder = new StringBuilder();
                byte[] digest = bytes;
                int length = bytes.length;

                for(int i = 0; i < length; ++i) {
                    int b = digest[i];
                    stringBuilder.append(Integer.toHexString(b & 255 | 256).substring(1, 3).toUpperCase());
                    stringBuilder.append(StringDecryptor.decrypt(""));
                }
                result = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
            }
        } catch (Exception ignored) {
            Logger6.logError();
        }
        return result;
    }

    private static ArrayList<String> getSignatureList(Context context, String digestAlgorithm) {
        if (context != null && digestAlgorithm != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
                return null;
            } else {
                if (cache.get(digestAlgorithm) != null) {
                    return cache.get(digestAlgorithm);
                } else {
                    ArrayList<String> strings = new ArrayList();

                    try {
                        Signature[] signatures = getPackageSignatures(context, packageName);
                        int len = signatures.length;
                        for (int i = 0; i < len; ++i) {
                            Signature signature = signatures[i];
                            String string = StringDecryptor.decrypt("");
                            if (StringDecryptor.decrypt("").equals(digestAlgorithm)) {
                                string = hashSignature(signature, StringDecryptor.decrypt(""));
                            } else if (StringDecryptor.decrypt("").equals(digestAlgorithm)) {
                                string = hashSignature(signature, StringDecryptor.decrypt(""));
                            } else if (StringDecryptor.decrypt("").equals(digestAlgorithm)) {
                                string = hashSignature(signature, StringDecryptor.decrypt(""));
                            }

                            strings.add(string);
                        }
                    } catch (Exception e) {
                        Logger6.logError();
                    }

                    cache.put(digestAlgorithm, strings);
                    return strings;
                }
            }
        } else {
            return null;
        }
    }


    private static Signature[] getPackageSignatures(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            Logger6.logError();
            return null;
        }
    }
}
