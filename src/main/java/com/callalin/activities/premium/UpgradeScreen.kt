/*
 * AppTheme wraps Compose content in a Material 3 colour scheme built around one accent colour and
 * fills the screen with its background. UpgradeScreen collects five flows from UpgradeViewModel
 * and rebuilds whenever any of them emits. It lays them out as a title row and a scrolling list:
 * premium state, privileges, plan cards, restore, then the error or success line. The loading
 * spinner sits in the same Box and is drawn over the list. Taps go back to the view model through
 * selectPlan and restorePurchases, and the private composables below only render the values handed
 * to them.
 */
package com.callalin.activities.premium

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.callalin.entity.PremiumTypeInfo
import com.callalin.entity.response.PremiumUserInfo
import com.garverix.whisper.R
import utils.ThemeHelper

/**
 * Used as the primary colour in both schemes, and directly for prices, the selected card's border
 * and the success text.
 */
private val Accent = Color(0xFF3F7DF6)

/** The app's colours for the Compose screens, dark when the app's theme is. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Read from ThemeHelper for the current context each time AppTheme composes.
    val dark = ThemeHelper.isDarkMode(LocalContext.current)
    val colors = if (dark) darkColorScheme(primary = Accent) else lightColorScheme(primary = Accent)
    MaterialTheme(colorScheme = colors) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            content()
        }
    }
}

/**
 * The premium plans: the user's premium state, what premium gives, one card per plan (tapping it
 * buys it), restoring earlier purchases, and the payment's progress, error or success.
 */
@Composable
fun UpgradeScreen(viewModel: UpgradeViewModel, onBack: () -> Unit) {
    // collectAsState turns each flow into state, so a new value from any of the five recomposes
    // the screen.
    val plans by viewModel.plansFlow.collectAsState()
    val payState by viewModel.payUiStateFlow.collectAsState()
    val selected by viewModel.selectedPlanFlow.collectAsState()
    val premium by viewModel.premiumStateFlow.collectAsState()
    val premiumInfo by viewModel.premiumUserInfoFlow.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(4.dp)) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.upgrade_back))
            }
            Text(stringResource(R.string.upgrade_title), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item { PremiumStateText(premium, premiumInfo) }
                item { Privileges() }
                // Keyed by premiumTypeId so cards keep their identity when the list changes;
                // LazyColumn throws if two plans share an id.
                items(plans, key = { it.premiumTypeId }) { plan ->
                    PlanCard(plan, plan.premiumTypeId == selected?.premiumTypeId) { viewModel.selectPlan(plan) }
                }
                item {
                    // The test tags here and below let UI tests find the restore button, the
                    // error, the premium state and each plan card.
                    TextButton(onClick = { viewModel.restorePurchases() }, modifier = Modifier.testTag("restore")) {
                        Text(stringResource(R.string.upgrade_restore))
                    }
                }
                // The error row exists only while payState.error is non-null.
                payState.error?.let { error ->
                    item {
                        Text(error, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("pay_error"))
                    }
                }
                if (payState.isSuccess) {
                    item { Text(stringResource(R.string.upgrade_success), color = Accent) }
                }
                // Leaves room under the last row so it does not end at the screen's edge.
                item { Spacer(Modifier.height(24.dp)) }
            }
            // Drawn after the list inside the Box, so it appears centred on top of it.
            if (payState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun PremiumStateText(premium: Boolean, info: PremiumUserInfo?) {
    // Cases are tried in order: forever, then an end date while premium, then expired, then not
    // premium; for example, premium true with null info falls through to the not-premium text.
    val text = when {
        premium && info != null && info.isForever -> stringResource(R.string.upgrade_premium_forever)
        // A null endTime fills the placeholder with an empty string.
        premium && info != null -> stringResource(R.string.upgrade_premium_until, info.endTime ?: "")
        info != null && info.isExpired -> stringResource(R.string.upgrade_premium_expired, info.endTime ?: "")
        else -> stringResource(R.string.upgrade_not_premium)
    }
    Text(text, modifier = Modifier.testTag("premium_state"))
}

@Composable
private fun Privileges() {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(R.string.upgrade_privileges_title), fontWeight = FontWeight.Bold)
        // Four privilege lines, always in this order.
        for (res in listOf(R.string.upgrade_privilege_times, R.string.upgrade_privilege_filter,
                R.string.upgrade_privilege_no_ads, R.string.upgrade_privilege_disguise)) {
            Text("• " + stringResource(res))
        }
    }
}

@Composable
private fun PlanCard(plan: PremiumTypeInfo, selected: Boolean, onClick: () -> Unit) {
    // The store's price string with its period wins; without it, the price is built from the
    // currency symbol and the discount price, e.g. symbol "¥" and "12" give "¥12".
    val price = plan.priceStrWithPeriod ?: (plan.getCurrencySymbol() + plan.getDiscountPriceYuan())
    Card(
        modifier = Modifier.fillMaxWidth().testTag("plan_" + plan.premiumTypeId).clickable(onClick = onClick),
        border = if (selected) BorderStroke(2.dp, Accent) else null
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(plan.typeDesc.orEmpty(), fontWeight = FontWeight.Bold)
            Row(verticalAlignment = Alignment.Bottom) {
                Text(price, fontSize = 18.sp, color = Accent)
                // The struck-through original price appears only for a locally built price that is
                // really reduced; for example, originalPrice 30 against discountPrice 18 shows it,
                // while equal prices do not.
                if (plan.priceStrWithPeriod == null && plan.originalPrice > plan.discountPrice) {
                    Text(
                        plan.getCurrencySymbol() + plan.getOrgPriceYuan(),
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
            // Null or empty promotion text adds no line.
            if (!plan.promoteDesc.isNullOrEmpty()) {
                Text(plan.promoteDesc)
            }
            // A trial line appears only when freeTrialPeriod is set, with that value placed in the
            // string.
            plan.freeTrialPeriod?.let { Text(stringResource(R.string.upgrade_free_trial, it)) }
        }
    }
}
