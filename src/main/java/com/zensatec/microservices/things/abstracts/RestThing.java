package com.zensatec.microservices.things.abstracts;

import com.zensatec.microservices.things.RestThingType;
import com.zensatec.microservices.things.Thing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

public abstract class RestThing implements Thing {

  protected final String identifier;
  protected final RestThingType restThingType;
  /**
   * Null for a RestDocument. Passing a parent does not add this thing to it.
   */
  protected final RestThing parent;

  protected RestThing(String identifier, RestThingType restThingType, RestThing parent) {
    this.identifier = identifier;
    this.restThingType = restThingType;
    this.parent = parent;
  }

  public String getIdentifier() {
    return identifier;
  }

  public RestThingType getRestThingType() {
    return restThingType;
  }

  public RestThing getParent() {
    return parent;
  }

  /**
   * Calls this thing's begin and end visit on the visitor, and visits its children in between
   * only when the begin returned true.
   */
  public abstract void visit(RestThingVisitor visitor);

  /** Visits those of the items that are things, in order. */
  protected static void visitThings(Iterable<?> items, RestThingVisitor visitor) {
    // Non-things, including nulls, are skipped, so a visitor never receives them from this method.
    for (Object item : items) {
      if (item instanceof RestThing) {
        ((RestThing) item).visit(visitor);
      }
    }
  }
}
