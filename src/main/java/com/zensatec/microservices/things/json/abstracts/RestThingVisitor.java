/*
 * Defines the callbacks that a thing's visit method drives: for each kind of thing, a begin that
 * decides whether its children are walked and an end that follows it in every case.
 */
package com.zensatec.microservices.things.json.abstracts;

import com.zensatec.microservices.things.RestDictionary;
import com.zensatec.microservices.things.RestDocument;
import com.zensatec.microservices.things.RestList;
import com.zensatec.microservices.things.RestMember;
import com.zensatec.microservices.things.RestObject;
import com.zensatec.microservices.things.abstracts.RestScope;

/**
 * A begin and end visit per kind of thing. A begin returns whether the thing goes on to visit its
 * children.
 */
public abstract class RestThingVisitor {

  public abstract boolean beginVisitOfRestDocument(RestDocument value);

  public abstract void endVisitOfRestDocument(RestDocument value);

  public abstract boolean beginVisitOfRestObject(RestObject value);

  public abstract void endVisitOfRestObject(RestObject value);

  /**
   * Called inside the document or object begin and end pair, around the member walk; returning
   * false skips the members, but the outer end still runs.
   */
  public abstract boolean beginVisitOfRestScope(RestScope value);

  public abstract void endVisitOfRestScope(RestScope value);

  public abstract boolean beginVisitOfRestList(RestList<?> value);

  public abstract void endVisitOfRestList(RestList<?> value);

  public abstract boolean beginVisitOfRestDictionary(RestDictionary value);

  public abstract void endVisitOfRestDictionary(RestDictionary value);

  /**
   * Returning true lets a member whose value is a thing go on to visit that value.
   */
  public abstract boolean beginVisitOfRestMember(RestMember value);

  /**
   * The only callback with a default body, which does nothing, so a visitor overrides it only when
   * it needs the member's end.
   */
  public void endVisitOfRestMember(RestMember value) {
  }
}
