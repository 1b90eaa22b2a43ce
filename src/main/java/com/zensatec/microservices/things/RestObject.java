/*
 * A scope of named members whose visit wraps the member walk in object begin and end calls;
 * subclasses may pass their own thing type.
 */
package com.zensatec.microservices.things;

import com.zensatec.microservices.things.abstracts.RestScope;
import com.zensatec.microservices.things.abstracts.RestThing;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

public class RestObject extends RestScope {

  public RestObject(String identifier, RestThing parent) {
    this(identifier, RestThingType.Object, parent);
  }

  /**
   * Lets a subclass such as RestDictionary report its own thing type while still holding members.
   */
  protected RestObject(String identifier, RestThingType restThingType, RestThing parent) {
    super(identifier, restThingType, parent);
  }

  /**
   * Counts only members added with addMember, so a RestDictionary with dict entries but no members
   * reports true.
   */
  public boolean isEmpty() {
    return members.isEmpty();
  }

  /** True for an instance of a subclass, false for a plain RestObject. */
  public boolean isConcreteClass() {
    return getClass() != RestObject.class;
  }

  @Override
  public void visit(RestThingVisitor visitor) {
    if (visitor.beginVisitOfRestObject(this)) {
      visitMembers(visitor);
    }
    visitor.endVisitOfRestObject(this);
  }
}
