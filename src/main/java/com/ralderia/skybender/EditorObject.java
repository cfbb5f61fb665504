/*
 * A placed level object kept by LevelEditor; type holds the editor mode in use when it was placed.
 */
package com.ralderia.skybender;

public class EditorObject {

    public int type;
    public int subtype;
    public float posX;
    public float posY;

    public EditorObject(LevelEditor owner) {
        this.owner = owner;
    }

    final LevelEditor owner;
}
