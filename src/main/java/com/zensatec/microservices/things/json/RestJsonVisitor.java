/*
 * Turns a tree of REST things into indented JSON text, with composites writing their opening
 * brackets on begin visits and closing them on end visits. A visitor instance holds the shared
 * state: the text buffer, the current indent depth in tabs, the last error and an optional output
 * stream. Lists and dictionaries write their own items by iterating them, and members pick how to
 * render their value from the declared thing type. Without a stream the whole text builds up in
 * the buffer; with one, each finished composite is flushed and the buffer is started over.
 */
package com.zensatec.microservices.things.json;

import com.zensatec.microservices.rest.RestException;
import com.zensatec.microservices.things.RestDictionary;
import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestList;
import com.zensatec.microservices.things.RestMember;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.RestThingType;
import com.zensatec.microservices.things.Thing;
import com.zensatec.microservices.things.abstracts.RestScope;
import com.zensatec.microservices.things.abstracts.RestThing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;
import com.zensatec.microservices.util.ISO8601DateTimeSingleton;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

/**
 * Serializes a RestThing tree to indented JSON by visiting it. Each composite appends its members
 * followed by ",\n" and its end visit deletes the last comma in the buffer unless it is empty, so
 * separators never need look-ahead. Errors are stored in excep and rethrown by execute rather than
 * thrown from inside the visit.
 */
public class RestJsonVisitor extends RestThingVisitor {

  /**
   * Text not yet returned or flushed; in stream mode it is replaced by a fresh builder after each
   * write, so it only ever holds the current unflushed tail.
   */
  protected StringBuilder buffer = null;
  /**
   * Only one error is kept: each later failure overwrites the earlier one, and the visit carries
   * on regardless.
   */
  protected RestException excep = null;
  /**
   * Null selects in-memory mode; when set, every end visit of a document, object, list or
   * dictionary writes the buffer out.
   */
  protected OutputStream outStream = null;
  
  protected RestJsonVisitor() {
    this.buffer = new StringBuilder();
  }

  /**
   * Indent depth, raised by each opening bracket and lowered before its closing bracket so the
   * closer lines up with its parent.
   */
  protected int tabs = 0;

  /**
   * Returns the complete JSON text, or throws the stored error and discards whatever partial text
   * was built.
   */
  public static String execute(RestThing thing) throws RestException {

    RestJsonVisitor visitor = new RestJsonVisitor();
    thing.visit(visitor);
    if (visitor.excep != null) {
      throw visitor.excep;
    }

    return visitor.buffer.toString();
  }

  /**
   * Streams each completed document, object, list or dictionary to the stream as UTF-8 and clears
   * the buffer. The stream is always closed, even when an error is rethrown, and a failure while
   * closing is thrown as a RestException in place of any earlier error.
   */
  public static void execute(RestThing thing, OutputStream stream) throws RestException {
    try {
      RestJsonVisitor visitor = new RestJsonVisitor();
      visitor.outStream = stream;
      thing.visit(visitor);
      if (visitor.excep != null) {
        throw visitor.excep;
      }
    }
    finally {
      // Because this runs in finally, a close failure replaces any error already being thrown from
      // the try block.
      try { stream.close(); } catch (IOException ioex) { throw new RestException("IO Exception", ioex); }
    }
  }

  @Override
  public boolean beginVisitOfRestDocument(RestDocument value) {
    buffer.append('{').append('\n');
    tabs++;
    return true;
  }

  @Override
  public void endVisitOfRestDocument(RestDocument value) {
    try {
      tabs--;
      // Removes the separator that the last member appended, so the final member is not followed
      // by a comma.
      int index = buffer.lastIndexOf(",");
      if (index != -1) {
        buffer.deleteCharAt(index);
      }
      buffer.append('}').append('\n');
      if (this.outStream != null) {
        this.outStream.write(buffer.toString().getBytes("UTF-8"));
        buffer = new StringBuilder();
      }
    }
    catch (IOException ex) {
      excep = new RestException("IO Exception", ex);
    }
  }

  @Override
  public boolean beginVisitOfRestObject(RestObject value) {
    // A RestDictionary is also a RestObject, and its braces and indent come from
    // beginVisitOfRestDictionary, so doing them here too would double them.
    if (value instanceof RestDictionary) {
      return true;
    }
    tabs++;
    buffer.append('{').append('\n');
    return true;
  }

  @Override
  public void endVisitOfRestObject(RestObject value) {
    if (value instanceof RestDictionary) {
      return;
    }
    try {
      // A buffer ending in "{\n" means no members were written; the last comma then belongs to an
      // enclosing container and must be kept.
      if (!buffer.toString().endsWith("{\n")) {
        int index = buffer.lastIndexOf(",");
        if (index != -1) {
          buffer.deleteCharAt(index);
        }
      }
      tabs--;
      // Runs after the decrement, so the closing brace sits at the parent's depth.
      insertTabs();
      buffer.append('}');
      if (this.outStream != null) {
        this.outStream.write(buffer.toString().getBytes("UTF-8"));
        buffer = new StringBuilder();
      }
    }
    catch (IOException ex) {
      excep = new RestException("IO Exception", ex);
    }
  }

  @Override
  public boolean beginVisitOfRestScope(RestScope value) {
    return true;
  }

  @Override
  public void endVisitOfRestScope(RestScope value) {
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public boolean beginVisitOfRestList(RestList value) {
    tabs++;
    buffer.append('[').append('\n');
    // Items are written here directly rather than left to child visits, each indented one level
    // deeper than the list.
    Iterator iter = value.iterator();
    while (iter.hasNext()) {
      Object item = iter.next();
      insertTabs();
      if (item == null) {
        // The null value is picked by the list's element type: "{}" for Object, "[]" for List
        // and "null" otherwise.
        if (value.getOfType() == RestThingType.Object) {
          buffer.append("{}");
        }
        else if (value.getOfType() == RestThingType.List) {
          buffer.append("[]");
        }
        else buffer.append("null");
      }
      else {
        // The list's declared element type, not each item's runtime class, decides how items are
        // rendered.
        switch (value.getOfType()) {
          case Object:
            ((RestThing)item).visit(this);
            break;
          case List:
            if (item instanceof Thing) {
              ((RestThing) item).visit(this);
            }
            else {
              primitiveToJson(value.getOfType(), item);
            }
            break;
          default:
            primitiveToJson(value.getOfType(), item);
            break;
        }
      }
      // Every item, the last included, gets a trailing comma; endVisitOfRestList deletes the final
      // one.
      buffer.append(',').append('\n');
    }
    return false;
  }

  @Override
  public void endVisitOfRestList(RestList value) {
    try {
      // An empty list has no trailing comma; the last one belongs to an enclosing container.
      int index = buffer.lastIndexOf(",");
      // The isEmpty guard keeps an empty list from deleting a separator written before its opening
      // bracket.
      if (index != -1 && !value.isEmpty()) {
        buffer.deleteCharAt(index);
      }
      tabs--;
      insertTabs();
      buffer.append(']');
      if (outStream != null) {
        outStream.write(buffer.toString().getBytes("UTF-8"));
        buffer = new StringBuilder();
      }
    }
    catch (IOException ex) {
      excep = new RestException("IO Exception", ex);
    }
  }

  @Override
  public boolean beginVisitOfRestDictionary(RestDictionary value) {
    tabs++;
    buffer.append('{').append('\n');
    Iterator<String> iter = value.iteratorDict();
    // The first key is indented here; later keys are indented only when another key follows, so no
    // stray tabs are left before the closing brace.
    insertTabs();
    while (iter.hasNext()) {
      String key = iter.next();
      // Keys are JSON-escaped and followed by a colon without a space, unlike member names.
      buffer.append('"').append(StringEscapeUtils.escapeJson(key)).append('"').append(':');
      Object item = value.getDict(key);
      // A null value is written as a null list item is.
      if (item == null) {
        buffer.append(value.getOfType() == RestThingType.Object ? "{}" : value.getOfType() == RestThingType.List ? "[]" : "null");
      }
      else switch(value.getOfType()) {
        case Object:
          ((RestThing)item).visit(this);
          break;
        case List:
          if (item instanceof Thing) {
            ((RestThing) item).visit(this);
          }
          else {
            primitiveToJson(value.getOfType(), item);
          }
          break;
        default:
          primitiveToJson(value.getOfType(), item);
          break;
      }
      buffer.append(',').append('\n');
      if (iter.hasNext()) {
        insertTabs();
      }
    }
    return false;
  }

  @Override
  public void endVisitOfRestDictionary(RestDictionary value) {
    try {
      int index = buffer.lastIndexOf(",");
      // Same guard as for lists: an empty dictionary wrote no comma of its own.
      if (index != -1 && !value.isDictEmpty()) {
        buffer.deleteCharAt(index);
      }
      tabs--;
      insertTabs();
      buffer.append('}');
      if (outStream != null) {
        outStream.write(buffer.toString().getBytes("UTF-8"));
        buffer = new StringBuilder();
      }
    }
    catch (IOException ex) {
      excep = new RestException("IO Exception", ex);
    }
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public boolean beginVisitOfRestMember(RestMember value) {
    insertTabs();
    try {
      // Inside a list, members are written as bare values with no name.
      if (value.getParent().getRestThingType() != RestThingType.List) {
        buffer.append('"').append(value.getIdentifier()).append('"').append(": ");
      }
      if (value.getValue() == null) {
        if (value.getRestThingType() == RestThingType.Object) {
          buffer.append("{}");
        }
        else if (value.getRestThingType() == RestThingType.List) {
          buffer.append("[]");
        }
        else buffer.append("null");
      }
      else if (value.getRestThingType() == RestThingType.Object) {
        RestObject obj = (RestObject) value.getValue();
        // Objects of a concrete class are visited even when empty, so they get their normal
        // braces; others short-circuit to "{}" when they have no members.
        if (obj.isConcreteClass()) {
          obj.visit(this);
        }
        else if (obj == null || obj.isEmpty()) {
          buffer.append("{}");
        }
        else {
          obj.visit(this);
        }
      }
      else if (value.getRestThingType() == RestThingType.Dictionary) {
        RestDictionary obj = (RestDictionary) value.getValue();
        if (obj == null || obj.isDictEmpty()) {
          buffer.append("{}");
        }
        else {
          obj.visit(this);
        }
      }
      else if (value.getRestThingType() == RestThingType.List && value.getValue() instanceof RestList) {
        RestList list = (RestList) value.getValue();
        if (list.isEmpty()) {
          buffer.append("[]");
        }
        else {
          list.visit(this);
        }
      }
      else if (value.getRestThingType() == RestThingType.List && !((List)value.getValue()).isEmpty() && ((List)value.getValue()).get(0) instanceof RestObject) {
        List<RestObject> list = (List) value.getValue();
        RestObject restObject = list.get(0);
        RestList restList = new RestList<RestObject>(value.getIdentifier(), restObject.getRestThingType(), restObject.getParent());
        for (RestObject ro : list) {
          restList.add(ro);
        }
        restList.visit(this);
      }
      else if (value.getRestThingType() == RestThingType.List) {
        List list = (List) value.getValue();
        if (list.isEmpty()) {
          buffer.append("[]");
        }
        else {
          buffer.append('[');
          Iterator<Object> iter = list.iterator();
          while (iter.hasNext()) {
            Object obj = iter.next();
            primitiveToJson(RestThingType.valueOf(obj), obj);
            if (iter.hasNext()) {
              buffer.append(',');
            }
          }
          buffer.append(']');
        }
      }
      else {
        primitiveToJson(value.getRestThingType(), value.getValue());
      }
    }
    catch (Exception ex) {
      // Any exception here is printed and stored in excep; serialization goes on and the member
      // keeps its trailing comma.
      ex.printStackTrace();
      excep = new RestException("Can not write member " + value.getIdentifier(), ex);
    }
    // The separator is appended even after a caught error, so the surrounding output keeps its
    // structure.
    buffer.append(',').append('\n');
    return false;
  }

  /**
   * Writes one scalar value and returns true, or stores an error in excep and returns false
   * without writing anything for that value.
   */
  private boolean primitiveToJson(RestThingType type, Object item) {
    switch (type) {
      case Integer:
      case Long:
      case Short:
      case Boolean:
      case Decimal:
      case Double:
      case BigDecimal:
      case Byte:
        // Numbers and booleans are written unquoted via toString, so Boolean true becomes true.
        buffer.append(item.toString());
        break;
      case String:
      case Character:
        // Text is quoted and JSON-escaped, so a"b becomes "a\"b".
        buffer.append('"').append(StringEscapeUtils.escapeJson(item.toString())).append('"');
        break;
      case Date:
        // Dates and timestamps are written as quoted ISO-8601 strings built by the shared
        // formatter instance.
        buffer.append('"').append(ISO8601DateTimeSingleton.getInstance().getIsoDate((Date) item)).append('"');
        break;
      case Timestamp:
        buffer.append('"').append(ISO8601DateTimeSingleton.getInstance().getIsoDate((Timestamp) item)).append('"');
        break;
      case Enumeration:
        // Enumerations are quoted but not escaped.
        buffer.append('"').append(item.toString()).append('"');
        break;
      case Clob:
      case Blob:
        excep = new RestException("Type not implemented!" + type, new NotImplementedException());
        return false;
      default:
        excep = new RestException("Unknown Type=" + type.toString() + "  " + item);
        return false;
    }
    return true;
  }

  /**
   * Appends one tab per current depth level.
   */
  public void insertTabs() {
    for (int ii = 0; ii < tabs; ii++) {
      buffer.append('\t');
    }
  }
}
