package com.ralderia.skybender;

class TouchSelectHandler implements a.a.a.g {

    final LevelEditor owner;

    TouchSelectHandler(LevelEditor owner) {
        this.owner = owner;
    }

    /**
     * Each call overwrites selectedBody, so only the most recently reported fixture is kept.
     */
    @Override
    public boolean a(a.a.d.f fixture) {
        owner.selectedBody = fixture.c;
        return false;
    }
}
