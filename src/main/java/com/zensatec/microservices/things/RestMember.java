package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestThing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

/**
 * A named value in a scope, or a bare value in a list; its thing type is the value's type, which
 * also says how a null value is written.
 */
public class RestMember extends RestThing {

  protected final Object value;

  /**
   * The type is taken as given, not derived from the value, and it decides how a null value is
   * written.
   */
  public RestMember(String identifier, RestThingType type, Object value, RestThing parent) {
    super(identifier, type, parent);
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  @Override
  public void visit(RestThingVisitor visitor) {
    // The value is visited only when begin returns true and the value is itself a thing. End is
    // called either way.
    if (visitor.beginVisitOfRestMember(this) && value instanceof RestThing) {
      ((RestThing) value).visit(visitor);
    }
    visitor.endVisitOfRestMember(this);
  }
}
