package com.ralderia.skybender;

/**
 * Forwards a to onContactBegin and b to onContactEnd. The two overloads taking a second argument
 * do nothing.
 */
class ContactRelay implements a.a.a.c {

    final GameEngine owner;

    ContactRelay(GameEngine owner) {
        this.owner = owner;
    }

    @Override
    public void a(a.a.d.a.d contact) {
        owner.onContactBegin(contact);
    }

    @Override
    public void a(a.a.d.a.d contact, a.a.a.b impulse) {

    }

    @Override
    public void a(a.a.d.a.d contact, a.a.b.s manifold) {

    }

    @Override
    public void b(a.a.d.a.d contact) {
        owner.onContactEnd(contact);
    }
}
