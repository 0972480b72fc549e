package com.elnorel.spycatsquad;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the effective top-level domain plus one of a domain using the public
 * suffix rules bundled as a resource.
 */
public final class PublicSuffixList {

  private static final byte[] WILDCARD = { '*' };

  private static final String[] EMPTY = new String[0];

  private static final String[] DEFAULT_RULE = { StringDecryptor.decrypt("") };

  private static final PublicSuffixList INSTANCE = new PublicSuffixList();

  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }

  /**
   * True after we've attempted to read the list for the first time.
   */
  private final AtomicBoolean loaded = new AtomicBoolean(false);

  /**
   * Released once the list is available.
   */
  private final CountDownLatch loadedLatch = new CountDownLatch(1);

  private byte[] normalRules;

  private byte[] exceptionRules;

  /**
   * Returns the effective top-level domain plus one (eTLD+1) of {@code domain}, or null if the domain is itself a
   * public suffix.
   */
  public final String getEffectiveTldPlusOne(String domain) {
    if (domain == null) {
      throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    String unicodeDomain = IDN.toUnicode(domain);
    String[] domainLabels = unicodeDomain.split(StringDecryptor.decrypt(""));
    String[] rule = findRules(domainLabels);
    if (domainLabels.length == rule.length && rule[0].charAt(0) != '!') {
      return null; // The domain is a public suffix.
    }

    int firstLabelOffset;
    if (rule[0].charAt(0) == '!') {
      // Exception rules hold the effective TLD plus one.
      firstLabelOffset = domainLabels.length - rule.length;
    } else {
      // Otherwise the rule is for a public suffix, so we must take one more label.
      firstLabelOffset = domainLabels.length - (rule.length + 1);
    }

    StringBuilder effectiveTldPlusOne = new StringBuilder();
    String[] domainLabelsUtf8Bytes = domain.split(StringDecryptor.decrypt(""));
    for (int i = firstLabelOffset; i < domainLabelsUtf8Bytes.length; i++) {
      effectiveTldPlusOne.append(domainLabelsUtf8Bytes[i]).append('.');
    }
    effectiveTldPlusOne.deleteCharAt(effectiveTldPlusOne.length() - 1);

    return effectiveTldPlusOne.toString();
  }

  /**
   * Returns the labels of the prevailing rule for {@code domainLabels}, reading the rule tables from the resource on
   * first use.
   */
  private String[] findRules(String[] domainLabels) {
    if (!loaded.get() && loaded.compareAndSet(false, true)) {
      boolean interrupted = false;
      try {
        while (true) {
          try {
            InputStream publicSuffixListInputStream = PublicSuffixList.class
                .getResourceAsStream(StringDecryptor.decrypt(""));
            if (publicSuffixListInputStream != null) {
              // Read both rule tables from the resource.
              BufferedSource bufferedSource = StreamUtils2
                  .buffer(new GzipSource(StreamUtils2.source(publicSuffixListInputStream)));

              byte[] rulesValue;
              byte[] exceptionsValue;
              try {
                int totalBytes = bufferedSource.readInt();
                rulesValue = new byte[totalBytes];
                bufferedSource.readFully(rulesValue);

                totalBytes = bufferedSource.readInt();
                exceptionsValue = new byte[totalBytes];
                bufferedSource.readFully(exceptionsValue);
              } finally {
                EmptyRequestBody.closeQuietly(bufferedSource);
              }

              // Success! Store the instance variables atomically.
              synchronized (this) {
                normalRules = rulesValue;
                exceptionRules = exceptionsValue;
              }

              // Note: We don't set loadedLatch on failure.
              loadedLatch.countDown();
            }
            break;
          } catch (InterruptedIOException e) {
            Thread.interrupted(); // Clear the flag for the retry; it is set again below.
            interrupted = true;
          } catch (IOException e) {
            LogFactory.get().log(5, StringDecryptor.decrypt(""), e);
            break;
          }
        }
      } finally {
        if (interrupted) {
          Thread.currentThread().interrupt(); // Retain interrupted status.
        }
      }
    } else {
      // Wait for the rules to be read; an interruption ends the wait.
      try {
        loadedLatch.await();
      } catch (InterruptedException ignored) {
      }
    }

    synchronized (this) {
      if (normalRules == null) {
        throw new IllegalStateException(StringDecryptor.decrypt(""));
      }
    }

    // Encode each domain label as UTF-8.
    byte[][] domainLabelsUtf8Bytes = new byte[domainLabels.length][];
    for (int i = 0; i < domainLabels.length; i++) {
      domainLabelsUtf8Bytes[i] = domainLabels[i].getBytes(EmptyRequestBody.UTF8);
    }

    String exactMatch = null;
    for (int labelIndex = 0; labelIndex < domainLabelsUtf8Bytes.length; labelIndex++) {
      String rule = findMatchingRule(normalRules, domainLabelsUtf8Bytes, labelIndex);
      if (rule != null) {
        exactMatch = rule;
        break; // Prevailing rule found.
      }
    }

    String wildcardMatch = null;
    if (domainLabelsUtf8Bytes.length > 1) {
      byte[][] labelsWithWildcard = domainLabelsUtf8Bytes.clone();
      for (int labelIndex = 0; labelIndex < labelsWithWildcard.length - 1; labelIndex++) {
        labelsWithWildcard[labelIndex] = WILDCARD;
        String rule = findMatchingRule(normalRules, labelsWithWildcard, labelIndex);
        if (rule != null) {
          wildcardMatch = rule;
          break; // Prevailing wildcard rule found.
        }
      }
    }

    // Exception rules are only looked up when a wildcard rule matched.
    String exceptionMatch = null;
    if (wildcardMatch != null) {
      for (int labelIndex = 0; labelIndex < domainLabelsUtf8Bytes.length - 1; labelIndex++) {
        String rule = findMatchingRule(exceptionRules, domainLabelsUtf8Bytes, labelIndex);
        if (rule != null) {
          exceptionMatch = rule;
          break;
        }
      }
    }

    if (exceptionMatch != null) {
      return (StringDecryptor.decrypt("") + exceptionMatch).split(StringDecryptor.decrypt(""));
    }

    if (exactMatch == null && wildcardMatch == null) {
      // No rule matched.
      return DEFAULT_RULE;
    }

    String[] exactRuleLabels = exactMatch != null ? exactMatch.split(StringDecryptor.decrypt("")) : EMPTY;
    String[] wildcardRuleLabels = wildcardMatch != null ? wildcardMatch.split(StringDecryptor.decrypt("")) : EMPTY;

    return exactRuleLabels.length > wildcardRuleLabels.length ? exactRuleLabels : wildcardRuleLabels;
  }

  /**
   * Binary-searches the newline-separated {@code haystackRules} for the rule equal to the labels of
   * {@code needleLabels} starting at {@code needleIndex}, joined with dots. Returns that rule, or null if there is none.
   */
  private static String findMatchingRule(byte[] haystackRules, byte[][] needleLabels, int needleIndex) {
    int lo = 0;
    int hi = haystackRules.length;
    while (lo < hi) {
      int mid = (lo + hi) / 2;
      // Go to the previous \n.
      while (mid > -1 && haystackRules[mid] != '\n') {
        mid--;
      }
      mid++;

      // Find the end of the rule (without \n) that starts at mid.
      int end = 1;
      while (haystackRules[mid + end] != '\n') {
        end++;
      }
      int compareResult;

      int ruleSize = end;
      int needleOffset0 = needleIndex;
      int needleOffset1 = 0;
      int ruleOffset = 0;

      boolean expectDot = false;
      while (true) {
        int byte0;
        if (expectDot) {
          expectDot = false;
          byte0 = '.';
        } else {
          byte0 = needleLabels[needleOffset0][needleOffset1] & 0xff;
        }
        int byte1 = haystackRules[mid + ruleOffset] & 0xff;

        // Compare bytes. Positive values are later in the alphabet, and negative values are earlier.
        compareResult = byte0 - byte1;
        if (compareResult != 0) {
          break;
        }
        ruleOffset++;
        needleOffset1++;

        if (ruleOffset == ruleSize) {
          // We've reached the end of the rule.
          break;
        }
        if (needleLabels[needleOffset0].length == needleOffset1) {
          // We've exhausted this needle label.
          if (needleOffset0 == needleLabels.length - 1) {
            // We've exhausted all labels. Needle is shorter than the rule.
            break;
          }
          // Start the next label.
          needleOffset0++;
          needleOffset1 = -1; // Since we use next++ below.
          expectDot = true;
        }
      }

      if (compareResult < 0) {
        hi = mid - 1; // Needle comes earlier in alphabetical order.
      } else if (compareResult > 0) {
        lo = mid + end + 1; // Needle comes later in alphabetical order.
      } else {
        int rule0Rem = ruleSize - ruleOffset; // # of rule bytes not looked at yet.

        int rule1Rem = needleLabels[needleOffset0].length - needleOffset1;
        for (int i = needleOffset0 + 1; i < needleLabels.length; i++) {
          rule1Rem += needleLabels[i].length;
        }

        if (rule1Rem < rule0Rem) {
          hi = mid - 1; // Needle is shorter than the rule.
        } else if (rule1Rem > rule0Rem) {
          lo = mid + end + 1; // Needle is longer than the rule.
        } else {
          return new String(haystackRules, mid, ruleSize, EmptyRequestBody.UTF8); // Needle matches the rule.
        }
      }
    }

    return null;
  }
}
