/*
 * A single-method callback, so a Kotlin lambda can be passed wherever one is expected.
 */
package com.callalin.activities.moments

/** The "add a picture" cell of the moment editor was tapped. */
fun interface AddImageListener {
    fun onAddImage()
}
