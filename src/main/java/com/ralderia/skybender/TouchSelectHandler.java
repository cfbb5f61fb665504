/*
 * JBox2D query callback for LevelEditor. It records the body of a reported fixture as the editor's
 * selectedBody, and returning false stops the query after that fixture.
 */
package com.ralderia.skybender;

import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.dynamics.Fixture;

class TouchSelectHandler implements QueryCallback {

    final LevelEditor owner;

    TouchSelectHandler(LevelEditor owner) {
        this.owner = owner;
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
        owner.selectedBody = fixture.m_body;
        return false;
    }
}
