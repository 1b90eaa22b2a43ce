/*
 * A checked exception carrying a message and, optionally, the cause it wraps.
 */
package com.zensatec.microservices.rest;

public class RestException extends Exception {

  private static final long serialVersionUID = 1L;

  public RestException(String message) {
    super(message);
  }

  public RestException(String message, Throwable cause) {
    super(message, cause);
  }
}
