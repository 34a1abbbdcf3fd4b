/*
 * A view model that adds only an empty companion object to BaseVM.
 */
package com.callalin.activities.emoji

import com.callalin.activities.base.BaseVM

class EmojiPagerVm : BaseVM() {

    companion object
}
