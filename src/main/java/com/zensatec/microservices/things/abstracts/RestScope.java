package com.zensatec.microservices.things.abstracts;

import com.zensatec.microservices.things.RestMember;
import com.zensatec.microservices.things.RestThingType;
import com.zensatec.microservices.things.json.abstracts.RestThingVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds named members in the order they were added.
 */
public abstract class RestScope extends RestThing {

  /**
   * Members keep add order. Duplicate identifiers stay as separate members.
   */
  protected final List<RestMember> members = new ArrayList<>();

  protected RestScope(String identifier, RestThingType restThingType, RestThing parent) {
    super(identifier, restThingType, parent);
  }

  /** Adds a member of the given type, whose parent is this scope. */
  public void addMember(String identifier, RestThingType type, Object value) {
    // The type is stored as given and is not compared with the value.
    members.add(new RestMember(identifier, type, value, this));
  }

  protected void visitMembers(RestThingVisitor visitor) {
    // Runs inside the subclass's own begin and end, so a document or object gets two nested
    // begin/end pairs.
    if (visitor.beginVisitOfRestScope(this)) {
      visitThings(members, visitor);
    }
    visitor.endVisitOfRestScope(this);
  }
}
