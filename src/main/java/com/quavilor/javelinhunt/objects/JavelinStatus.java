/*
 * What a thrown javelin has hit; Javelin.update handles every value other than NoStatus.
 */
package com.quavilor.javelinhunt.objects;

public enum JavelinStatus
{
    NoStatus,
    SpearHitGround,
    SpearHitAnimal,
    SpearHitPlank,
    SpearHitSeesaw,
    SpearNotHit
}
