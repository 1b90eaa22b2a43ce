/*
 * Names the kinds of values a thing tree can hold and maps a runtime Java value to one of them.
 */
package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestThing;

public enum RestThingType {
  /**
   * These constant names hide the java.lang types of the same name inside this enum, which is why
   * valueOf spells those types out in full.
   */
  Object, List, Dictionary, Integer, Long, Short, Boolean, Decimal, Double, BigDecimal, Byte,
  String, Character, Date, Timestamp, Enumeration, Clob, Blob;

  /**
   * The type of a runtime value: a thing's own type, a java.util.List as List, and Object for any
   * value that no other type names.
   */
  public static RestThingType valueOf(java.lang.Object value) {
    // A call whose argument has compile-time type String binds to the enum's own valueOf(String),
    // which looks up a constant by name, so a string must be passed as Object to reach this
    // method.
    if (value instanceof RestThing) {
      return ((RestThing) value).getRestThingType();
    }
    if (value instanceof java.lang.Integer) {
      return Integer;
    }
    if (value instanceof java.lang.Long) {
      return Long;
    }
    if (value instanceof java.lang.Short) {
      return Short;
    }
    if (value instanceof java.lang.Byte) {
      return Byte;
    }
    if (value instanceof java.lang.Boolean) {
      return Boolean;
    }
    // A Float maps to Decimal, while a Double keeps its own constant.
    if (value instanceof java.lang.Float) {
      return Decimal;
    }
    if (value instanceof java.lang.Double) {
      return Double;
    }
    if (value instanceof java.math.BigDecimal) {
      return BigDecimal;
    }
    if (value instanceof java.lang.String) {
      return String;
    }
    if (value instanceof java.lang.Character) {
      return Character;
    }
    // Only java.sql.Date and Timestamp are matched; a plain java.util.Date falls through to
    // Object.
    if (value instanceof java.sql.Date) {
      return Date;
    }
    if (value instanceof java.sql.Timestamp) {
      return Timestamp;
    }
    // Any enum constant, such as a Color.RED, maps to Enumeration.
    if (value instanceof Enum) {
      return Enumeration;
    }
    if (value instanceof java.sql.Clob) {
      return Clob;
    }
    if (value instanceof java.sql.Blob) {
      return Blob;
    }
    if (value instanceof java.util.List) {
      return List;
    }
    // A null value lands here too, since instanceof is false for null; so does a StringBuilder.
    return Object;
  }
}
