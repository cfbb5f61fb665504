/*
 * Connects a JBox2D world's contact events to the owning GameEngine, so collision handling lives
 * in onContactBegin and onContactEnd. JBox2D calls these methods while it steps the world, and it
 * passes each Contact object to the engine unchanged.
 */
package com.ralderia.skybender;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Forwards beginContact to onContactBegin and endContact to onContactEnd. preSolve and postSolve
 * do nothing.
 */
class ContactRelay implements ContactListener {

    final GameEngine owner;

    ContactRelay(GameEngine owner) {
        this.owner = owner;
    }

    @Override
    public void beginContact(Contact contact) {
        owner.onContactBegin(contact);
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {

    }

    @Override
    public void endContact(Contact contact) {
        owner.onContactEnd(contact);
    }
}
