/*
 * The community-rule fragment creates this view model and binds it to its layout; beyond BaseVM it
 * declares only a private observable string.
 */
package com.callalin.activities.register

import androidx.databinding.ObservableField
import com.callalin.activities.base.BaseVM

class CommunityRuleFragmentVm : BaseVM() {
    private val observableText: ObservableField<String> = ObservableField()

    companion object {
    }
}
