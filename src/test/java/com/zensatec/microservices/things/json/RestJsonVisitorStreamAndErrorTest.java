/*
 * Checks the stream overload of RestJsonVisitor.execute and how it fails: the bytes written must
 * decode as UTF-8 to the same text the string overload returns, the stream must be closed after
 * success and after a write failure, and each failure set up here must reach the caller as a
 * RestException.
 */
package com.zensatec.microservices.things.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zensatec.microservices.rest.RestException;
import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestList;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.RestThingType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class RestJsonVisitorStreamAndErrorTest {

  /** Remembers that it was closed; fails every write when failing is set. */
  static class Sink extends ByteArrayOutputStream {
    boolean failing;
    boolean closed;

    @Override
    public void write(byte[] bytes) throws IOException {
      if (failing) {
        throw new IOException("disk full");
      }
      super.write(bytes);
    }

    @Override
    public void close() {
      closed = true;
    }
  }

  @Test
  public void streamsTheSameTextAsUtf8AndCloses() throws Exception {
    RestDocument doc = new RestDocument("doc");
    RestObject inner = new RestObject("inner", doc);
    // The two non-ASCII characters take two and three bytes in UTF-8, so writing in any other
    // charset would make the decoded text differ.
    inner.addMember("name", RestThingType.String, "Zoë €");
    doc.addMember("inner", RestThingType.Object, inner);
    RestList<Integer> list = new RestList<>("list", RestThingType.Integer, doc);
    list.add(1);
    list.add(2);
    doc.addMember("list", RestThingType.List, list);
    Sink sink = new Sink();
    RestJsonVisitor.execute(doc, sink);
    assertEquals(RestJsonVisitor.execute(doc), new String(sink.toByteArray(), StandardCharsets.UTF_8));
    assertTrue(sink.closed);
  }

  @Test
  public void blobThrowsNotImplementedOnceTheVisitIsOver() {
    RestDocument doc = new RestDocument("doc");
    doc.addMember("data", RestThingType.Blob, new byte[] { 1 });
    doc.addMember("after", RestThingType.Integer, 2);
    Sink sink = new Sink();
    try {
      RestJsonVisitor.execute(doc, sink);
      fail();
    }
    catch (RestException ex) {
      // The expected message joins the prefix directly to the type name, with no space between
      // them.
      assertEquals("Type not implemented!Blob", ex.getMessage());
      assertTrue(ex.getCause() instanceof NotImplementedException);
      // The member after the blob is expected in the output, so the walk must go past the failing
      // member before the exception reaches the caller.
      assertTrue(new String(sink.toByteArray(), StandardCharsets.UTF_8).contains("\"after\": 2"));
    }
  }

  @Test
  public void unknownTypeThrows() {
    RestDocument doc = new RestDocument("doc");
    // The StringBuilder item maps to Object through RestThingType.valueOf; the expected message
    // has two spaces between that type and the item's text.
    doc.addMember("odd", RestThingType.List, Arrays.asList(1, new StringBuilder("x")));
    try {
      RestJsonVisitor.execute(doc);
      fail();
    }
    catch (RestException ex) {
      assertEquals("Unknown Type=Object  x", ex.getMessage());
    }
  }

  @Test
  public void memberThatCanNotBeWrittenThrows() {
    RestDocument doc = new RestDocument("doc");
    // A String declared as Date is expected to fail with a ClassCastException as its cause.
    doc.addMember("day", RestThingType.Date, "2023-11-14");
    try {
      RestJsonVisitor.execute(doc);
      fail();
    }
    catch (RestException ex) {
      assertTrue(ex.getCause() instanceof ClassCastException);
    }
  }

  @Test
  public void ioExceptionBecomesRestExceptionAndCloses() {
    RestDocument doc = new RestDocument("doc");
    doc.addMember("n", RestThingType.Integer, 1);
    Sink sink = new Sink();
    // With failing set, the first write(byte[]) throws; the test expects the generic message and a
    // closed sink anyway.
    sink.failing = true;
    try {
      RestJsonVisitor.execute(doc, sink);
      fail();
    }
    catch (RestException ex) {
      assertEquals("IO Exception", ex.getMessage());
      assertTrue(sink.closed);
    }
  }
}
