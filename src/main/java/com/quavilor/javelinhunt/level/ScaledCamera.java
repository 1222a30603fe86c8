package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.math.Matrix4;

class ScaledCamera extends com.badlogic.gdx.graphics.m {
    Matrix4 combinedMatrix = new Matrix4();
    Matrix4 tempMatrix = new Matrix4();
    com.badlogic.gdx.math.ao tempVector = new com.badlogic.gdx.math.ao();
    com.badlogic.gdx.math.ao scaleVector = new com.badlogic.gdx.math.ao();

    public ScaledCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    // look-at matrix from the camera position scaled per axis, multiplied into a copy of h
    public Matrix4 computeTransform(float scaleX, float scaleY) {
        a();
        tempVector.a(e);
        // Only a and b of the copy are scaled, and the rest keeps e's value. Example: with scaleX
        // 0.5, an a of 200 becomes 100.
        tempVector.a *= scaleX;
        tempVector.b *= scaleY;
        combinedMatrix.a(tempVector, scaleVector.a(tempVector).b(f), g);
        tempMatrix.a(h);
        Matrix4.mul(tempMatrix.a, combinedMatrix.a);
        // This is the tempMatrix field itself, and the next call overwrites it. Callers that keep
        // the result must copy it.
        return tempMatrix;
    }
}
