/*
 * Holds ordered items of one declared element type and lets a visitor walk the items that are
 * things.
 */
package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestThing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Items of one element type; the list's own thing type is List.
 */
public class RestList<T> extends RestThing implements Iterable<T> {

  protected final RestThingType ofType;
  protected final List<T> items = new ArrayList<>();

  public RestList(String identifier, RestThingType ofType, RestThing parent) {
    // The list's own type is always List; ofType records the items' type, for example Integer for
    // a list holding 38 and 40.
    super(identifier, RestThingType.List, parent);
    this.ofType = ofType;
  }

  public RestThingType getOfType() {
    return ofType;
  }

  public void add(T item) {
    items.add(item);
  }

  @Override
  public Iterator<T> iterator() {
    return items.iterator();
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public void visit(RestThingVisitor visitor) {
    if (visitor.beginVisitOfRestList(this)) {
      // visitThings skips items that are not RestThing instances, such as an Integer or null, so a
      // visitor gets no callbacks for them.
      visitThings(items, visitor);
    }
    visitor.endVisitOfRestList(this);
  }
}
