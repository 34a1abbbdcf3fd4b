package com.callalin.activities.emoji

import com.callalin.activities.base.BaseVM

class EmojiVm : BaseVM() {
    /**
     * Paging starts at page 1, with 12 items per page.
     */
    private var page = 1
    private var pageSize = 12

    companion object
}
