/*
 * Turns JSON configuration into chunk-count rules for downloads. SizeRangeLimit maps a length in
 * bytes to a count by whole-MB ranges, UrlLimit applies it only when UrlRules matches its URL, and
 * LevelAdjustRule shifts, reduces or replaces a count according to the NetworkQuality level. Both
 * config classes read a mode integer: size ranges act in modes 1 and 3, level adjustments in modes
 * 2 and 3, so mode 3 enables both. Missing or unparsable config leaves each rule neutral,
 * returning 1 for size and the input count for level.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.i.NetworkQuality;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 청크(스레드) 수 규칙 모음
 *
 * 구조:
 *   - UrlLimit: URL 조건이 맞을 때만 내부 SizeRangeLimit를 적용
 *   - SizeRangeLimit: 파일 크기(MB 단위) 구간별로 청크 수를 정하는 규칙
 *   - LevelAdjustRule: h 단계별로 청크 수를 더하거나 빼거나 바꾸는 규칙
 */
public final class RateLimits {

    /**
     * Shared static holder; nothing in this class assigns it.
     */
    static SizeRangeLimit sizeLimit;

    /** URL 조건이 맞을 때만 내부 SizeRangeLimit를 적용합니다. 그 밖에는 1. */
    static final class UrlLimit implements LongToIntMapper {
        /**
         * May be null, in which case calculate returns 1 even for matching URLs.
         */
        private SizeRangeLimit delegate;
        private final String url;

        public UrlLimit(SizeRangeLimit limit, String url) {
            delegate = limit;
            this.url = url;
        }

        @Override
        public final int calculate(long length) {
            // URL match is checked first; the size rule runs only on a match.
            if (UrlRules.matches(url)) {
                SizeRangeLimit limit = delegate;
                if (limit != null) {
                    return limit.calculate(length);
                }
            }
            return 1;
        }
    }

    /** 파일 크기(MB) 구간별 청크 수. 각 항목은 int[3]{청크 수, 하한, 상한}. mode 1 또는 3 에서만 적용. */
    static final class SizeRangeLimit implements LongToIntMapper {
        /**
         * Entries are int[3]{count, low MB, high MB}, in parse order.
         */
        private ArrayList<int[]> ranges = new ArrayList<>();
        private int mode;

        public SizeRangeLimit(JSONObject object) {
            // The mode defaults to 0, which makes calculate always return 1.
            mode = object.optInt(StringDecryptor.decrypt(""), 0);
            parse(object);
        }

        private void parse(JSONObject object) {
            // A missing key leaves ranges empty.
            if (object != null && object.has(StringDecryptor.decrypt(""))) {
                String config = object.opt(StringDecryptor.decrypt("")).toString();
                if (TextUtils.isEmpty(config)) {
                    return;
                }
                JSONObject configObject = null;
                try {
                    // Malformed JSON is caught and logged, and leaves ranges empty.
                    configObject = new JSONObject(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (configObject == null) {
                    return;
                }
                // Index 0 is unused, so each index 1 to 4 is itself the chunk count for its
                // ranges.
                String[] values = new String[5];
                String[][] parts = new String[5][];
                values[1] = configObject.optString(StringDecryptor.decrypt(""));
                values[2] = configObject.optString(StringDecryptor.decrypt(""));
                values[3] = configObject.optString(StringDecryptor.decrypt(""));
                values[4] = configObject.optString(StringDecryptor.decrypt(""));
                // 인덱스(1~4)가 청크 수, 값은 하한/상한 쌍의 나열
                for (int i = 1; i < 5; i++) {
                    if (!TextUtils.isEmpty(values[i])) {
                        parts[i] = values[i].split(StringDecryptor.decrypt(""));
                        // Parts are taken in pairs and an odd trailing part is ignored; for
                        // example, parts [0, 10, 50, 100] at index 2 add {2,0,10} and {2,50,100}.
                        for (int j = 0; j < parts[i].length - 1; j += 2) {
                            // parseInt is not inside the try, so a non-numeric part throws
                            // NumberFormatException out of the constructor.
                            ranges.add(new int[]{i, Integer.parseInt(parts[i][j]), Integer.parseInt(parts[i][j + 1])});
                        }
                    }
                }
            }
        }

        @Override
        public final int calculate(long length) {
            int currentMode = mode;
            if (currentMode == 1 || currentMode == 3) {
                // Integer division truncates to whole MB: 20,971,519 bytes gives 19, and
                // 20,971,520 gives 20.
                int sizeMb = (int) (length / 1048576L);
                // The first matching range wins, so overlapping ranges resolve by index and then
                // pair order.
                for (int i = 0; i < ranges.size(); i++) {
                    int[] range = ranges.get(i);
                    // Ranges are half-open: with {3, 10, 20}, 10 MB matches and 20 MB does not.
                    if (sizeMb >= range[1] && sizeMb < range[2]) {
                        return range[0];
                    }
                }
            }
            // Fallback when the mode is off or no range contains the size.
            return 1;
        }
    }

    /** h 단계별 청크 수 보정. 각 항목은 int[2]{방식(1 더하기, 2 빼기, 3 바꾸기), 수치}. mode 2 또는 3 에서만 적용. */
    static final class LevelAdjustRule implements ChunkCountAdjuster {
        /**
         * Entries are int[2]{method, amount}, one for each NetworkQuality level in order.
         */
        private ArrayList<int[]> adjustments = new ArrayList<>();
        private int mode;

        public LevelAdjustRule(JSONObject object) {
            mode = object.optInt(StringDecryptor.decrypt(""), 0);
            parse(object);
        }

        private void parse(JSONObject object) {
            if (object != null && object.has(StringDecryptor.decrypt(""))) {
                String config = object.opt(StringDecryptor.decrypt("")).toString();
                if (TextUtils.isEmpty(config)) {
                    return;
                }
                JSONObject configObject = null;
                try {
                    configObject = new JSONObject(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (configObject == null) {
                    return;
                }
                String methods = configObject.optString(StringDecryptor.decrypt(""));
                String amounts = configObject.optString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(methods) && !TextUtils.isEmpty(amounts)) {
                    String[] methodParts = methods.split(StringDecryptor.decrypt(""));
                    String[] amountParts = amounts.split(StringDecryptor.decrypt(""));
                    // At least five parts are needed in each list; only the first five are used,
                    // otherwise the list stays empty.
                    if (methodParts.length >= 5 && amountParts.length >= 5) {
                        for (int i = 0; i < 5; i++) {
                            adjustments.add(new int[]{Integer.parseInt(methodParts[i]), Integer.parseInt(amountParts[i])});
                        }
                    }
                }
            }
        }

        @Override
        public final int apply(int count, NetworkQuality level) {
            int currentMode = mode;
            if (currentMode == 2 || currentMode == 3) {
                // Fewer than five entries means the config was absent or rejected, so the count
                // passes through.
                if (adjustments.size() < 5) {
                    return count;
                }
                int[] rule = null;
                // The five quality levels map to indices 0 to 4 in order from UNKNOWN to
                // EXCELLENT.
                switch (level) {
                    case UNKNOWN:
                        rule = adjustments.get(0);
                        break;
                    case POOR:
                        rule = adjustments.get(1);
                        break;
                    case MODERATE:
                        rule = adjustments.get(2);
                        break;
                    case GOOD:
                        rule = adjustments.get(3);
                        break;
                    case EXCELLENT:
                        rule = adjustments.get(4);
                        break;
                    default:
                        break;
                }
                if (rule != null && rule.length >= 2) {
                    // An unknown method code leaves the count unchanged, but it is still clamped
                    // below.
                    switch (rule[0]) {
                        case 1:
                            count += rule[1];
                            break;
                        case 2:
                            count -= rule[1];
                            break;
                        case 3:
                            count = rule[1];
                            break;
                        default:
                            break;
                    }
                    // Results are clamped to at least 1: count 4 with {2,5} gives -1, which
                    // becomes 1, and count 4 with {1,2} gives 6.
                    if (count > 1) {
                        return count;
                    }
                    return 1;
                }
            }
            // Modes other than 2 and 3 return the count unchanged, with no clamping.
            return count;
        }
    }
}
