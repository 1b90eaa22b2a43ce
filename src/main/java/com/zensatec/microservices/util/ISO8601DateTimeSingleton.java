package com.zensatec.microservices.util;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Formats dates as ISO 8601 date-times in UTC, so the text does not depend on the machine's zone.
 */
public final class ISO8601DateTimeSingleton {

  private static final ISO8601DateTimeSingleton INSTANCE = new ISO8601DateTimeSingleton();

  /**
   * DateTimeFormatter is immutable and can be shared across threads. With UTC, XXX writes Z, and
   * SSS keeps milliseconds.
   */
  private final DateTimeFormatter formatter =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);

  private ISO8601DateTimeSingleton() {
  }

  public static ISO8601DateTimeSingleton getInstance() {
    return INSTANCE;
  }

  /**
   * A null date throws NullPointerException at getTime.
   */
  public String getIsoDate(Date date) {
    // getTime rather than toInstant, which java.sql.Date does not support.
    return formatter.format(Instant.ofEpochMilli(date.getTime()));
  }
}
