package com.quavilor.javelinhunt.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

class ScaledCamera extends OrthographicCamera {
    Matrix4 viewMatrix = new Matrix4();
    Matrix4 transformMatrix = new Matrix4();
    Vector3 scaledPosition = new Vector3();
    Vector3 lookAtTarget = new Vector3();

    public ScaledCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    // look-at matrix from the camera position scaled per axis, multiplied into a copy of projection
    public Matrix4 computeTransform(float scaleX, float scaleY) {
        update();
        scaledPosition.set(position);
        // Only x and y of the copy are scaled, and the rest keeps position's value. Example: with scaleX
        // 0.5, an x of 200 becomes 100.
        scaledPosition.x *= scaleX;
        scaledPosition.y *= scaleY;
        viewMatrix.setToLookAt(scaledPosition, lookAtTarget.set(scaledPosition).add(direction), up);
        transformMatrix.set(projection);
        Matrix4.mul(transformMatrix.val, viewMatrix.val);
        // This is the transformMatrix field itself, and the next call overwrites it. Callers that keep
        // the result must copy it.
        return transformMatrix;
    }
}
