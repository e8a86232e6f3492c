package com.beldetix.waiter.physics

/**
 * A constraint iteratively corrects RigidPoint positions each physics step.
 */
interface Constraint {
    var enabled: Boolean
    /**
     * Called iterations times per step, in list order; must do nothing while enabled is false.
     */
    fun solve()
}
