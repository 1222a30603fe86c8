/*
 * Holds the type string that GameObject.load compares with "BallBody" and "PolygonBody" to choose
 * a body shape.
 */
package com.quavilor.javelinhunt.objects;

public class ObjectType
{
    private String type;

    public ObjectType(String type)
    {
        setType(type);
    }

    public String getType() {
        return type;
    }

    void setType(String type) {
        this.type = type;
    }
}
