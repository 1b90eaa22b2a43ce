/*
 * Holds string-keyed values of one declared element type in insertion order, and lets a visitor
 * walk those values that are things.
 */
package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestThing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed values of one element type, kept in the order they were put.
 */
public class RestDictionary extends RestObject {

  protected final RestThingType ofType;
  protected final Map<String, Object> dict = new LinkedHashMap<>();

  public RestDictionary(String identifier, RestThingType ofType, RestThing parent) {
    // Its own thing type is Dictionary, while ofType names the type of the values it holds.
    super(identifier, RestThingType.Dictionary, parent);
    this.ofType = ofType;
  }

  public RestThingType getOfType() {
    return ofType;
  }

  /**
   * Putting an existing key again replaces its value but keeps the key's first position, as
   * LinkedHashMap does.
   */
  public void putDict(String key, Object value) {
    dict.put(key, value);
  }

  public Object getDict(String key) {
    return dict.get(key);
  }

  public Iterator<String> iteratorDict() {
    return dict.keySet().iterator();
  }

  public boolean isDictEmpty() {
    return dict.isEmpty();
  }

  @Override
  public void visit(RestThingVisitor visitor) {
    if (visitor.beginVisitOfRestDictionary(this)) {
      // Only the values are walked, and visitThings skips any that are not RestThing instances,
      // such as numbers or null.
      visitThings(dict.values(), visitor);
    }
    // The end runs even when the begin returned false, so begin and end calls stay paired.
    visitor.endVisitOfRestDictionary(this);
  }
}
