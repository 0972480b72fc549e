package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Headers {
    public static final class Builder {
        final List<String> namesAndValues = new ArrayList<>(20);

        private static void checkNameAndValue(String name, String value) {
            if (name == null) throw new NullPointerException(StringDecryptor.decrypt(""));
            if (name.isEmpty()) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            for (int i = 0, length = name.length(); i < length; i++) {
                char c = name.charAt(i);
                if (c <= '\u0020' || c >= '\u007f') {
                    throw new IllegalArgumentException(EmptyRequestBody.format(StringDecryptor.decrypt(""), Integer.valueOf(c), Integer.valueOf(i), name));
                }
            }
            if (value == null)
                throw new NullPointerException(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""));
            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                    throw new IllegalArgumentException(EmptyRequestBody.format(StringDecryptor.decrypt(""), Integer.valueOf(c), Integer.valueOf(i), name, value));
                }
            }
        }

        public final Builder removeAll(String name) {
            for (int i = 0; i < namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    namesAndValues.remove(i);
                    namesAndValues.remove(i);
                    i -= 2;
                }
            }
            return this;
        }

        public final Builder add(String name, String value) {
            checkNameAndValue(name, value);
            return addLenient(name, value);
        }

        public final Headers build() {
            return new Headers(this);
        }

        final Builder addLenient(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }

        public final Builder set(String name, String value) {
            checkNameAndValue(name, value);
            removeAll(name);
            addLenient(name, value);
            return this;
        }
    }

    public final String[] namesAndValues;

    Headers(Builder builder) {
        this.namesAndValues =
                builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    private static String lookup(String[] namesAndValues, String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) return namesAndValues[i + 1];
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Headers
                && Arrays.equals(((Headers) other).namesAndValues, this.namesAndValues);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0, size = namesAndValues.length / 2; i < size; i++) {
            result
                    .append(this.name(i))
                    .append(StringDecryptor.decrypt(""))
                    .append(this.value(i))
                    .append("\n");
        }
        return result.toString();
    }

    public final Builder newBuilder() {
        Builder result = new Builder();
        Collections.addAll(result.namesAndValues, namesAndValues);
        return result;
    }

    public final String name(int index) {
        return namesAndValues[index * 2];
    }

    public final String get(String name) {
        return lookup(namesAndValues, name);
    }

    public final String value(int index) {
        return namesAndValues[index * 2 + 1];
    }
}
