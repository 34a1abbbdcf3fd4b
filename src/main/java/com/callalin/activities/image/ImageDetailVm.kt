/*
 * Empty BaseVM subclass with an empty companion; it adds no state or behaviour.
 */
package com.callalin.activities.image

import com.callalin.activities.base.BaseVM

class ImageDetailVm : BaseVM() {

    companion object
}
